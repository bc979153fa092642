/*
 * Catalogue entry filled from a JSON record, with getters for prices, level, flags and categories.
 * Its image key comes from a name set separately through setName, which is null until then. Field
 * initialisers run before the constructor calls load, so the defaults declared further down never
 * overwrite parsed values.
 */
package garteto.cage;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.view.flingview.ImageKeyProvider;

public class Parrot implements ImageKeyProvider {
	private String parrotId;
	private String title;
	private String description;
	private int level;
	private int price; 
	private int buyPriceFeather;
	private int sellPriceCoins;
	private int sellPriceFeather;
	private int buyExp;
	private boolean locked;
	private int specie;
	private int maxValue;
	private int currentCount;
	private int maxCount;
	private int teenPeriod;
	public int capacity;
	public String geneColorPattern;
	
	private String name;
	
	public Parrot(JSONObject jsonRecord)
	{
		load(jsonRecord);
	}
	
	public Parrot()
	{
	}
	
	public void load(JSONObject jsonRecord)
	{
		// All reads share one try block: the first missing required key throws a JSONException,
		// which is printed, and that field and every later one keep their previous or default
		// values.
		try
		{
			parrotId = jsonRecord.getString("parrot_id");
			title = jsonRecord.getString("title");
			setDescription(jsonRecord.getString("description"));
			level = jsonRecord.getInt("level");
			price = jsonRecord.getInt("price");
			sellPriceCoins = jsonRecord.getInt("sell_price_coins");
			buyPriceFeather = jsonRecord.getInt("buy_price_feather");
			sellPriceFeather= jsonRecord.getInt("sell_price_feather");
			buyExp = jsonRecord.getInt("buy_exp");
			// Only 1 counts as locked; any other integer gives false.
			locked = (jsonRecord.getInt("locked") == 1) ?  true : false;
			specie = jsonRecord.getInt("specie");
			this.maxValue = jsonRecord.getInt("max_value");
			// optInt gives 0 when the key is absent or not numeric.
			currentCount = jsonRecord.optInt("current_count");
			maxCount = jsonRecord.optInt("max_count");
			// subcategory and category are required; if either is missing, is_new, special,
			// teen_period, gene_color_pattern and capacity are never read.
			subcategory = jsonRecord.getString("subcategory");
			setCategory(jsonRecord.getString("category"));
			isNew = (jsonRecord.getInt("is_new") == 1) ?  true : false;
			special = (jsonRecord.optInt("special") == 1) ?  true : false;
			teenPeriod = jsonRecord.optInt("teen_period");
			// An absent pattern becomes "none" and an absent capacity becomes 1.
			geneColorPattern = jsonRecord.optString("gene_color_pattern", "none");
			capacity = jsonRecord.optInt("capacity", 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	@Override
	public String getImageKey()
	{
		return name;
	}
	
	public String getParrotId() {
		return parrotId;
	}

	public String getTitle() {
		return title;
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
	
	public int getSellPriceCoins()
	{
		return sellPriceCoins;
	}

	public int getBuyExp() {
		return buyExp;
	}
	
	/**
	 * These false defaults remain when load stops before is_new or special.
	 */
	private boolean isNew = false;
	private boolean special = false;
	
	public boolean isNew()
	{
		return isNew;
	}
	
	public boolean isSpecial()
	{
		return special;
	}
	
	public int getTeenPeriod()
	{
		return teenPeriod;
	}
	
	public void setDescription(String descr)
	{
		this.description = descr;
	}
	
	private String subcategory = null;
	private String category = null;
	
	public String getCategory()
	{
		return this.category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getSubcategory()
	{
		return this.subcategory;
	}
}
