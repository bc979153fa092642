/*
 * Sends the game's server calls through one background thread, one at a time and in queue order.
 * Each public method builds a query string or form fields and hands them to enqueueRequest or
 * enqueueForm. Most calls are prefixed with the shared cage owner, user and sync cage ids. Those
 * two methods sign each request with a random nonce and the current userId, then append it to
 * requestQueue. RequestWorker takes the head of that queue, runs it over HTTP, parses the answer
 * as JSON, calls the listener on the worker thread and then removes the request. A failed request
 * that is not silent either stays at the head or clears the queue, and the worker blocks until the
 * queue's monitor is notified, by wakeWorker or by the next enqueue.
 */
package garteto.api;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.facebook.android.R;
import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.dinogame.DinoGame;
import com.google.analytics.tracking.android.GAServiceManager;
import com.socialin.android.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;

import garteto.network.NetworkUtils;
import garteto.storage.FileStore;
import garteto.breeding.GamePreferences;
import garteto.breeding.ParrotDataManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirdlandApi {

	private static final String API_URL = "http://api.example/game/api.php?";
	private static final String AD_API_URL = "http://ads.example/appservice/api.php?";

	/**
	 * Shared by every cage request and form post as cage_owner_id; while null, string
	 * concatenation sends the literal text "null".
	 */
	public static String cageOwnerId = null;
	/**
	 * Sent as sync_user_cage_id with every cage request and form post; like cageOwnerId it becomes
	 * "null" in the URL while unset.
	 */
	public static String syncUserCageId = null;
	public final static int version = SocialinApplication.versionCode;

	/**
	 * Each of these three is appended to get_user_info only when it is not empty, so leaving one
	 * as "" drops that parameter.
	 */
	public static String utmSource = "";
	public static String utmMedium = "";
	public static String utmContent = "";

	/**
	 * Both callbacks run on the RequestWorker thread, not the UI thread. A JSONException thrown
	 * from onSuccess is handled like a parse failure of the response.
	 */
	public interface ResponseListener
	{
		void onSuccess(JSONObject response) throws JSONException;
		void onError(String message, Exception exception);
	}
	
	/**
	 * Lets a caller implement only onSuccess; errors are ignored unless onError is overridden.
	 */
	public static abstract class ResponseAdapter implements ResponseListener
	{
		@Override
		public void onError(String message, Exception exception) {}
	}
	
	/**
	 * One worker serves all requests, so calls are executed strictly one after another.
	 */
	private static RequestWorker worker = new RequestWorker();
	/**
	 * Holds ApiRequest objects in arrival order and doubles as the monitor the worker waits on.
	 * Every access is wrapped in synchronized on it.
	 */
	private static LinkedList requestQueue = new LinkedList();

	/**
	 * Mixed into every request signature at enqueue time, so changing it only affects requests
	 * queued afterwards.
	 */
	public static String userId = "";

	/**
	 * Runs once when the class is first used, so the worker is already waiting before the first
	 * request is queued.
	 */
	static
	{
		worker.start();
		// One step below normal priority, so network handling yields to the game and UI threads.
		worker.setPriority(Thread.NORM_PRIORITY - 1);
	}

	/**
	 * Sets userId to "-1" before enqueueing, so this request's signature and the user_id of any
	 * later cage request use "-1" until getUserInfo replaces it.
	 */
	public static void checkNewUser(ResponseListener listener)
	{
		// Nonce from 1 to 1000000, sent as r and mixed into the signature.
		String r = String.valueOf(MathUtils.random(1, 1000000));
		String udid =AppUtils.getHashedAndroidId(DinoGame.getInstance().mainActivity, true);
		
		userId = "-1";
		String url = API_URL + "t=check_new_user&jexp=" + udid  +"&socialin_id=" + "-1";

		enqueueRequest(url, "check_new_user", false, listener, r);
	}
	
	/**
	 * Reads the static userId at call time, so it must run after userId has been set for the
	 * request to carry the right user.
	 */
	public static void getResources(String size, String animQuality, String platformData, ResponseListener listener)
	{
		String params = "user_id=" + userId + 
						"&sync_user_cage_id=" + animQuality +
						"&size=" + size +
						"&anim_quality=" + platformData;
		
		String r = String.valueOf(MathUtils.random(1, 1000000));
		String url = API_URL + "t=get_resources&" + params;
		
		enqueueRequest(url, "get_resources", false, listener, r);
	}
	
	/**
	 * Sets userId first to socialinId, then to userID when that is not null. A non-null userID
	 * therefore wins, and both the URL and later signatures use it.
	 */
	public static void getUserInfo(String userID, String socialinId, String updateSocialinId, int money, int feather, int experience, int[] screenDims, String referrer, ResponseListener listener, String lang, boolean localeChanged)
	{
		String r = String.valueOf(MathUtils.random(1, 1000000));

		userId = socialinId;
		Log.e("language", "api: preference lang: " + lang);

		String udid = AppUtils.getHashedAndroidId(DinoGame.getInstance().mainActivity, true);

		// Width comes from index 1 and height from index 0 of screenDims, so the array is expected
		// as {height, width}.
		String url = API_URL + "t=get_user_info&money=" + money + "&exp=" + experience + "&feather=" + feather + "&width=" + screenDims[1] + "&height=" + screenDims[0] + "&lang=" + lang + "&armando=" + udid;

		// A null or empty referrer is simply not sent.
		if(referrer != null && !referrer.equals(""))
		{
			url += "&referrer=" + referrer;
		}

		if(userID != null)
		{
			url += "&user_id=" + userID;
			userId = userID;
		}
		else
		{
			// The check for the text "null" covers an id that was stored as a string after being
			// null.
			if(socialinId != null && !socialinId.equals("null"))
			{
				url += "&socialin_id="+socialinId;
			}
		}
		
		if(updateSocialinId != null && !updateSocialinId.equals("null"))
		{
			url += "&update_socialin_id="+updateSocialinId;
		}
		
		if(localeChanged)
		{
			url += "&update_user_id=1";
		}
		
		// Requests the unlocked and roulette goods lists only until the preferences record that
		// they were received.
		if(!GamePreferences.getInstance().isUnlockedConnected())
		{
			url += "&get_unlocked_goods=1";
		}
		
		if(!GamePreferences.getInstance().isRouletteGoodsSynched())
		{
			url += "&get_roulette_goods=1";
		}
		
		if(!utmSource.equals(""))
			url += "&utm_source="+utmSource;
		
		if(!utmMedium.equals(""))
			url += "&utm_medium="+utmMedium;
		
		if(!utmContent.equals(""))
			url += "&utm_content="+utmContent;
		
		enqueueRequest(url, "get_user_info", false, listener, r);
	}
	
	/**
	 * Uses its own prefix instead of sendCageRequest, so the global cageOwnerId and userId are not
	 * sent. Instead it sends the given owner and the user id from UserDataManager.
	 */
	public static void getCageInfo(String cageOwnerID, String syncUserCageId, ResponseListener listener)
	{
		// Starts with "&" because it is glued straight after "t=get_cage_info".
		String params = "&cage_owner_id=" + cageOwnerID + "&user_id=" + UserDataManager.getInstance().userData.userId;

		if(syncUserCageId != null)
		{
			params += "&sync_user_cage_id=" + syncUserCageId;
		}
		
		String r = String.valueOf(MathUtils.random(1, 1000000));
		String url = API_URL + "t=get_cage_info" + params;

		enqueueRequest(url, "get_cage_info", false, listener, r);
	}
	
	/**
	 * Name and email are URL-encoded with URLEncoder, while uid is inserted as it is.
	 */
	public static void connectFacebook(String uid, String name, String accessToken, String connectParam, ResponseListener listener)
	{
		String params = "fbId=" + uid + "&fbName="+URLEncoder.encode(name) + "&email="+URLEncoder.encode(connectParam);
		
		sendCageRequest("connect_fb", params, listener);
	}
	
	public static void disconnectFacebook(String userId, ResponseListener listener)
	{
		String params = "fbId=" + userId;
		sendCageRequest("disconnect_fb", params, listener);
	}
	
	public static void connectGooglePlus(String uid, String profileName, int gender, ResponseListener listener)
	{
		String params = "google_plus_id=" + uid + "&display_name=" + URLEncoder.encode(profileName) + "&gender=" + gender;
		sendCageRequest("connect_google_plus", params, listener);
	}
	
	public static void updateGooglePlusOrFbMap(String uid, String id, ResponseListener listener)
	{
		String params = "google_plus_or_fb_id=" + uid + "&connect_param=" + id;
		sendCageRequest("update_google_plus_or_fb_map", params, listener);
	}
	
	public static void searchUserByName(String name, ResponseListener listener)
	{
		String params = "search_text=" + name;
		sendCageRequest("search_user_by_name", params, listener);
	}
	
	public static void addNeighbor(String neighborID, ResponseListener listener)
	{
		String params = "neighbor_id=" + neighborID;
		sendCageRequest("add_neighbor", params, listener);
	}
	
	public static void removeNeighbor(String userId, ResponseListener listener)
	{
		String params = "neighbor_id=" + userId;
		sendCageRequest("remove_neighbor", params, listener);
	}
	
	public static void renameUser(String name, ResponseListener listener)
	{
		String params = "update_name=" + URLEncoder.encode(name);
		sendCageRequest("rename_user_name", params, listener);
	}
	
	public static void getRandomUsers(ResponseListener listener)
	{
		sendCageRequest("get_random_users", "", listener);
	}
	
	public static void getSpecieInfos(ResponseListener listener)
	{
		sendCageRequest("get_specie_infos", "", listener);
	}

	/**
	 * Sends the coin, feather and experience totals gathered in RewardDisplay along with the
	 * purchase, then resets them.
	 */
	public static void buyItem(String itemID, String itemType, boolean inCoins, String rewardName, ResponseListener listener) {
		String params = "item_id=" + itemID +
				"&position=" + itemType +
				"&sending_mon=" + RewardDisplay.getInstance().coins +
				"&sending_fet=" + RewardDisplay.getInstance().feathers +
				"&sending_exp=" + RewardDisplay.getInstance().experience +
				"&player_current_cage_id=" + UserDataManager.getInstance().getCurrentParrot().userCageId +
				"&free=" + (inCoins ? "1" : "0") + "&size=" + rewardName;

		sendCageRequest("buy_item", params, listener);

		// The totals were already copied into the URL string above, so zeroing them here does not
		// change the queued request. They are reset whether or not the request later succeeds.
		RewardDisplay.getInstance().feathers = 0;
		RewardDisplay.getInstance().experience = 0;
		RewardDisplay.getInstance().coins = 0;
	}

	/**
	 * The JSON text goes in the body of a POST form field instead of the URL, so its size is not
	 * limited by the query string.
	 */
	public static void setItemsPosition(String params, ResponseListener listener)
	{
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("json", params));

		postForm("set_items_position", pairs, listener, ApiRequest.METHOD_POST);
	}

	public static void buyDressUpItem(String itemID, String usedOnId, String removeItemID, ResponseListener listener)
	{
		String params = "item_id=" + itemID + "&replaced_item_id=" + removeItemID + "&user_parrot_id=" + usedOnId;
		sendCageRequest("buy_dress_up_item", params, listener);
	}

	public static void setDressUpItem(String itemID, String usedOnId, String removeItemID, ResponseListener listener)
	{
		String params = "item_id=" + itemID + "&replaced_item_id=" + removeItemID +
				"&user_parrot_id=" + usedOnId;
		sendCageRequest("set_dress_up_item", params, listener);
	}

	public static void removeDressUpItem(String itemID, String parrotId, ResponseListener listener)
	{
		String params = "item_id=" + itemID + "&user_parrot_id=" + parrotId;
		sendCageRequest("remove_dress_up_item", params, listener);
	}
	
	public static void sellParrot(String itemID, ResponseListener listener)
	{
		String params = "user_parrot_id=" + itemID;
		sendCageRequest("sell_parrot", params, listener);
	}
	
	public static void setParrotName(String parrotId, String name, ResponseListener listener)
	{
		String params = "user_parrot_id=" + parrotId + "&name=" + URLEncoder.encode(name);
		sendCageRequest("set_parrot_name", params, listener);
	}

	/**
	 * The claim_early flag is added only when claimEarly is exactly 1; any other value leaves it
	 * out.
	 */
	public static void openEasterGift(String giftId, String goodId, String type, String position,
									  boolean free, String size, String animQuality,
									  int claimEarly, ResponseListener listener)
	{
		String params = "gift_id=" + giftId + "&good_id=" + goodId + "&type=" + type +
				"&anim_quality=" + animQuality + "&position=" + position +
				"&free=" + (free ? "1" : "0") + "&size=" + size;

		if (claimEarly == 1)
			params += "&claim_early=1";

		sendCageRequest("open_easter_gift", params, listener);
	}

	/**
	 * The message is trimmed and then URL-encoded; a null message would throw here on the caller's
	 * thread before anything is queued.
	 */
	public static void addGiftForFriend(int friendId, String parrotId, String cageOwnerId, String invitationCardId, String message, ResponseListener listener)
	{
		String params = "good_id=" + friendId + "&good_type=" + parrotId + "&receiver_id=" + cageOwnerId + "&referenced_item_id=" + invitationCardId + "&message=" + URLEncoder.encode(message.trim());
		sendCageRequest("add_gift_for_friend", params, listener);
	}

	public static void claimPearl(String id, ResponseListener listener)
	{
		String params = "user_item_id=" + id;
		sendCageRequest("claim_pearl", params, listener);
	}

	public static void unlockGood(String itemId, String itemType, ResponseListener listener)
	{
		String params = "good_id=" + itemId + "&good_type=" + itemType;
		sendCageRequest("unlock_good", params, listener);
	}

	public static void getParrotsForRace(String itemId, String itemType, ResponseListener listener)
	{
		String params = "race_category=" + itemId + "&size=" + itemType;
		sendCageRequest("get_parrots_for_race", params, listener);
	}

	public static void googleCheckoutCallback(String itemId, String orderId, String packageName, long productId, ResponseListener listener)
	{
		String params = "txnid=" + itemId + "&good_type=" + orderId + "&good_sku=" + packageName + "&purchase_time=" + productId;
		sendCageRequest("google_checkout_callback", params, listener);
	}

	public static void amazonInappPurchase(String requestId, String token, String amazonUserId, String goodType, String goodSku, ResponseListener listener)
	{
		String params = "request_id=" + requestId + "&good_type=" + goodType + "&good_sku=" + goodSku + "&amazon_user_id=" + amazonUserId + "&token=" + token;
		sendCageRequest("amazon_inapp_purchase", params, listener);
	}

	/**
	 * Maps stage 1 to egg, 2 to teenage and 3 to adult. Any other stage leaves rewardIdStr null,
	 * which is sent as "stage=null". Like buyItem, it sends and then clears the RewardDisplay
	 * totals.
	 */
	public static void buyParrot(String itemId, String itemType, String parrotName, int gender, int stage, String animQuality, String platformType, ResponseListener listener)
	{
		String rewardIdStr = null;
		if(stage == 3)
			rewardIdStr = "adult";
		else if(stage == 1)
			rewardIdStr = "egg";
		else if(stage == 2)
			rewardIdStr = "teenage";

		parrotName = URLEncoder.encode(parrotName);
		int feathers = RewardDisplay.getInstance().feathers;
		int experience = RewardDisplay.getInstance().experience;
		int coins = RewardDisplay.getInstance().coins;
		// Needs a current parrot in UserDataManager; this is read on the caller's thread before
		// enqueueing.
		String cageParam = "&player_current_cage_id=" + UserDataManager.getInstance().getCurrentParrot().userCageId;

		String params = "user_id=" + itemId + "&parrot_id=" + itemType + "&name=" + parrotName + "&gender=" + gender + "&stage=" + rewardIdStr + "&size=" + animQuality + "&anim_quality=" + platformType + "&sending_mon=" + coins + "&sending_fet=" + feathers + "&sending_exp=" + experience + cageParam;
		sendCageRequest("buy_parrot", params, listener);

		RewardDisplay.getInstance().feathers = 0;
		RewardDisplay.getInstance().experience = 0;
		RewardDisplay.getInstance().coins = 0;
	}

	public static void getShopItems(ResponseListener listener)
	{
		sendCageRequest("get_shop_items", "", listener);
	}

	public static void setTheme(String roomId, ResponseListener listener)
	{
		String params = "theme_id=" + roomId;
		sendCageRequest("set_theme", params, listener);
	}
	
	public static void buyTheme(String itemId, String itemType, String size, ResponseListener listener)
	{
		String params = "item_type=" + itemType + "&item_id=" + itemId + "&size=" + size;
		sendCageRequest("buy_theme", params, listener);
	}
	
	public static void cleanCage(String id, ResponseListener listener)
	{
		String params = "user_cage_id=" + id;
		sendCageRequest("clean_cage", params, listener);
	}
	
	public static void addCage(int id, String itemId, ResponseListener listener)
	{
		String params = "cage_index=" + id + "&type=" + itemId;
		sendCageRequest("add_cage", params, listener);
	}
	
	public static void claimCollectionReward(String itemId, String type, int gender, String name, ResponseListener listener)
	{
		String params = "collection_id=" + itemId + "&size=" + name + "&reward_user_cage_id=" + type + "&reward_cursor=" + gender;
		sendCageRequest("claim_collection_reward", params, listener);
	}
	
	public static void changeParrotCage(String parrotId, String cageId, ResponseListener listener)
	{
		String params = "user_parrot_id=" + parrotId + "&user_cage_id=" + cageId;
		sendCageRequest("change_parrot_cage", params, listener);
	}
	
	public static void changeItemCage(String itemId, String cageId, ResponseListener listener)
	{
		String params = "user_item_id=" + itemId + "&user_cage_id=" + cageId;
		sendCageRequest("change_item_cage", params, listener);
	}
	
	public static void setCageName(String cageId, String cageName, ResponseListener listener)
	{
		String params = "user_cage_id=" + cageId + "&name=" + cageName;
		sendCageRequest("set_cage_name", params, listener);
	}
	
	public static void breeding(String parrotFatherId, String parrotMotherId, String inheritParentName, String isAncestral, String inheritedName, String gender, ResponseListener listener)
	{
		String params = "mother_id=" + parrotMotherId + "&father_id=" + parrotFatherId + "&name=" + inheritParentName + "&gender=" + isAncestral + "&size=" + inheritedName + "&anim_quality=" + gender;
		sendCageRequest("breeding", params, listener);
	}
	
	/**
	 * A type of -1 means no elixir is used, so elixir_id is left out; any other value is sent as
	 * elixir_id.
	 */
	public static void crossbreeding(String parrotFatherId, String parrotMotherId, int type, String inheritParentName, String isAncestral, String inheritedName, String gender, ResponseListener listener)
	{
		String params = "mother_id=" + parrotMotherId + "&father_id=" + parrotFatherId + "&name=" + inheritParentName + "&gender=" + isAncestral + "&size=" + inheritedName + "&anim_quality=" + gender;

		if(type != -1)
			params += "&elixir_id=" + type;

		sendCageRequest("crossbreeding", params, listener);
	}
	
	public static void getCrossBreededParrots(ResponseListener listener)
	{
		// Null params are skipped by sendCageRequest, so only the shared prefix is sent.
		sendCageRequest("get_cross_breeded_parrots", null , listener);
	}
	
	public static void sellItem(String itemId, ResponseListener listener)
	{
		String params = "user_item_id=" + itemId;
		sendCageRequest("sell_item", params, listener);
	}
	
	public static void setOpenChest(String cageId, ResponseListener listener)
	{
		String params = "user_cage_id=" + cageId;
		sendCageRequest("set_open_chest", params, listener);
	}
	
	public static void setAdRewardReceived(int rewardId, String rewardVideoUrl, int souvenirId, String testDeviceId, ResponseListener listener)
	{
		String params = "ad_id=" + rewardId + "&reward_type=" + rewardVideoUrl + "&reward_value=" + souvenirId + "&anim_quality=" + GameSettings.apiBaseUrl + "&position=" + testDeviceId + "&size=" + GameSettings.userName;
		sendCageRequest("set_ad_reward_recieved", params, listener);
	}
	
	public static void getGoals(ResponseListener listener)
	{
		sendCageRequest("get_goals", "", listener);
	}
	
	public static void sync(String syncisoff, ResponseListener listener)
	{
		String params = "sync=" + URLEncoder.encode(syncisoff);
		sendCageRequest("sync", params, listener);
	}
	
	/**
	 * Goes to the ad service URL without the cage prefix and is marked silent. If it fails, it is
	 * dropped from the queue and the worker does not block or show anything.
	 */
	public static void getAllAds(ResponseListener listener)
	{
		String market = DinoGame.getInstance().currentActivity.getResources().getString(R.string.configVersion);
		String app = DinoGame.getInstance().currentActivity.getResources().getString(R.string.si_app_uid);
		String udid = AppUtils.getHashedAndroidId(DinoGame.getInstance().mainActivity, true);
		String deviceName = URLEncoder.encode(AppUtils.getDeviceName());

		// Width is index 1 and height index 0 of GameSettings.screenSize, the same order as
		// getUserInfo.
		String params = "market=" + market + 
						"&app=" + app + 
						"&screen_width=" + GameSettings.screenSize[1] + 
						"&screen_height=" + GameSettings.screenSize[0] + 
						"&dev_id=" + udid + 
						"&device_model=" + deviceName;
		
		sendRequest("get_all_ads", params, AD_API_URL, true, listener);
	}
	
	public static void getUserCollections(ResponseListener listener)
	{
		sendCageRequest("get_user_collections", "", listener);
	}

	/**
	 * Each value is added only when it is non-zero or a non-empty array, so an idle sync posts
	 * little more than current_capacity and the three shared ids.
	 */
	public static void syncCage(int money, int experience, int feather, int gems, int cageId, JSONArray turnOff, JSONArray trade, JSONArray itemsToSpawnWhenTimeIsReached, ResponseListener listener)
	{	
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		if(money != 0)
			params.add(new BasicNameValuePair("sending_money", String.valueOf(money)));

		if(experience != 0)
			params.add(new BasicNameValuePair("sending_exp", String.valueOf(experience)));

		if(feather != 0)
			params.add(new BasicNameValuePair("sending_feather", String.valueOf(feather)));
		if(gems != 0)
			params.add(new BasicNameValuePair("current_food", String.valueOf(gems)));
		if(turnOff != null && turnOff.length() > 0)
			params.add(new BasicNameValuePair("items", turnOff.toString()));

		if(trade != null && trade.length() > 0)
			params.add(new BasicNameValuePair("parrots", trade.toString()));
		
		if(itemsToSpawnWhenTimeIsReached != null && itemsToSpawnWhenTimeIsReached.length() > 0)
			params.add(new BasicNameValuePair("expired_gifts", itemsToSpawnWhenTimeIsReached.toString()));
		
		// instantGrow is sent only when the stage's birdCount is positive.
		if (GameStage.instance.birdCount > 0)
		{
			params.add(new BasicNameValuePair("instantGrow", String.valueOf(GameStage.instance.birdCount)));
		}
		
		// rouletteSpin is included only when the user's config shows the roulette and the version
		// counter is above zero.
		if(UserDataManager.getInstance().userData.config.showRoulette)
		{
			if (ParrotDataManager.getInstance().version > 0)
				params.add(new BasicNameValuePair("rouletteSpin", String.valueOf(ParrotDataManager.getInstance().version)));
		}

		params.add(new BasicNameValuePair("current_capacity", String.valueOf(cageId)));

		Logger.debug("birdland_api", "syning cage : " + params.toString());

		postForm("sync_cage", params, listener, ApiRequest.METHOD_POST);
	}

	/**
	 * Wakes a worker that is blocked after a failed non-silent request so it retries the head of
	 * the queue, or continues if the queue was cleared. The listener argument is not used.
	 */
	public static void wakeWorker(ResponseListener listener)
	{
		synchronized(requestQueue)
		{
			requestQueue.notifyAll();
		}
	}

	/**
	 * Unlike sendCageRequest, no shared ids are added; params are joined after "&" even when
	 * empty.
	 */
	private static void sendRequest(String type, String params, String url, boolean silent, ResponseListener listener)
	{
		String r = String.valueOf(MathUtils.random(1, 1000000));
    	String fullURL = url + "t=" + type + "&" + params;
    	enqueueRequest(fullURL, type, silent, listener, r);
	}
	
	/**
	 * The three shared ids always come first, and params follow only when they are non-null and
	 * non-empty. For example, type "sell_item" with "user_item_id=5" gives
	 * "...t=sell_item&cage_owner_id=A&user_id=B&sync_user_cage_id=C&user_item_id=5".
	 */
	private static void sendCageRequest(String type, String params, ResponseListener listener)
	{
		String srcString = "&cage_owner_id=" + cageOwnerId + "&user_id=" + userId + "&sync_user_cage_id=" + syncUserCageId;

    	if(params != null && !params.equals(""))
    	{
    		srcString += "&" + params;
    	}

    	String r = String.valueOf(MathUtils.random(1, 1000000));
    	String url = API_URL + "t=" + type + srcString;

    	enqueueRequest(url, type, false, listener, r);
	}

	/**
	 * Signs and queues a GET request. The signature uses userId as it is now, not when the worker
	 * sends it.
	 */
	private static void enqueueRequest(String url, String action, boolean silent, ResponseListener listener, String r)
	{
		ApiRequest el = new ApiRequest();
		el.listener = listener;
		el.url = url;
		el.action = action;
		el.silent = silent;
		// Signature is a hash of the nonce, the salt and the current user id
    	el.sig = AppUtils.md5(r + "SIGNATURE_SALT" + userId);

    	// Signature, nonce, app version and the configVersion resource are appended last, after
    	// all call parameters. This needs DinoGame's current activity to be set.
    	el.url += "&sig=" + el.sig + "&r=" + r + "&v=" + version + "&configVersion=" + DinoGame.getInstance().currentActivity.getResources().getString(R.string.configVersion);

		// notifyAll wakes the worker whether it is idle on an empty queue or blocked after a
		// failure. In the second case, queueing a new request also makes it retry the request at
		// the head.
		synchronized(requestQueue) {
			requestQueue.add(el);
			requestQueue.notifyAll();
		}
	}
	
	/**
	 * Adds the three shared ids to the caller's list, which changes that list, and sends only
	 * "t=action" in the URL. If the form entity cannot be built, the stack trace is printed and
	 * nothing is queued, so the listener is never called.
	 */
	private static void postForm(String action, ArrayList<NameValuePair> params, ResponseListener listener, int method)
	{
		params.add(new BasicNameValuePair("cage_owner_id", cageOwnerId));
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("sync_user_cage_id", syncUserCageId));
		
		String r = String.valueOf(MathUtils.random(1, 1000000));
		String url = API_URL + "t=" + action;

		try {
			enqueueForm(url, action, new UrlEncodedFormEntity(params), listener, method, r);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same signing and queueing as enqueueRequest, but it stores the form entity and method so the
	 * worker builds a POST. silent stays false, so form posts always take the blocking error path.
	 */
	private static void enqueueForm(String url, String action, HttpEntity entity, ResponseListener listener, int method, String r)
	{	
		ApiRequest el = new ApiRequest();
		el.listener = listener;
		el.url = url;
		el.action = action;
		el.method = method;
		el.entity = entity;
    	el.sig = AppUtils.md5(r + "SIGNATURE_SALT" + userId);
    	
    	el.url += "&sig=" + el.sig + "&r=" + r + "&v=" + version + "&configVersion=" + DinoGame.getInstance().currentActivity.getResources().getString(R.string.configVersion);
    	
		synchronized(requestQueue) {
			requestQueue.add(el);
			requestQueue.notifyAll();
		}
	}
	
	/**
	 * Reports when there is no UserDataManager at all, or when user data exists and its config has
	 * sendHandledErrors set. With a manager but null userData, nothing is reported.
	 */
	public static void reportError(String error, Context context)
	{
		if((UserDataManager.getInstance() != null && 
			UserDataManager.getInstance().userData != null && UserDataManager.getInstance().userData.config.sendHandledErrors) || UserDataManager.getInstance() == null)
		{
			CrashReporter cr = new CrashReporter(context, error);
			cr.start();
		}
	}
	
	/**
	 * One queued call. The defaults make a GET that is not silent unless the enqueue method sets
	 * otherwise.
	 */
	private static class ApiRequest
	{
		public final static int METHOD_POST = 1;
		public final static int METHOD_GET = 2;

	    ResponseListener listener;
	    String url;
	    String action;
	    String sig;
	    int method = METHOD_GET;
	    HttpEntity entity = null;
	    boolean silent = false;
	 }
	 
	 /**
	  * Applied to every request by the worker: two-minute connect and read timeouts (120000 ms)
	  * and Nagle's algorithm turned off.
	  */
	 private static final HttpParams httpParams = new BasicHttpParams();

    static{
        HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
        HttpConnectionParams.setSoTimeout(httpParams, 120000);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
    }
	 
	/**
	 * A daemon thread, so it does not keep the process alive. It loops until interrupted, handling
	 * one request per pass.
	 */
	static class RequestWorker extends Thread
	{
		/**
		 * Created lazily on the first request and then reused for all later ones.
		 */
		private DefaultHttpClient httpClient;
			
		public RequestWorker()
		{
			setDaemon(true);
		}
			
		@Override
		public void run() {
			try {
				do
				{
					synchronized(requestQueue){
						// Waits only when empty. Notifications come from enqueue calls and
						// wakeWorker.
						if(requestQueue.size() == 0) {
							requestQueue.wait();
						}
					}
						
					// Re-checks after waking, because a notify can arrive with nothing queued, for
					// example from wakeWorker after the queue was cleared.
					if(requestQueue.size() == 0) continue;
					
					ApiRequest el;	
					synchronized(requestQueue){
						// Peeks without removing, so the request remains at the head until it
						// succeeds or is dropped. This is what makes a failed request be retried
						// on the next pass.
						el = (ApiRequest)requestQueue.get(0);
					}
					
					if(httpClient == null)
						httpClient = new DefaultHttpClient();
					
					HttpUriRequest request = null;
					
					if(el.method == ApiRequest.METHOD_GET)
					{
						// Both branches pass the stored URL through GameSettings.serverUrl before
						// building the request.
						request = new HttpGet(GameSettings.serverUrl(el.url));
					} else if(el.method == ApiRequest.METHOD_POST)
					{
						request = new HttpPost(GameSettings.serverUrl(el.url));
						((HttpPost) request).setEntity(el.entity);
					}

					request.setParams(httpParams);

					int statusCode = -1;
					String responseStr = null;

					// A failed non-silent request stays queued and the worker waits until wakeWorker() is called
					try {
						// Called with a null JSON object, so it logs the URL and any form fields;
						// the response line then fails inside logResponse's catch.
						logResponse(el, null, el.action);

						// Analytics dispatch errors are swallowed so they never affect the API
						// call.
						try {
							GAServiceManager.getInstance().dispatch();
						} catch (Exception e) {
						}

						HttpResponse response = httpClient.execute(request);

						statusCode = response.getStatusLine().getStatusCode();
						// read before the status check too: an unread answer holds the client's only connection, and the retry fails
						responseStr = NetworkUtils.readResponse(response);
						
						// Only 5xx codes count as server down. Other codes, including 4xx, go on
						// to JSON parsing, and a non-JSON body then fails there.
						if(statusCode >= 500)
							throw new ServerDownException("Server is down, statusCode: "+statusCode);
						
						JSONObject jsonObject;

						// A top-level array is accepted by wrapping it, so {"values": [...]} is
						// what the listener sees for an array response.
						try {
							 jsonObject = new JSONObject(responseStr);
						} catch (JSONException e) {
							JSONArray jsonArray = new JSONArray(responseStr);
							jsonObject = new JSONObject();
							jsonObject.put("values", jsonArray);
						}
						
						if(el.listener != null)
						{
							// The listener runs before "events" are applied and before the request
							// is removed. If it throws JSONException, the request goes through the
							// parse-failure path below instead of counting as done.
							el.listener.onSuccess(jsonObject);
						}
						
						// Any response may carry an "events" object, which is passed to
						// UserDataManager.applyUpdate regardless of which call was made.
						if(jsonObject.has("events"))
						{
							JSONObject eventObj = jsonObject.getJSONObject("events");	
							UserDataManager.getInstance().applyUpdate(eventObj);
						}

						synchronized(requestQueue){
							requestQueue.remove(el);
						}
						
						logResponse(el, jsonObject, el.action);
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.errorValues("birdland_api", new Object[]{responseStr});
							
						if(!el.silent)
						{
							synchronized(requestQueue) { 
								// A non-silent parse failure drops every pending request, not just
								// this one, before blocking.
								requestQueue.clear();
							}
								
							DinoGame.getInstance().runOnUi(new ShowInterstitialRunnable(this));
							
							if(responseStr != null)
							{
								try {
									// Reports at most the first 600 characters of the body. For
									// example, a 2000-character HTML page is cut to 600.
									String error = responseStr.substring(0, responseStr.length() >= 600 ? 600 : responseStr.length());
									reportError(error, DinoGame.getInstance().currentActivity);
								} catch (Exception e2) {}
							}
							
							if(el.listener != null)
							{
								el.listener.onError(responseStr, e);
							}
							
							synchronized(requestQueue)
							{
								// Blocks until notified. The queue is empty at this point, so the
								// worker simply resumes waiting for new work.
								requestQueue.wait();
							}
						} else {
							synchronized(requestQueue){
								requestQueue.remove(el);
							}
						}
						
						logResponse(el, null, el.action);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						
						if(!el.silent)
						{
							DinoGame.getInstance().currentActivity.runOnUiThread(new EnableMusicRunnable(this));
								
							synchronized(requestQueue)
							{
								requestQueue.wait();
							}
						} else {
							synchronized(requestQueue){
									requestQueue.remove(el);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						
						if(!el.silent)
						{
							DinoGame.getInstance().currentActivity.runOnUiThread(new EnableSfxRunnable(this));
							
							synchronized(requestQueue)
							{
								requestQueue.wait();
							}
						} else {
							synchronized(requestQueue){
								requestQueue.remove(el);
							}
						}
					} catch(ServerDownException e) {	
						e.printStackTrace();
						
						if(!el.silent)
						{
							DinoGame.getInstance().currentActivity.runOnUiThread(new SetLevelRunnable(this, statusCode));
								
							synchronized(requestQueue)
							{
								requestQueue.wait();
							}
						} else {
							synchronized(requestQueue){
								requestQueue.remove(el);
							}
						}
					}
				} while(!Thread.interrupted());
			} catch(InterruptedException e)
			{
				Logger.error("api is interapted " + e);
			}
		}
	}
	
	/**
	 * Separates 5xx answers from I/O and parse failures so they get their own handling path.
	 */
	private static class ServerDownException extends Exception
	{
		public ServerDownException(String msg)
		{
			super(msg);
		}
	}
	
	/**
	 * Logs a request's URL and, for POST, each form field, then the response with an indent of 3.
	 * All failures are swallowed, so logging never affects the request.
	 */
	private static void logResponse(Object obj, JSONObject jsonObject, String pAction)
	{
		Logger.debug("birdland_api", "+++++++++++++++++++++++++++++++++++++");
		
		try {
			if(obj instanceof ApiRequest)
			{
				ApiRequest el = (ApiRequest)obj;
				Logger.debug("birdland_api", pAction + ":" + el.url);
				
				if(el.method == ApiRequest.METHOD_POST)
				{
					// Reads the stored form entity a second time. This works because a URL-encoded
					// form entity is built from a string and can be read repeatedly.
					String str = FileStore.readString(el.entity.getContent());
					
					String[] arr = str.split("&");
					
					for(int i = 0; i < arr.length; i++)
					{
						// A field with an empty value such as "name=" splits into one element, so
						// pair[1] throws. The catch then ends logging for that request at that
						// field.
						String[] pair = arr[i].split("=");

						Logger.debug("birdland_api", pair[0] + "=" + pair[1]);
					}
				}
			} else {
				Logger.debug("birdland_api", obj.toString());
			}
			
			Logger.debug("birdland_api", "response: " + jsonObject.toString(3));
			
		} catch (Exception e) {
		}
	}
}
