/*
 * Sends Google Analytics screen views and events through EasyTracker's shared tracker. The
 * constructor binds EasyTracker to the activity and stamps the app version on that tracker, while
 * the static methods fetch the shared tracker on each call rather than using the field. Each fixed
 * view or event method swallows any Exception, so a failed send does not reach its caller;
 * trackEvent alone lets exceptions through.
 */
package garteto.dialog2;

import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import garteto.breeding.UserDataManager;

public class AnalyticsTracker {
	private Tracker tracker;

	/**
	 * The context is set on EasyTracker before its tracker is fetched, and the version code is
	 * recorded as the app version on that tracker.
	 */
	public AnalyticsTracker(MainActivity mainActivity) {
		EasyTracker.getInstance().setContext(mainActivity);
		tracker = EasyTracker.getTracker();
		tracker.setAppVersion(String.valueOf(SocialinApplication.versionCode));
	}
	
	public static void trackGameCanvasView() {
		try {
			EasyTracker.getTracker().sendView("pv_see_game_canvas");
		} catch (Exception e){
			
		}
	}
	
	public static void trackShopView() {
		try {
			EasyTracker.getTracker().sendView("pv_enter_shop");
		} catch (Exception e){
			
		}
	}

	public static void trackVisitFriendCageView() {
		try {
			EasyTracker.getTracker().sendView("pv_visit_friend_cage");
		} catch (Exception e){
			
		}
	}
	
	public static void trackGoalDialogView() {
		try {
			EasyTracker.getTracker().sendView("pv_open_goal_dialog");
		} catch (Exception e){
			
		}
	}

	public static void trackVisitFriendsCagesView() {
		try {
			EasyTracker.getTracker().sendView("pv_visit_friends_other_cages");
		} catch (Exception e){
			
		}
	}

	public static void trackVisitCageView() {
		try {
			EasyTracker.getTracker().sendView("pv_visit_cage");
		} catch (Exception e){
			
		}
	}

	public static void trackPutEggInFriendsBasketView() {
		try {
			EasyTracker.getTracker().sendView("pv_putegg_in_friends_basket");
		} catch (Exception e){
			
		}
	}

	public static void trackUnlockThemeView() {
		try {
			EasyTracker.getTracker().sendView("pv_unlock_theme");
		} catch (Exception e){
			
		}
	}

	public static void trackUnlockItemView() {
		try {
			EasyTracker.getTracker().sendView("pv_unlock_item");
		} catch (Exception e){
			
		}
	}

	public static void trackUnlockFishView() {
		try {
			EasyTracker.getTracker().sendView("pv_unlock_fish");
		} catch (Exception e){
			
		}
	}

	public static void trackVisitFriendFromGiftsView() {
		try {
			EasyTracker.getTracker().sendView("pv_visit_friend_from_gifts");
		} catch (Exception e){
			
		}
	}
	
	/**
	 * Unlike the view methods this sends an event, with category "screenshot", an empty label and
	 * value 0.
	 */
	public static void trackScreenshotSaved() {
		try {
			EasyTracker.getTracker().sendEvent("screenshot", "event_save_screenshot", "", 0L);
		} catch (Exception e){
			
		}
	}

	/**
	 * Not guarded: any exception here, including one from a null userData, reaches the caller;
	 * each event is tagged with the player's level in custom dimension 1 before it is sent.
	 */
	public static void trackEvent(String category, String action, String label, long value) {
		EasyTracker.getTracker().setCustomDimension(1, "" + UserDataManager.getInstance().userData.level);
		EasyTracker.getTracker().sendEvent(category, action, label, value);
	}
	


	/**
	 * Both ad dialog events share category "ad_dialog", an empty label and value 1.
	 */
	public static void trackOpenAdDialog() {
		try {
			EasyTracker.getTracker().sendEvent("ad_dialog", "open_ad_dialog", "", 1L);
		} catch (Exception e){}
	}
	
	public static void trackAdRewardReceived() {
		try {
			EasyTracker.getTracker().sendEvent("ad_dialog", "get_ad_reward", "", 1L);
		} catch (Exception e){
			
		}
	}

}
