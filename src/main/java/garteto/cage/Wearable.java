/*
 * Item parsed from JSON into private fields and exposed through getters; apart from the image key,
 * hasItem is the only field with a setter. The constructor requires most keys and throws
 * JSONException on the first missing one, while a few keys are read only when present.
 */
package garteto.cage;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.view.flingview.ImageKeyProvider;

public class Wearable implements ImageKeyProvider {
	private String itemId;
	private int buyPriceFeather;
	private String name;
	private int level;
	private int price;
	private String description;
	private String type;
	private boolean locked;
	private String category;
	private int unusedCount;
	private boolean hasItem;
	private String maxValue;
	private boolean isNew = false;
	private boolean special = false;
	private boolean standalone;
	private String fileName;
	private String subcategory = null;
	
	private int zIndex = -1;
	
	private int buyExp;
	
	private int sellPriceCoins;
	private int sellPriceFeather;
	
	public Wearable() {
	};
	
	public Wearable(JSONObject jsonRecord) throws JSONException
	{
		fileName = jsonRecord.getString("item_id")+".png";
		buyPriceFeather= jsonRecord.getInt("buy_price_feather");
		name = jsonRecord.getString("name");
		maxValue = jsonRecord.getString("max_value");
		itemId = jsonRecord.getString("item_id");
		level = jsonRecord.getInt("level");
		price = jsonRecord.getInt("price");
		category = jsonRecord.getString("category");
		// description, type and unused_count stay null or 0 when absent, because has is checked
		// before each get.
		if(jsonRecord.has("description")){
			description = jsonRecord.getString("description");
		}
		if(jsonRecord.has("type")){
			type = jsonRecord.getString("type");
		}
		if(jsonRecord.has("unused_count")){
			unusedCount = jsonRecord.getInt("unused_count");
		}
		
				// Only 1 counts as true for these flags; special defaults to false and has_item
				// and standalone stay false when absent.
				locked = (jsonRecord.getInt("locked") == 1) ?  true : false;
				if(jsonRecord.has("has_item")){
				hasItem = (jsonRecord.getInt("has_item") == 1) ?  true : false;
				}
				isNew = (jsonRecord.getInt("is_new") == 1) ?  true : false;
				special = (jsonRecord.optInt("special", 0) == 1) ?  true : false;
				if(jsonRecord.has("standalone")){
					standalone = (jsonRecord.getInt("standalone") == 1) ?  true : false;
				}
				
				// The check ignores case, so category "Background" also skips it. Background items
				// need no buy_exp or sell price keys and keep those fields at 0; any other
				// category throws if one of them is missing.
				if(!category.equalsIgnoreCase("background"))
				{
				buyExp = jsonRecord.getInt("buy_exp");
				}
				if(!category.equalsIgnoreCase("background"))
				{
				sellPriceCoins= jsonRecord.getInt("sell_price_coins");
				}
				if(!category.equalsIgnoreCase("background"))
				{
				sellPriceFeather= jsonRecord.getInt("sell_price_feather");
				}
				// subcategory is required for every category, including background.
				subcategory = jsonRecord.getString("subcategory");
				
				// An absent z_index gives -1, the same value as the field's initialiser.
				zIndex = jsonRecord.optInt("z_index", -1);
	}
	
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	
	@Override
	public String getImageKey() {
		return fileName;
	}

	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getPrice() {
		return price;
	}
	
	public int getBuyPriceFeather()
	{
		return buyPriceFeather;
	}
	
	public String getCategory(){
		return this.category;
	}
	
	
	
	public boolean hasItem(){
		return hasItem;
	}
	
	public String getDescription(){
		return this.description;
	}

	public boolean isNew() {
		return this.isNew;
	}

	public boolean isSpecial() {
		return special;
	}

	public void setHasItem(boolean hasItem)
	{
		this.hasItem = hasItem;
	}
	
	public int getSellPriceCoins()
	{
		return sellPriceCoins;
	}
	
	public int getBuyExp()
	{
		return buyExp;
	}
}
