/*
 * Shop item parsed from JSON, exposing id, name, level, a combined price, type and flags, plus
 * slot and selection state that can change afterwards. Its image key defaults to the item id plus
 * ".png" and can be replaced with setFileName.
 */
package garteto.cage;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.view.flingview.ImageKeyProvider;

public class ShopItem implements ImageKeyProvider {
	private String itemId;
	private String name;
	private int level;
	public int buyPriceFeather;
	public int buyPriceCoin;
	private String description;
	private String type;
	private boolean locked;
	private boolean isNew;
	
	
	private String fileName;
	private int slot;
	private boolean selected;

	private int dressCategoryId;

	public static final String[] PART_NAMES = new String[] {"head", "foot", "neck", "eye"};
	
	private String category;
	private int boost;
	
	public ShopItem() {
	};
	
	/**
	 * item_id, name, level, locked and is_new are required and throw JSONException when missing.
	 * The prices, dress_category_id and boost default to 0 and category to an empty string, while
	 * description and type stay null when absent.
	 */
	public ShopItem(JSONObject jsonRecord) throws JSONException
	{
		this.fileName = jsonRecord.getString("item_id")+".png";
		this.name = jsonRecord.getString("name");
		this.itemId = jsonRecord.getString("item_id");
		this.level = jsonRecord.getInt("level");
		this.buyPriceFeather= jsonRecord.optInt("buy_price_feather", 0);
		this.buyPriceCoin = jsonRecord.optInt("buy_price_coin", 0);
		if(jsonRecord.has("description")){
			this.description = jsonRecord.getString("description");
		}
		if(jsonRecord.has("type")){
			this.type = jsonRecord.getString("type");
		}
		
				// Only the value 1 counts as true for locked and is_new.
				locked = (jsonRecord.getInt("locked") == 1) ?  true : false;
				isNew = (jsonRecord.getInt("is_new") == 1) ?  true : false;				
				
		// Slot and selection always start cleared for a freshly parsed item.
		slot = 0;
		selected = false;
		
		this.dressCategoryId = jsonRecord.optInt("dress_category_id", 0);
		this.category = jsonRecord.optString("category");
		this.boost = jsonRecord.optInt("boost", 0);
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
	
	/**
	 * A positive coin price takes precedence; otherwise the feather price is returned. E.g. coin
	 * 40 and feather 15 give 40, coin 0 and feather 15 give 15, and both 0 give 0.
	 */
	public int getPrice()
	{
		if(buyPriceCoin > 0)
		{
			return buyPriceCoin;
		}
		else
		{
			return buyPriceFeather;
		}
	}

	public String getType()
	{
		return type;
	}
	
	public boolean isNew()
	{
		return this.isNew;
	}
	
	public void setSlot(int slot)
	{
		this.slot = slot;
	}
	
	public int getSlot()
	{
		return slot;
	}      
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public int getDressCategoryId()
	{
		return this.dressCategoryId;
	}
	
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	
	@Override
	public String getImageKey() {
		return this.fileName;
	}


}
