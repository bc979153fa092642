/*
 * Holds the logged-in user's profile as a process-wide instance that LoginCallback sets. It drives
 * the server calls around that profile: login, plain and item breeding, collection sync and pushed
 * updates. applyUpdate refreshes coins and feathers, notifies registered listeners when either
 * changed, and posts an EventHandler to the render thread for experience and invites. Breed
 * responses from both breed methods reach the shared BreedCallback, which reads this object's
 * profile, current cage and pendingBreed. getInstance returns null until a login succeeds.
 */
package garteto.breeding;

import android.os.Environment;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.cage.Cage;
import garteto.cage.CollectionItem;
import garteto.cage.Drop;
import garteto.cage.ElixirData;
import garteto.cage.Goal;
import garteto.cage.Parrot2;
import garteto.cage.ParrotLineage;
import garteto.cage.RewardCollection;
import garteto.cage.UserInfo;
import garteto.cage.UserProfile;
import garteto.database.DatabaseManager;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.api.BirdlandApi;

public class UserDataManager {
	
	public interface UserDataListener {
		void onUserDataChanged();
	}
	
	/**
	 * Render-thread handler for one pushed update: it mirrors experience, coins and feathers onto
	 * the stage and passes accepted invite ids to InviteMessageTask on the UI thread.
	 */
	public static class EventHandler implements Runnable {

		public JSONObject eventJson;
		public UserProfile user;

		@Override
		public void run() {
			try {
				Logger.b("EventHandlerRunnable run");
				
				// handle experiece
				int exp = eventJson.getInt("experience");
				// Without a GameStage, experience and counters are left untouched, but invites
				// below are still handled.
				if(GameStage.instance != null) {
					// Experience only moves up; an equal or lower server value is ignored and no
					// reward is shown.
					if(exp > user.experience) {
						user.experience = exp;
						RewardDisplay.getInstance().showReward(0, false);
					}
					GameStage.instance.setCoinCount(user.moneyBackup);
					GameStage.instance.setFeatherCount(user.feathers);
				}
				
				
				// handle invite messages
				JSONArray data = eventJson.optJSONArray("accepted_users");
				
				if(data != null) {
					
					// An empty array makes getString(0) throw. The JSONException is caught below
					// and logged, and no invite is shown.
					String invitedUserId1 = data.getString(0);
					String invitedUserId2 = null;
					if(data.length() > 1)
						invitedUserId2 = data.getString(1);
					final String invitedUserIdF2 = invitedUserId2;
					final String invitedUserIdF1 = invitedUserId1;
					final JSONArray dataF = data;
					
					// The values are copied into finals so the anonymous Runnable can use them
					// later on the UI thread.
					DinoGame.getInstance().runOnUi(new Runnable(){

						@Override
						public void run() {
							new InviteMessageTask(EventHandler.this, dataF, invitedUserIdF2, invitedUserIdF1).run();
						}
						
					});
				}
			} catch(JSONException e) {
				Logger.a("error parsing events", e);
			}
		}
	}

	/**
	 * Filled by BreedUpdateTask when a breed result has is_cross_breeding set to 1 and this is
	 * non-null.
	 */
	public ParrotLineage pendingBreed;
	public static final String userDataPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + "userdata.txt";
	/**
	 * Guarded by synchronized blocks in addListener, removeListener and applyUpdate.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Replaced with a new manager by LoginCallback on each successful login.
	 */
	static UserDataManager instance;
	public UserProfile userData;
	public String petUrl;
	/**
	 * One callback serves both breed and breedWithItem, so both responses take the same result
	 * path.
	 */
	private BirdlandApi.ResponseListener breedListener = new BreedCallback(this);
	/**
	 * Each applyUpdate makes a new handler with its json and user before posting, so a queued run
	 * reads the values of its own update.
	 */
	private EventHandler eventHandler = new EventHandler();
	private String secondParrotId = null;
	private String firstParrotId = null;
	/**
	 * Set by BreedCallback to the id of the most recently bred parrot.
	 */
	String parrotId = null;
	public static String externalUserId = "";
	/**
	 * Turns on error reporting in LoginCallback.onError.
	 */
	public static boolean debugMode;

	/**
	 * Also copies the user id to BirdlandApi, OffersManager, GamePreferences and the userdata
	 * file, so later API calls carry it.
	 */
	UserDataManager(JSONObject jsonProfile, String socialinUserId) throws JSONException {
		userData = new UserProfile(jsonProfile);
		userData.profileName = socialinUserId;
		BirdlandApi.userId = userData.userId;
		
		OffersManager.getInstance().setUserId(userData.userId);
		GamePreferences.getInstance().setBirdlandUserId(userData.userId);
		
		saveUserId(userData.userId);
		Logger.b("UserDataManager: " +userData.userId);
		petUrl = (new StringBuilder()).append("http://mobile.game.example/apps/pet/?user_id=").append(userData.userId).toString();
	}

	public static UserDataManager getInstance() {
			return instance;
	}

	public static void login(String socialinUserId, boolean resetCounters, BirdlandApi.ResponseListener listener) {
		
		String userId=null;
		// Example: with a stored id of "-1" and socialinUserId "42", counters reset here and
		// userId stays null. The check below then still picks the stored birdland id, and
		// oldSocialinUserId becomes "42". With "43" replacing a stored "42", the request goes out
		// with a null birdland id.
		if (socialinUserId!=null && !socialinUserId.equals("-1") && !socialinUserId.equals(GamePreferences.getInstance().getUserId()))
		{
			GamePreferences.getInstance().resetCounters();
		}
		else
		{
			userId = GamePreferences.getInstance().getBirdlandUserId();
		}
	
		if (socialinUserId==null || socialinUserId.equals("-1") || GamePreferences.getInstance().getUserId().equals("-1"))
		{
			userId = GamePreferences.getInstance().getBirdlandUserId();
			Logger.b((new StringBuilder()).append("birdland userId is : ").append(userId).toString());
		}
		Logger.b((new StringBuilder()).append("PreferenceManager.$().getSocialinUserId() : ").append(GamePreferences.getInstance().getUserId()).toString());
		//update localy stored socialin user info
		String oldSocialinUserId=null;
		if (socialinUserId!=null && !socialinUserId.equals("-1"))
		{
			if (GamePreferences.getInstance().getUserId().equals("-1"))
			{
				oldSocialinUserId=socialinUserId;
			}
		}
		Logger.b((new StringBuilder()).append("birdland userId is : ").append(userId).toString());
		LoginCallback loginCb=new LoginCallback(socialinUserId,listener);
		token=GamePreferences.getInstance().getLanguageNewVersion();
		DinoGame.getInstance().mainActivity.hideLoading();
		BirdlandApi.getUserInfo(userId, socialinUserId,oldSocialinUserId, GamePreferences.getInstance().getCoins(), GamePreferences.getInstance().getFeathers(), 
				GamePreferences.getInstance().getExperience(), GameSettings.screenSize, externalUserId, loginCb,token,resetCounters);
		// The new id is stored only after the request is issued, so the comparisons above still
		// see the previous value.
		GamePreferences.getInstance().setUserId(socialinUserId);
	}

	private static String token;
	
	public static void checkNewUser(BirdlandApi.ResponseListener listener)
	{
		BirdlandApi.checkNewUser( listener);
	}
	
	public Cage getCurrentParrot() {
		// currentCageIndex must be valid for whichever list inGarden selects.
		return userData.inGarden ? (Cage)userData.gardenCages.get(userData.currentCageIndex) : (Cage)userData.cages.get(userData.currentCageIndex);
	}

	/**
	 * Cage ids are compared as strings, regular cages are searched before garden cages, and null
	 * means no match.
	 */
	public Cage getParrotById(int cageId) {
		for(int i = 0; i < userData.cages.size(); i++)
			if(((Cage)userData.cages.get(i)).userCageId.equals(String.valueOf(cageId)))
				return (Cage)userData.cages.get(i);

		for(int i = 0; i < userData.gardenCages.size(); i++)
			if(((Cage)userData.gardenCages.get(i)).userCageId.equals(String.valueOf(cageId)))
				return (Cage)userData.gardenCages.get(i);

		return null;
	}

	/**
	 * Returns the user's position in their own friends list, or -1 when absent.
	 */
	public int getUserIndex() {
		int len = userData.friends.size();
		for(int k = 0; k < len; k++)
			if(userData.userId.equals(((UserInfo)userData.friends.get(k)).userId))
				return k;

		return -1;
	}

	public void setParrotName(String name) {
		getCurrentParrot().name = name;
		if(GameStage.instance != null)
			GameStage.instance.setParrotName(name);
	}

	public void breed(Parrot2 parrotA, Parrot2 parrotB) {
		Parrot2 female;
		Parrot2 male;
		boolean isPhrase;
		// Example: if both parents have gender 1, parrotA is female and parrotB male. If neither
		// does, parrotB is female and parrotA male.
		female = parrotA.gender == 1 ? parrotA : parrotB;
		male = parrotA != female ? parrotA : parrotB;
		// Parent names, not ids, are what getFirstParrotId and getSecondParrotId return.
		firstParrotId = female.name;
		secondParrotId = male.name;
		// MathUtils.random(0, 1) includes both ends, so each gender comes out about half the time.
		// Gender 1 gets a random phrase as its name and gender 0 a single random word.
		int gender = MathUtils.random(0, 1) == 0 ? 1 : 0;
		isPhrase = gender == 1;
		String name = !isPhrase ? AppUtils.getRandomWord() : AppUtils.getRandomPhrase();
		BirdlandApi.breeding(female.userParrotId, male.userParrotId, name, String.valueOf(gender), GameSettings.userName, GameSettings.apiBaseUrl, breedListener);
		GoalManager.getInstance().handleGoalType(22);
		// Goal 6 is reported with parrotA's species even when the parents differ.
		GoalManager.getInstance().handleGoal(6, 0, Integer.parseInt(parrotA.specie));
	}

	public void breedWithItem(Parrot2 parrotA, Parrot2 parrotB, ElixirData item) {
		Parrot2 female = parrotA.gender == 1 ? parrotA : parrotB;
		Parrot2 male = parrotA != female ? parrotA : parrotB;
		firstParrotId = female.name;
		secondParrotId = male.name;
		int gender = MathUtils.random(0, 1) == 0 ? 1 : 0;
		boolean isPhrase = gender == 1;
		String name = !isPhrase ? AppUtils.getRandomWord() : AppUtils.getRandomPhrase();
		// Without an elixir, -1 is sent as the free-breeding id.
		int freeBreeding = item != null ? item.id : -1;
		BirdlandApi.crossbreeding(female.userParrotId, male.userParrotId, freeBreeding, name, String.valueOf(gender), GameSettings.userName, GameSettings.apiBaseUrl, breedListener);
		GoalManager.getInstance().handleGoalType(22);
		// Unlike breed, goal 6 is reported only when both parents share a species.
		if(parrotA.specie.equals(parrotB.specie))
			GoalManager.getInstance().handleGoal(6, 0, Integer.parseInt(parrotA.specie));
	}

	public void loadUser(BirdlandApi.ResponseListener lmnr) {
		BirdlandApi.getCrossBreededParrots(lmnr);
	}

	public String getSecondParrotId() {
		return secondParrotId;
	}

	public String getFirstParrotId() {
		return firstParrotId;
	}

	public void addListener(UserDataListener userDataListener) {
		synchronized(listeners) {
			listeners.add(userDataListener);
		}
	}

	public void removeListener(UserDataListener userDataListener) {
		synchronized(listeners) {
			listeners.remove(userDataListener);
		}
	}

	/**
	 * Writes the id wrapped in a small JSON string through Java object serialization, so the file
	 * is read back with ObjectInputStream and not as plain text. Returns true only when
	 * writeObject completed; any IOException is printed and yields false.
	 */
	public boolean saveUserId(String birdlandUserId) {
		FileOutputStream fos;
		ObjectOutputStream encoder;
		fos = null;
		encoder = null;
		
		boolean result = false;
		
		try {
			// Parent directories are created first so the path can be opened on fresh storage.
			new java.io.File(userDataPath).getParentFile().mkdirs();
			fos = new FileOutputStream(userDataPath);
			encoder = new ObjectOutputStream(fos);
			encoder.writeObject((new StringBuilder()).append("{\"userId\":\"").append(birdlandUserId).append("\"}").toString());
			result=true;
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		} catch(IOException ep) {
			ep.printStackTrace();
		} finally {
			try {
				encoder.close();
			} catch(Exception ep) {
			}
			try {
				fos.close();
			} catch(Exception ep) {
			}
		}

		return result;		
	}

	/**
	 * New totals are the server's money and feather plus the amounts RewardDisplay holds. Example:
	 * money 100 with 20 pending reward coins gives 120. Listeners fire only when coins or feathers
	 * differ from their previous values. Any exception, such as a missing "money" key, skips both
	 * the listeners and the event handler.
	 */
	public void applyUpdate(JSONObject json) {
		try {
			int m = userData.moneyBackup;
			int f = userData.feathers;
			userData.moneyBackup = json.getInt("money") + RewardDisplay.getInstance().coins;
			userData.feathers = json.getInt("feather") + RewardDisplay.getInstance().feathers;
			
			synchronized(instance.listeners) {
				if(instance.listeners.size() != 0 && (userData.moneyBackup != m || userData.feathers !=f)) {
					for(int i = 0; i < instance.listeners.size(); i++)
						((UserDataListener)instance.listeners.get(i)).onUserDataChanged();

				}
			}

			eventHandler = new EventHandler();
			eventHandler.eventJson = json;
			eventHandler.user = userData;
			DinoGame.getInstance().postToRender(eventHandler);
		} catch(Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * Builds one sync body from the four unsynced lists read from the database. Collection items
	 * and roulette goods become arrays of one-key objects mapping id to count, collections map id
	 * to claimedCount, and goals form a plain id array. Example: item 5 with count 3 becomes
	 * [{"5":3}]. Nothing is sent when every list is null or empty, and the same lists go to
	 * CollectionSyncCallback so it can mark them on reply.
	 */
	public void syncCollections(){
		
		try{
			ArrayList collections=DatabaseManager.getInstance().getUnsyncedClaimedCollections();
			ArrayList collectionItems=DatabaseManager.getInstance().getUnsyncedCollectionItems();
			ArrayList goalItems=DatabaseManager.getInstance().getUnsyncedClaimedGoals();
			ArrayList rouletteGoods=DatabaseManager.getInstance().getUnsyncedRouletteGoods();
			JSONObject post=null;
			if (collectionItems!=null && collectionItems.size()>0){
				JSONArray jsonCollectionItems = new JSONArray();
				for (int i=0; i<collectionItems.size(); i++){
					JSONObject obj=new JSONObject();
					obj.put(String.valueOf(((CollectionItem)collectionItems.get(i)).id), ((CollectionItem)collectionItems.get(i)).count);
					jsonCollectionItems.put(obj);
					}
				if (post==null)
					post=new JSONObject();
				post.put("collection_items", jsonCollectionItems);
			}
			
			//claimed collections
			if (collections!=null && collections.size()>0){
				JSONArray jsonCollections = new JSONArray();
				for (int i=0; i<collections.size(); i++){
					JSONObject obj=new JSONObject();
					obj.put(String.valueOf(((RewardCollection)collections.get(i)).id), ((RewardCollection)collections.get(i)).claimedCount);
					jsonCollections.put(obj);
					}
				if (post==null)
					post=new JSONObject();	
				post.put("claimed_collections", jsonCollections);
				}
			
			//claimed goals
			if (goalItems!=null && goalItems.size()>0){
				JSONArray jsonClaimedGoals= new JSONArray();
				for (int i=0; i<goalItems.size(); i++){
					// put(i, id) with i running from 0 fills the array in list order.
					jsonClaimedGoals.put(i, ((Goal)goalItems.get(i)).id);
					}
				if (post==null)
					post=new JSONObject();
				post.put("claimed_goals", jsonClaimedGoals);
			}

			//roulette goods
			if (rouletteGoods!=null && rouletteGoods.size()>0){
				JSONArray jsonRouletteGoods = new JSONArray();
				for (int i=0; i<rouletteGoods.size(); i++){
					JSONObject obj=new JSONObject();
					obj.put(String.valueOf(((Drop)rouletteGoods.get(i)).id), ((Drop)rouletteGoods.get(i)).count);
					jsonRouletteGoods.put(obj);
					}
					if (post==null)
						post=new JSONObject();
				post.put("roulette_goods", jsonRouletteGoods);
			}

			
			
			if (post!=null)
				BirdlandApi.sync(post.toString(),new CollectionSyncCallback(this,collections,collectionItems,goalItems,rouletteGoods));
			
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Resets the shop version, goals and preference counters and saves parrots and owned items.
	 * OwnedItems.save changes the database only when its dirty flag is set.
	 */
	public void refreshAll() {
		ShopManager.getInstance().resetVersion();
		GoalManager.getInstance().resetGoals();
		ValuesManager.getInstance().finishIfReady();
		ParrotDataManager.getInstance().saveParrots();
		OwnedItems.getInstance().save();
		GamePreferences.getInstance().resetCounters();
	}


}
