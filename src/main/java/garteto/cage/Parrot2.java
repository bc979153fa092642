/*
 * Describes one bird with its stats, prices, growth periods and look, built either from fixed
 * defaults or from a server JSON object that overwrites those defaults. Stage is kept as a number
 * from 1 to 3 and converted to and from the texts egg, teenage and adult by getStage and setStage.
 * copy, also used by clone, starts from a default instance and assigns fields across, giving a
 * separate object that still shares the source's dressIds list.
 */
package garteto.cage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parrot2 {
	public String userParrotId;
	public String parrotId;
	public String name;
	public String description;
	public int stage;
	public int gender = 0;
	public int maxValue = 100;
	public int capacity = 1;
	public int maxCapacity=100;
	/**
	 * Parsed from the JSON text field current_value rather than read as a number.
	 */
	public float currentValue;
	public float happiness;
	public float scaleBase;
	public float hunger;
	public String birthdate;
	public String title;
	public int level;
	public int price;
	public int sellPriceCoins;
	public int breedPriceCoins;
	public int sellPriceFeathers;
	public int buyPriceFeathers;
	public int age;
	public String specie;
	/**
	 * The name of the bird's call, played from snd/<sound>.ogg; empty for a silent bird.
	 */
	public String sound;
	public String geneHair;
	public boolean canBreed;
	public boolean fromEmbed;
	public String colors;
	public long createdAt;
	/**
	 * Milliseconds: the JSON constructor takes remain_breed_seconds times 1000, while the
	 * no-argument constructor stores the current wall-clock time.
	 */
	public long remainBreedMillis;
	public boolean locked;
	public boolean hidden;
	public String subcategory;
	public String category;
	public int skeleton;
	public boolean visible;
	
	/**
	 * Units differ across these three periods: egg in milliseconds, teen and breed in seconds.
	 */
	public long eggPeriodMillis;
	public long teenPeriodSeconds;
	public int breedPeriodSeconds;
	public float scale;
	public int breedPriceFeathers;
	public int sellExp;
	public ArrayList dressIds;
	public boolean flagged=true;
	public float animationSpeed;
	public float walkSpeed;
	/**
	 * Set once the bird has crossed the finish line of the current race.
	 */
	public boolean raced;
	
	/**
	 * Returns copy() without calling Object.clone, so no CloneNotSupportedException can arise.
	 */
	@Override
	public Object clone(){
		return copy();
	}
	
	/**
	 * Fills every field with a fixed default, e.g. egg period 10 minutes = 600000 ms, teen period
	 * 300 s, breed period 240 s.
	 */
	public Parrot2(){
		userParrotId = "11";
		parrotId = "111";
		name = "birdName";
		description = "description";
		
		createdAt = System.currentTimeMillis();
		
		happiness = 3;
		scaleBase = 2;
		hunger = 3;
		birthdate = "fa";
		title = "title";
		level = 1;
		price = 0;
		breedPriceCoins = 0;
		breedPriceFeathers = 0;
		maxValue = 100;
		maxCapacity=100;
		age = 128;
		canBreed=true;
		remainBreedMillis = System.currentTimeMillis();
		fromEmbed = false;
		hidden = false;
		locked = false;
		subcategory = "cat";
		category = "ordinary";
		skeleton = 1;
		visible = true;
		
		eggPeriodMillis = 10l * 60l * 1000l;
		teenPeriodSeconds = 5l * 60l;
		breedPeriodSeconds = 4 * 60;
		
		scale = 1;
		dressIds = new ArrayList();
		flagged = true;
		animationSpeed = 1;
		walkSpeed = 1;
		capacity = 1;
	}
	
	/**
	 * Sets defaults first, then overwrites them from the JSON; keys read with get* are required
	 * and throw JSONException when absent, while opt* keys fall back to the value given.
	 */
	public Parrot2(JSONObject jsonObject) throws JSONException {
		userParrotId = "11";
		parrotId = "111";
		name = "birdName";
		description = "description";
		
		createdAt = System.currentTimeMillis();
		
		happiness = 3;
		scaleBase = 2;
		hunger = 3;
		birthdate = "fa";
		title = "title";
		level = 1;
		price = 0;
		breedPriceCoins = 0;
		breedPriceFeathers = 0;
		maxValue = 100;
		maxCapacity=100;
		age = 128;
		canBreed=true;
		remainBreedMillis = System.currentTimeMillis();
		fromEmbed = false;
		hidden = false;
		locked = false;
		subcategory = "cat";
		category = "ordinary";
		skeleton = 1;
		visible = true;
		
		eggPeriodMillis = 10l * 60l * 1000l;
		teenPeriodSeconds = 5l * 60l * 1000l;
		breedPeriodSeconds = 4 * 60;
		
		scale = 1;
		dressIds = new ArrayList();
		flagged = true;
		animationSpeed = 1;
		walkSpeed = 1;
		capacity = 1;
		
		userParrotId = jsonObject.getString("user_parrot_id");
		parrotId = jsonObject.getString("parrot_id");
		name = jsonObject.getString("name");
		description = jsonObject.getString("description");
		gender = jsonObject.getInt("gender");
		maxValue = jsonObject.getInt("max_value");
		maxCapacity = jsonObject.getInt("max_capacity");
		happiness = jsonObject.getInt("happiness");
		hunger = jsonObject.getInt("hunger");
		birthdate = jsonObject.getString("birthdate");
		// An unknown stage text leaves stage at 0, for which getStage returns null.
		setStage(jsonObject.getString("stage"));				
		// Any nonzero can_breed counts as true; an absent key gives false.
		canBreed = jsonObject.optInt("can_breed", 0) == 0 ? false : true;
		// An absent level gives 0, not the default of 1 set above.
		level = jsonObject.optInt("level", 0);
		price = jsonObject.getInt("price");
	
		capacity = jsonObject.getInt("capacity");
		sellPriceCoins = jsonObject.getInt("sell_price_coins"); 		
		buyPriceFeathers = jsonObject.optInt("buy_price_feather", 0);
		sellPriceFeathers = jsonObject.optInt("sell_price_feather", 0);
		specie = jsonObject.getString("specie");
		geneHair = jsonObject.optString("gene_hair", "none");
		sound = jsonObject.optString("sound", "");
		colors = jsonObject.getString("colors");
		// The text "null" or "0" in colors falls back to the parrotId, e.g. colors "0" with
		// parrot_id "42" gives colors "42".
		if (colors == null || colors.equalsIgnoreCase("null") || colors.equalsIgnoreCase("0")) {
			colors = parrotId;
		}
		age = jsonObject.getInt("age");
		fromEmbed = jsonObject.optInt("from_embed", 0) == 0 ? false : true;
		skeleton = jsonObject.getInt("skeleton");
		// Seconds to milliseconds: an absent key gives 5 * 60 = 300 s, stored as 300000.
		remainBreedMillis = jsonObject.optInt("remain_breed_seconds", 5 * 60) * 1000;
		subcategory = jsonObject.optString("subcategory");
		category = jsonObject.optString("category");
		
		// A feeder is kept full, with hunger equal to maxValue, and cannot breed, whatever the
		// JSON said.
		if(category.equals("feeder")){
			hunger = maxValue;
			canBreed = false;
		}
		
		// Minutes to the stored units: the defaults 4, 10 and 5 give 240 s, 600000 ms and 300 s.
		breedPeriodSeconds = jsonObject.optInt("breed_period", 4) * 60;
		eggPeriodMillis = jsonObject.optInt("egg_period", 10) * 60 * 1000;
		teenPeriodSeconds = jsonObject.optInt("teen_period", 5) * 60;
		
				
		breedPriceCoins = jsonObject.optInt("breed_price_coin", 0);		
		breedPriceFeathers = jsonObject.optInt("breed_price_feather", 0);
		sellExp = jsonObject.getInt("sell_exp");
		scale = (float) jsonObject.getDouble("scale");
		// A non-numeric current_value throws NumberFormatException from Float.parseFloat, not
		// JSONException.
		currentValue = Float.parseFloat(jsonObject.getString("current_value")); 
		
		// dress_ids is required, and its entries are appended to the fresh list made above.
		JSONArray dressJSONArray = jsonObject.getJSONArray("dress_ids");
		for(int i = 0; i < dressJSONArray.length(); i++){			
			dressIds.add(dressJSONArray.getString(i));
		}
		
		animationSpeed = (float) jsonObject.getDouble("animation_speed");
		walkSpeed = (float) jsonObject.getDouble("walk_speed");
		capacity = jsonObject.optInt("capacity", 1);
	}
	
	/**
	 * Maps 1, 2 and 3 to egg, teenage and adult; any other stage, including the initial 0, gives
	 * null.
	 */
	public String getStage(){
		if(stage == 1){
			return "egg";
		}else if(stage == 2){
			return "teenage";
		}else if(stage == 3){
			return "adult";
		}
		return null;
	}

	/**
	 * Inverse of getStage; text matching none of the three leaves stage unchanged.
	 */
	public void setStage(String stageStr) {
		if(stageStr.equals("teenage")){
			stage = 2;
		}else if(stageStr.equals("egg")){
			stage = 1;
		}else if(stageStr.equals("adult")){
			stage = 3;
		}
	}	
	
	/**
	 * Fields not assigned here keep the values of the fresh default instance.
	 */
	public Parrot2 copy(){
		Parrot2 parrot = new Parrot2();
		parrot.userParrotId = userParrotId;
		parrot.parrotId = parrotId;
		parrot.name = name;
		parrot.description = description;
		parrot.stage = stage;
		parrot.happiness = happiness;
		parrot.scaleBase = scaleBase;
		parrot.hunger = hunger;
		parrot.birthdate = birthdate;
		parrot.title = title;
		parrot.level = level;
		parrot.price = price;
		parrot.sellPriceCoins = sellPriceCoins;
		parrot.buyPriceFeathers = buyPriceFeathers;
		parrot.sellPriceFeathers = sellPriceFeathers;
		parrot.sellExp = sellExp;
		parrot.breedPriceCoins = breedPriceCoins;
		parrot.breedPriceFeathers = breedPriceFeathers;
		parrot.maxValue = maxValue;
		parrot.age = age;
		parrot.canBreed = canBreed;
		parrot.specie = specie;
		parrot.sound = sound;
		parrot.gender = gender;
		parrot.colors = colors;
		parrot.geneHair = geneHair;
		parrot.fromEmbed = fromEmbed;
		parrot.createdAt = createdAt;
		parrot.remainBreedMillis = remainBreedMillis;
		parrot.subcategory = subcategory;
		parrot.currentValue = currentValue;
		parrot.hidden = hidden;
		parrot.breedPeriodSeconds = breedPeriodSeconds;
		parrot.eggPeriodMillis = eggPeriodMillis;
		parrot.teenPeriodSeconds = teenPeriodSeconds;
		parrot.scale = scale;
		parrot.walkSpeed = walkSpeed;
		parrot.animationSpeed = animationSpeed;
		parrot.capacity = capacity;
		// The list itself is shared, so adding a dress id to the copy also changes the source.
		parrot.dressIds = dressIds;
		
		return parrot;
	}
}
