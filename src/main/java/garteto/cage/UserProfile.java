/*
 * Holds the signed-in player's state, filled by parseUserInfo from one server JSON response:
 * identity and currencies, cages and gardens, cross-breed pairs, themes, dresses, racing prices,
 * config, friends and gifts. Parsing ends by calling GamePreferences.saveFromPlayer and starting a
 * TimedAction whose GiftCooldownListener counts down gift claim times in giftsByKey. self, a
 * UserInfo built from the same fields, shares the cages and gardenCages lists and sits in friends,
 * which is kept sorted by level. selectCage and findCage search cages before gardenCages.
 */
package garteto.cage;

import android.util.SparseArray;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.Collections;

import garteto.breeding.GamePreferences;
import garteto.breeding.OwnedItems;
import garteto.breeding.ParrotDataManager;
import garteto.dialog2.TimedAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    /**
     * Created by startTimer, which replaces this reference on each call and registers the new
     * action with DinoGame.
     */
    private TimedAction timer;
	public String userId;
	/**
	 * The social id the login was made with; saved as the stored user id.
	 */
	public String profileName;
	public String firstName;
	public String lastName;
	public String displayName;
	public String picSquare;
	public String fbId = "";
	public String googlePlusId = "";
	public boolean chestUnopened;
	public boolean firstTime;
	public boolean hasGiftBox = false;
	public boolean hasHalloweenVase = false;
	public boolean hasHalloweenTheme = false;
	public boolean hasEasterBasket = false;
	public int level;
	public int experience;
	public int money;
	public int feathers;
	/**
	 * Copy of money taken at parse time; reset sets both to -1.
	 */
	public int moneyBackup;
	public String currentTheme;
	public GameConfig config;	
	public UserInfo self;
	/**
	 * Index 0 is the cage from current_cage; the others follow in response order from index 1.
	 */
	public ArrayList cages = new ArrayList();
	public ArrayList gardenCages = new ArrayList();
	public ArrayList crossBreedPairs = new ArrayList();
	public ArrayList racingPrices = new ArrayList();
	public ArrayList racingRewards = new ArrayList();
	public int[] rewardedAds;
	
	public long crossBreedLeftTime;
	public int crossBreedLeftCount;
	
	/**
	 * Working reference that ends up holding the last cross-breed pair parsed, or null when there
	 * are none.
	 */
	BirdData crossBreedPair = null;
	public ArrayList friends = new ArrayList();
	
	/**
	 * Index into cages when inGarden is false and into gardenCages when it is true; selectCage
	 * sets both together.
	 */
	public int currentCageIndex = 0;
	public boolean inGarden = false;
	public UserInfo fallbackFriend = null;
	public boolean hasPaymentTransaction = false;
	/**
	 * The start-up dialogs and tutorials already shown in this session.
	 */
	public boolean dialogShown = false;
	public boolean starTutorialShown = false;
	public boolean dragTutorialShown = false;
		
	public String[] themeIds;
	public String[] dressIds;
	public int[] dressCounts;
	/**
	 * The key is the gift type parsed from each name under user_gifts; these lists are what
	 * GiftCooldownListener walks.
	 */
	public SparseArray<ArrayList> giftsByKey = new SparseArray<ArrayList>();
	public SparseArray dressCategories = new SparseArray();
	public ArrayList pendingList = null;
	public int pendingCount;
	/**
	 * Left null unless the connection was just made; see the end of parseUserInfo.
	 */
	public long[] completedGoals;
	
	public UserProfile() {
		
	}

	public UserProfile(JSONObject jsonObject) throws JSONException {		
		parseUserInfo(jsonObject);            
	}

	/**
	 * Fills this profile and appends to its lists without clearing them, so a second call adds
	 * duplicate cages, friends and pairs. A missing required key throws JSONException partway
	 * through, keeping the fields set so far and starting no timer.
	 */
	public void parseUserInfo(JSONObject jsonObject) throws JSONException {
		JSONArray tmpJSONArray;
        JSONObject tmpJSONObject;
         				
		userId = jsonObject.getJSONObject("user_info").getString("uid");
        firstName = jsonObject.getJSONObject("user_info").getString("first_name");
        lastName = jsonObject.getJSONObject("user_info").getString("last_name");
        picSquare = jsonObject.getJSONObject("user_info").getString("pic_square");
        level = jsonObject.getJSONObject("user_info").getInt("level");
        experience = jsonObject.getJSONObject("user_info").getInt("experience");
        money = jsonObject.getJSONObject("user_info").getInt("money");
        feathers = jsonObject.getJSONObject("user_info").getInt("feather");
        moneyBackup = money;
        firstTime = (jsonObject.getJSONObject("user_info").getInt("first_time") == 0 ? false : true);
        // Inverted flag: open_chest 0 means the chest is still unopened.
        chestUnopened =  jsonObject.getJSONObject("user_info").getInt("open_chest") == 0 ? true : false;
        hasGiftBox = (jsonObject.getJSONObject("user_info").getInt("has_gift_box") == 0 ? false : true);
        hasHalloweenVase = (jsonObject.getJSONObject("user_info").optInt("has_halloween_vase", 0) == 0 ? false : true);
        hasHalloweenTheme = (jsonObject.getJSONObject("user_info").optInt("has_halloween_theme", 0) == 0 ? false : true);
        hasEasterBasket = (jsonObject.getJSONObject("user_info").optInt("has_easter_basket", 0) == 0 ? false : true);
        currentTheme = jsonObject.getJSONObject("current_cage").getString("current_theme");        
        crossBreedLeftTime = jsonObject.getJSONObject("user_info").getLong("cross_breed_left_time");
        crossBreedLeftCount = jsonObject.getJSONObject("user_info").getInt("cross_breed_left_count");
        fbId = jsonObject.getJSONObject("user_info").optString("fb_id", "");
        googlePlusId = jsonObject.getJSONObject("user_info").optString("google_plus_id", "");
        
		// self mirrors the fields above and shares the cages and gardenCages list objects, so
		// cages added below appear in self too.
		self = new UserInfo();
		self.userId = userId;
		self.level = level;
		self.firstName = firstName;
		self.lastName= lastName;
		self.experience = experience;
		self.pictureUrl = picSquare;
		self.cages = cages;
		self.gardens = gardenCages;
                                                                               
        //get current cage
        tmpJSONObject = jsonObject.getJSONObject("current_cage");
        Cage c = new Cage(tmpJSONObject, 0);  
        cages.add(c);
        
        //Get user cages
        tmpJSONArray = jsonObject.getJSONObject("user_info").getJSONArray("user_cages");
        
        // Regular cages other than the current one are numbered from 1, since 0 belongs to the
        // current cage; gardens are numbered from 0.
        int dummyCageIndex = 1;
        int gardenCageIndex = 0;
        // Starts at index 1, so element 0 of user_cages is never read, and an entry whose id
        // equals the current cage's is skipped. Example: entries [A, B garden, C regular] give B
        // garden index 0 and C cage index 1.
        for (int i = 1; i < tmpJSONArray.length(); i++) {
            JSONObject tmpCage = tmpJSONArray.getJSONObject(i);
            if(!tmpCage.getString("user_cage_id").equals(c.userCageId)){
            	if(tmpCage.getString("type").equals("garden")){
            		Cage cL = new Cage(tmpCage, gardenCageIndex++);
            		gardenCages.add(cL);
            	}else{
                    Cage cD = new Cage(tmpCage, dummyCageIndex++);
                    cages.add(cD);       		
            	}
            }
        }

        //Get cross breed pairs
        JSONArray crossbreedJSONArray = jsonObject.getJSONArray("cross_breed_pairs");
                    
        // Each pair gets its own BirdData; hide_father and hide_mother go into fatherCached and
        // motherCached as read.
        for (int i = 0; i < crossbreedJSONArray.length(); i++) {
            crossBreedPair = new BirdData();
            tmpJSONObject = (JSONObject) crossbreedJSONArray.get(i);
            crossBreedPair.pairId = tmpJSONObject.getInt("pair_id");
            crossBreedPair.motherId = tmpJSONObject.getInt("mother_id");
            crossBreedPair.fatherId = tmpJSONObject.getInt("father_id");
            crossBreedPair.id = tmpJSONObject.getInt("mix_id");
            crossBreedPair.probability = tmpJSONObject.getInt("probability");
            crossBreedPair.fatherCached = tmpJSONObject.getInt("hide_father");
            crossBreedPair.motherCached = tmpJSONObject.getInt("hide_mother");
            crossBreedPairs.add(crossBreedPair);                        
        }
        
        //Get user themes
        if(!jsonObject.getJSONObject("user_info").isNull("user_themes")){
			JSONArray user_themes_JSONArray =  jsonObject.getJSONObject("user_info").getJSONArray("user_themes");					
			themeIds = new String[user_themes_JSONArray.length()];
			for(int i = 0; i < user_themes_JSONArray.length(); i++){
				JSONObject tmpDress = user_themes_JSONArray.getJSONObject(i);
				themeIds[i] = tmpDress.optString("theme_id", "1");
			}
		}
        
        //Get user dresses
        if (!jsonObject.getJSONObject("user_info").isNull("user_dress_counts")) {        	
        	JSONArray user_dresses_JSONArray =  jsonObject.getJSONObject("user_info").getJSONArray("user_dress_counts");					
			dressIds = new String[user_dresses_JSONArray.length()];
			dressCounts = new int[user_dresses_JSONArray.length()];
			for(int i = 0; i < user_dresses_JSONArray.length(); i++){
				JSONObject tmpDress = user_dresses_JSONArray.getJSONObject(i);
				dressIds[i] = tmpDress.optString("dress_id", "1");
				dressCounts[i] = tmpDress.optInt("count", 0);
			}
        }
        
        if(!jsonObject.getJSONObject("user_info").isNull("dress_category")){
        	JSONArray dressCategoriesArray = jsonObject.getJSONObject("user_info").getJSONArray("dress_category");
        	for(int i = 0; i < dressCategoriesArray.length(); i++){
        		tmpJSONObject = dressCategoriesArray.getJSONObject(i);
        		// A repeated id overwrites the earlier category; missing values default to id 1
        		// and "Cowboy".
        		dressCategories.put(tmpJSONObject.optInt("id", 1), tmpJSONObject.optString("category", "Cowboy"));
        	}
        }
        
        // Racing prices and rewards are optional; an absent key leaves the list empty, and getCost
        // then returns 0.
        if(jsonObject.has("racing_prices")){
	    	tmpJSONArray = jsonObject.getJSONArray("racing_prices");
	    	for(int i= 0; i < tmpJSONArray.length(); i++){
	    		JSONObject tmpObj = tmpJSONArray.getJSONObject(i);
	    		Requirement rm = new Requirement(tmpObj);
	    		racingPrices.add(rm);
	    	}
        }
        if(jsonObject.has("racing_reward")){
	    	tmpJSONArray = jsonObject.getJSONArray("racing_reward");
	    	for(int i= 0; i < tmpJSONArray.length(); i++){
	    		JSONObject tmpObj = tmpJSONArray.getJSONObject(i);
	    		LevelRewards rm = new LevelRewards(tmpObj);
	    		racingRewards.add(rm);
	    	}
        }
        
        // config must be parsed before the roulette block below, which reads
        // config.showRoulette.
        config = new GameConfig(jsonObject.getJSONObject("config"));
        // The player's own entry is added after the friends so the level sort places it among
        // them; without a friends key the list holds only self.
        if(jsonObject.has("friends")){
            JSONArray friendsJSONArray =  jsonObject.getJSONArray("friends");  
            int friendCount = friendsJSONArray.length();
    		for(int i = 0; i < friendCount; i++){
    			UserInfo tmpUserInfo = new UserInfo(friendsJSONArray.getJSONObject(i));
    			friends.add(tmpUserInfo);
    		}
    		friends.add(self);
    		sortFriends();
        }else{
            friends.add(self);	
        }
        
        // Each name under user_gifts must parse as an integer key, e.g. "3" maps to key 3; any
        // exception here is swallowed, keeping the gift lists stored before it.
        try {
        	JSONObject jsonObject2 = jsonObject.getJSONObject("user_info").getJSONObject("user_gifts");        
    		JSONArray jsonArray2 = jsonObject2.names();
    		if(jsonArray2 != null){
        		for(int x = 0; x < jsonArray2.length(); x++){
        			ArrayList giftList = new ArrayList();
        			JSONArray jsonArray3 = jsonObject2.getJSONArray(jsonArray2.getString(x));
        			for(int y = 0; y < jsonArray3.length(); y++){
        				JSONObject jsonObject3 = jsonArray3.getJSONObject(y);
        				Gift gift = new Gift(jsonObject3);
        				giftList.add(gift);
        			}
        			
        			int giftTypeKey = jsonArray2.getInt(x);
        			giftsByKey.put(giftTypeKey, giftList);
        		}
    		}
        } catch (Exception e) {
        }
        
        try {
        	JSONArray jsonArray2 = jsonObject.getJSONObject("user_info").getJSONArray("unlocked_goods");
        	// Merged into OwnedItems only while GamePreferences reports the unlocked goods as not
        	// yet connected; errors are ignored.
        	if(jsonArray2 != null && !GamePreferences.getInstance().isUnlockedConnected()){
        		OwnedItems.getInstance().merge(jsonArray2);
        	}        
        } catch (Exception e) {
        }
        
        try {
        	JSONArray jsonArray2 = jsonObject.getJSONObject("user_info").getJSONArray("roulette_goods");
        	// Parrots load only when the roulette goods are not yet synched and
        	// config.showRoulette is set; errors are ignored.
        	if(jsonArray2 != null && !GamePreferences.getInstance().isRouletteGoodsSynched() && config.showRoulette){
        		ParrotDataManager.getInstance().loadParrots(jsonArray2);
        	}        
        } catch (Exception e) {
        }
        
        // rewarded_ads is required and is read outside any try block, so its absence aborts the
        // parse here.
        JSONArray jsonArray = jsonObject.getJSONObject("user_info").getJSONArray("rewarded_ads");
        rewardedAds = new int[jsonArray.length()];
        for(int i = 0; i < jsonArray.length(); i++){
			rewardedAds[i] = jsonArray.getInt(i);
		}
        
        // completed_goals is a comma-separated list read only right after connecting, e.g. "4,17"
        // gives [4, 17]; a non-numeric piece throws NumberFormatException.
        if(GamePreferences.getInstance().isJustConnected()){
            String completedGoalsStr = jsonObject.getJSONObject("user_info").optString("completed_goals");
            if(completedGoalsStr != null && !completedGoalsStr.equals("")){
            	String[] splitCompleted = completedGoalsStr.split(",");
            	completedGoals = new long[splitCompleted.length];
            	for(int i = 0; i < splitCompleted.length; i++){
            		completedGoals[i] = Integer.parseInt(splitCompleted[i]);
            	}
            }
        }
        
        hasPaymentTransaction = (jsonObject.getJSONObject("user_info").optInt("has_payment_transaction", 0) == 0 ? false : true);
        GamePreferences.getInstance().saveFromPlayer(false, true, true);
        // Started last, after giftsByKey is filled, and only reached when every required key above
        // was present.
        startTimer();
	}
	
	/**
	 * Regular cages are searched first and return on the first match; among gardens the last match
	 * wins because that loop does not return. With no match, currentCageIndex and inGarden stay as
	 * they were.
	 */
	public void selectCage(String pCageId){
		for(int i = 0; i < cages.size(); i++){
			if(pCageId.equals(((Cage)cages.get(i)).userCageId)){
				currentCageIndex = i;
				inGarden = false;
				return;
			}
		}
		
		for(int i = 0; i < gardenCages.size(); i++){
			if(pCageId.equals(((Cage)gardenCages.get(i)).userCageId)){
				currentCageIndex = i;
				inGarden = true;
			}
		}
	}
	
	/**
	 * Called at the end of parseUserInfo; each call creates and registers another TimedAction.
	 */
	public void startTimer() {
		timer = new TimedAction(1, true, true, new GiftCooldownListener(this));
		DinoGame.getInstance().addUpdateable(timer);			
	}
	
	/**
	 * Same search order as selectCage, returning the Cage itself, or null when no id matches.
	 */
	public Cage findCage(String pCageId){
		for(int i = 0; i < cages.size(); i++){
			if(pCageId.equals(((Cage)cages.get(i)).userCageId)){
				return (Cage)cages.get(i);
			}
		}
		
		for(int i = 0; i < gardenCages.size(); i++){
			if(pCageId.equals(((Cage)gardenCages.get(i)).userCageId)){
				return (Cage)gardenCages.get(i);
			}
		}
		
		return null;
	}

	/**
	 * Linear search by userId; returns null when friends is null or no entry matches.
	 */
	public UserInfo findFriend(String userId){
		if(friends != null){
			for(int i = 0; i < friends.size(); i++){
				if(userId.equals(((UserInfo)friends.get(i)).userId)){
					return (UserInfo)friends.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * LevelComparator puts the highest level first.
	 */
	public void sortFriends(){
		Collections.sort(friends, new LevelComparator(this));
	}
	
	/**
	 * Returns 0 when the player's id is not found, so callers then act on the first entry.
	 */
	public int selfIndex(){
		for(int i = 0; i < friends.size(); i++){
			if(((UserInfo)friends.get(i)).userId.equals(userId)){
				return i;
			}
		}
		return 0;
	}
	
	public void incrementLevel(){
		level++;
		// The Tapjoy action is reported only on reaching exactly level 3 while gamesMode is "2"
		// (ignoring case) and a Tapjoy instance exists.
		if(level == 3 && MainActivity.gamesMode.equalsIgnoreCase("2") && TapjoyConnect.getTapjoyConnectInstance() != null){
			TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
		}
		
		// Both self and the matching friends entry are updated before re-sorting, since the new
		// level can move the player up the list.
		self.level = level;
		((UserInfo)friends.get(selfIndex())).level = level;
		sortFriends();
	}		
	
	/**
	 * Returns the amount of the first racingPrices entry whose inclusive range holds level, e.g.
	 * ranges 1-5 costing 10 and 6-10 costing 20 give 20 at level 6; 0 when none matches.
	 */
	public int getCost(){
		for(int i = 0; i < racingPrices.size(); i++){
			if(level >= ((Requirement)racingPrices.get(i)).minLevel && level <= ((Requirement)racingPrices.get(i)).maxLevel){
				return ((Requirement)racingPrices.get(i)).amount;
			}
		}
		
		return 0;
	}
	
	/**
	 * Clears identity and numbers to null, empty or -1 and gives cages and gardenCages new empty
	 * lists; friends, gifts and the timer are left as they are, and a self built earlier keeps the
	 * old list objects.
	 */
	public void reset() {
		firstName = null;
        lastName = null;
        userId = null;
        picSquare = null;
        fbId = "";
        firstTime = false;
        level = -1;
        experience = -1;
        moneyBackup = -1;
        money = -1;
        feathers = -1;
        chestUnopened = true;
        cages = new ArrayList();
        gardenCages = new ArrayList();
	}	

}
