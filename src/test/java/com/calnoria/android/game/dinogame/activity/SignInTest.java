/*
 * Covers the social sign-ins reached from the friends dialog: linking and unlinking a Facebook
 * account, Google sign-in with its +1 and level-up share, the choice between two saved games, and
 * a connect attempt with no network. Each test starts through start and opens the dialog through
 * friends. Results are read from toasts, the server's recorded calls, the user data, and the
 * Robolectric shadows of the activity, alarm and connectivity services. The replace test switches
 * the signed-in accounts through system properties and clears them in finally.
 */
package com.calnoria.android.game.dinogame.activity;

import static garteto.gamestage.Scene.get;
import static garteto.dialog.SocialSteps.hudButton;
import static garteto.dialog.SocialSteps.text;
import static garteto.dialog.SocialSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.dialog.FriendsDialog;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Clears any seeded start changes so the default level-1 player with Rosy loads, waits up to
	 * 30 s for the game screen, then marks the player as having a name.
	 */
	static GameRun start() throws Exception {
		GameServer.startChanges.clear();
		GameRun run = GameRun.start(null);
		assertTrue(run.waitFor(() -> run.screen().equals("GameScreen") && run.cage().contains("Rosy") && run.hud().startsWith("level 1"), 30000));
		GamePreferences.getInstance().setHasName(true);
		return run;
	}

	/**
	 * Lets the game run 600 ms before tapping the HUD friend button and 300 ms after it, checks
	 * that the top dialog is a FriendsDialog, and returns it.
	 */
	static Dialog friends(GameRun run) throws Exception {
		run.step(600);
		run.tap(hudButton("friendButton"));
		run.step(300);
		assertTrue(run.dialog() instanceof FriendsDialog);
		return run.dialog();
	}

	/**
	 * True once any alarm is scheduled; the tests take a scheduled alarm as the game's restart.
	 */
	static boolean restartSet(GameRun run) {
		return Shadows.shadowOf((AlarmManager) run.activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null;
	}

	/** Facebook connect links the account (connect_fb), disconnect unlinks it (disconnect_fb). */
	@Test
	public void facebookConnectAndDisconnect() throws Exception {
		GameRun run = start();
		try {
			run.click(friends(run).findViewById(R.id.btn_connect_fb));
			assertTrue(run.waitFor(() -> toast().equals("Connected."), 5000));
			// The id and name sent with connect_fb are those the sign-in returned, and the same id
			// must also be stored in the user data.
			assertEquals("100001", run.server.lastCall("connect_fb").get("fbId"));
			assertEquals("Local Tester", run.server.lastCall("connect_fb").get("fbName"));
			assertEquals("100001", UserDataManager.getInstance().userData.fbId);

			View signOut = friends(run).findViewById(R.id.btn_fb_sign_out);
			assertEquals(View.VISIBLE, signOut.getVisibility());
			run.click(signOut);
			assertTrue(run.waitFor(() -> toast().equals("Signed out."), 5000));
			assertEquals("100001", run.server.lastCall("disconnect_fb").get("fbId"));
			// Disconnecting sets fbId to the empty string.
			assertEquals("", UserDataManager.getInstance().userData.fbId);
		} finally {
			run.finish();
		}
	}

	/** Google sign-in registers the player (connect_google_plus); signed in, +1 and the level-up share open Google+; sign-out. */
	@Test
	public void googleSignInShareAndSignOut() throws Exception {
		GameRun run = start();
		try {
			run.click((View) get(friends(run), "signInButton"));
			assertTrue(run.waitFor(() -> toast().equals("Local Tester is connected."), 5000));
			assertEquals("200001", run.server.lastCall("connect_google_plus").get("google_plus_id"));
			assertEquals("200001", UserDataManager.getInstance().userData.googlePlusId);

			Dialog friends = friends(run);
			View plusOne = (View) get(friends, "plusOneButton");
			assertEquals(View.VISIBLE, plusOne.getVisibility());
			run.click(plusOne);
			ShadowActivity.IntentForResult plus = Shadows.shadowOf(run.activity).getNextStartedActivityForResult();
			// Robolectric records the started activity instead of running it; the +1 click starts
			// it with request code 0.
			assertEquals(0, plus.requestCode);
			friends.dismiss();

			// The reward is shown through onGameThread, and the wait then needs a dialog whose
			// text contains "2" before the share is clicked.
			run.onGameThread(() -> RewardDisplay.getInstance().showReward(23, (Object) 50, false));
			assertTrue(run.waitFor(() -> run.dialog() != null && text(run.dialog()).contains("\"2\""), 5000));
			run.click(run.dialog().findViewById(R.id.shareButton));
			ShadowActivity.IntentForResult share = Shadows.shadowOf(run.activity).getNextStartedActivityForResult();
			assertEquals(0, share.requestCode);
			// The share intent's extras must contain the level-2 text; the intent and its extras
			// form the failure message.
			assertTrue(share.intent.toString() + share.intent.getExtras(), String.valueOf(share.intent.getExtras()).contains("reached level 2!"));

			friends = friends(run);
			run.click(friends.findViewById(R.id.sign_out_button));
			// Sign-out disconnects the API client and shows the sign-in button again.
			assertFalse(run.activity.gameHelper.getApiClient().isConnected());
			assertEquals(View.VISIBLE, ((View) get(friends, "signInButton")).getVisibility());
		} finally {
			run.finish();
		}
	}

	/** A linked id on another account ("replace"): keep this game (update_google_plus_or_fb_map) or take the other; both restart. */
	@Test
	public void replaceKeepsOrRestoresAccount() throws Exception {
		GameRun run = start();
		try {
			// With this property the Facebook sign-in returns an id that already has a saved game,
			// which brings the choice dialog listing levels 1 and 3.
			System.setProperty("standin.facebook.user", "300001:Ada Lark");
			run.click(friends(run).findViewById(R.id.btn_connect_fb));
			assertTrue(run.waitFor(() -> text(run.dialog()).contains("Choose your game"), 5000));
			assertEquals("\"Choose your game\" \"This account already has a saved game. Which one do you want to keep?\" \"Notice\" \"Level 1\" \"Level 3\"", text(run.dialog()).trim());
			// Skip keeps the current game: it maps the Facebook id to this account and schedules
			// the restart alarm.
			run.click(run.dialog().findViewById(R.id.btnSkip));
			assertTrue(run.waitFor(() -> restartSet(run), 5000));
			assertEquals("300001", run.server.lastCall("update_google_plus_or_fb_map").get("google_plus_or_fb_id"));
			assertEquals("fb", run.server.lastCall("update_google_plus_or_fb_map").get("connect_param"));
			// The current user id is kept to show that the next choice switches accounts.
			String me = UserDataManager.getInstance().userData.userId;

			System.setProperty("standin.google.user", "400001:Ada Lark");
			run.click((View) get(friends(run), "signInButton"));
			assertTrue(run.waitFor(() -> run.server.lastCall("connect_google_plus") != null && text(run.dialog()).contains("Choose your game"), 5000));
			assertEquals("400001", run.server.lastCall("connect_google_plus").get("google_plus_id"));
			// Buy takes the other saved game: the stored user id moves away from the old one and
			// matches the user data now loaded.
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertFalse(me.equals(GamePreferences.getInstance().getBirdlandUserId()));
			assertEquals(UserDataManager.getInstance().userData.userId, GamePreferences.getInstance().getBirdlandUserId());
		} finally {
			// The properties are cleared so later tests sign in with the default accounts.
			System.clearProperty("standin.facebook.user");
			System.clearProperty("standin.google.user");
			run.finish();
		}
	}

	/** Without a network, connecting shows the connection error (retry or quit) and sends nothing. */
	@Test
	public void facebookConnectOffline() throws Exception {
		GameRun run = start();
		try {
			Dialog friends = friends(run);
			// With no active network, the connect click must stop at the error dialog, and
			// connect_fb is never recorded.
			Shadows.shadowOf((ConnectivityManager) run.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			run.click(friends.findViewById(R.id.btn_connect_fb));
			assertNotNull(run.dialog());
			assertEquals("\"Something went wrong.\" \"Try again\" \"Quit\"", text(run.dialog()).trim());
			assertNull(run.server.lastCall("connect_fb"));
		} finally {
			run.finish();
		}
	}
}
