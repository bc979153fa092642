package garteto.breeding;

import com.socialin.android.Logger;

import java.util.ArrayList;

import garteto.api.BirdlandApi;
import garteto.cage.Parrot;
import garteto.cage.ShopItem;
import garteto.cage.Wearable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop catalogue. The first getInstance call asks the server for it (get_shop_items); until
 * the answer is parsed, loaded stays false and the HUD keeps the shop buttons dimmed. The
 * registered listener hears once the catalogue is there.
 */
public class ShopManager implements BirdlandApi.ResponseListener {

	public interface Listener {
		void onLoaded();
	}

	public interface ShopListener extends Listener {
	}

	public static boolean loaded = false;

	private static ShopManager instance;

	public ArrayList<Wearable> foodItems = new ArrayList<Wearable>();
	public ArrayList<Wearable> decorativeItems = new ArrayList<Wearable>();
	public ArrayList<Wearable> backgrounds = new ArrayList<Wearable>();
	/**
	 * Food and decorative items together.
	 */
	public ArrayList<Wearable> nonBackgroundItems = new ArrayList<Wearable>();
	public ArrayList<Parrot> birds = new ArrayList<Parrot>();
	public ArrayList<ShopItem> dressUpItems = new ArrayList<ShopItem>();
	/**
	 * Entries of every kind that the server marks is_new.
	 */
	public ArrayList newItems = new ArrayList();

	private Listener listener;

	private ShopManager() {
	}

	public static synchronized ShopManager getInstance() {
		if (instance == null) {
			instance = new ShopManager();
			BirdlandApi.getShopItems(instance);
		}
		return instance;
	}

	/**
	 * A listener set after the catalogue has loaded hears at once.
	 */
	public void setListener(Listener listener) {
		this.listener = listener;
		if (listener != null && loaded) {
			listener.onLoaded();
		}
	}

	/**
	 * Forgets the stored catalogue version, so the next start clears the cached images again.
	 */
	public void resetVersion() {
		GamePreferences.getInstance().setShopItemsVersion(-1);
	}

	/**
	 * The entries of a shop tab: "category.new", "others" (birds and food), "decorative",
	 * "background", "interraction" (food), "cat" or "dog" (birds of that subcategory), "dressUp"
	 * (every dress item) or a dress part such as "head". Any other name gives an empty list.
	 */
	public ArrayList getItemsByCategory(String category) {
		ArrayList result = new ArrayList();
		if (category.equals("category.new")) {
			result.addAll(newItems);
		} else if (category.equals("others")) {
			result.addAll(birds);
			result.addAll(foodItems);
		} else if (category.equals("decorative")) {
			result.addAll(decorativeItems);
		} else if (category.equals("background")) {
			result.addAll(backgrounds);
		} else if (category.equals("interraction")) {
			result.addAll(foodItems);
		} else if (category.equals("cat") || category.equals("dog")) {
			for (int i = 0; i < birds.size(); i++) {
				if (category.equals(birds.get(i).getSubcategory())) {
					result.add(birds.get(i));
				}
			}
		} else if (category.equals("dressUp")) {
			result.addAll(dressUpItems);
		} else {
			for (int i = 0; i < dressUpItems.size(); i++) {
				if (category.equals(dressUpItems.get(i).getType())) {
					result.add(dressUpItems.get(i));
				}
			}
		}
		return result;
	}

	/**
	 * Reads {"items":[...], "themes":[...], "parrots":[...], "dress_items":[...]}; each list is
	 * optional. An entry that does not parse is left out. Each entry's image key becomes the URL
	 * of its picture.
	 */
	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		JSONArray items = response.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			try {
				Wearable item = new Wearable(items.getJSONObject(i));
				item.setFileName("http://cdn.assets.example/dinogame/items/" + item.getItemId() + ".png");
				addWearable(item);
			} catch (JSONException e) {
				Logger.error("shop item not parsed", e);
			}
		}
		JSONArray themes = response.optJSONArray("themes");
		for (int i = 0; themes != null && i < themes.length(); i++) {
			try {
				Wearable theme = new Wearable(themes.getJSONObject(i));
				theme.setFileName("http://cdn.assets.example/dinogame/backgrounds/" + theme.getItemId() + ".png");
				addWearable(theme);
			} catch (JSONException e) {
				Logger.error("shop theme not parsed", e);
			}
		}
		JSONArray parrots = response.optJSONArray("parrots");
		for (int i = 0; parrots != null && i < parrots.length(); i++) {
			try {
				Parrot parrot = new Parrot(parrots.getJSONObject(i));
				if (parrot.getParrotId() == null) {
					continue;
				}
				parrot.setName("http://static.birds.example/dinogame/birds/" + parrot.getParrotId() + ".png");
				birds.add(parrot);
				if (parrot.isNew()) {
					newItems.add(parrot);
				}
			} catch (JSONException e) {
				Logger.error("shop bird not parsed", e);
			}
		}
		JSONArray dresses = response.optJSONArray("dress_items");
		for (int i = 0; dresses != null && i < dresses.length(); i++) {
			try {
				ShopItem dress = new ShopItem(dresses.getJSONObject(i));
				dress.setFileName("http://assets.example/game/resources/clothes/" + dress.getItemId() + ".png");
				dressUpItems.add(dress);
				if (dress.isNew()) {
					newItems.add(dress);
				}
			} catch (JSONException e) {
				Logger.error("dress item not parsed", e);
			}
		}
		GamePreferences.getInstance().setShopItemsVersion(UserDataManager.getInstance().userData.config.shopItemsVersion);
		loaded = true;
		Logger.info("shop loaded: " + nonBackgroundItems.size() + " items, " + backgrounds.size() + " themes, " + birds.size() + " birds");
		Listener current = listener;
		if (current != null) {
			current.onLoaded();
		}
	}

	@Override
	public void onError(String message, Exception exception) {
		Logger.error("shop not loaded: " + message);
	}

	private void addWearable(Wearable item) {
		if (item.getCategory().equalsIgnoreCase("background")) {
			backgrounds.add(item);
		} else {
			if (item.getCategory().equalsIgnoreCase("food")) {
				foodItems.add(item);
			} else {
				decorativeItems.add(item);
			}
			nonBackgroundItems.add(item);
		}
		if (item.isNew()) {
			newItems.add(item);
		}
	}
}
