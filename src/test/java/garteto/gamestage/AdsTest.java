/*
 * Robolectric tests for the ad and promotion parts of the game screen: the house-ad banner and its
 * install reward, the interstitial on cage switches, the cross-promo play button and the fish link
 * dialog. Each test puts config and start changes into GameServer's static maps before starting in
 * the cage. It then checks the server calls, the intents recorded by the shadow activity, the
 * dialogs Robolectric saw shown and the captured log lines. The manager singletons are nulled
 * before each test and the maps cleared after it, so no test sees another's state.
 */
package garteto.gamestage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.dinogame.ChromeSteps;
import com.calnoria.dinogame.R;

import garteto.breeding.AdManager;
import garteto.breeding.GoalManager;
import garteto.breeding.InterstitialAdManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.dialog.AdDialog;
import garteto.dialog.MessageDialog;
import garteto.dialog.SocialSteps;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Scene.set with a Class as target writes the static field, passing a null receiver to the
	 * reflected field.
	 */
	@Before
	public void newProcess() throws Exception {
		// each run stands for a new process: no ad list or goal manager of an earlier run
		Scene.set(AdManager.class, "instance", null);
		Scene.set(InterstitialAdManager.class, "instance", null);
		Scene.set(GoalManager.class, "instance", null);
	}

	@After
	public void clearConfig() {
		// These maps are static and shared by every test in the JVM, so leaving them filled would
		// change the next test's start.
		GameServer.configChanges.clear();
		GameServer.startChanges.clear();
	}

	/** The house-ad banner: get_all_ads, a tap opens AdDialog, its image opens the store; installing the app earns the reward. */
	@Test
	public void bannerAdRewardsTheInstall() throws Exception {
		GameServer.configChanges.put("show_banner", 1);
		GameServer.configChanges.put("show_ads1", 1);
		GameRun run = ChromeSteps.startInCage();
		try {
			// The ad list is fetched while the cage starts, so the call is already recorded when
			// startInCage returns.
			assertNotNull(run.server.lastCall("get_all_ads"));
			// The button must be both built and added to a stage; a button not yet added has no
			// stage, and its screen position can't be worked out.
			assertTrue(run.waitFor(() -> GameStage.instance.adBannerButton != null && GameStage.instance.adBannerButton.getStage() != null, 5000));
			run.tap(GameStage.instance.adBannerButton);
			assertTrue(run.waitFor(() -> run.dialog() instanceof AdDialog, 2000));
			run.click(run.dialog().findViewById(R.id.img));
			// This is the intent the image click started; its referrer suffix is only checked to
			// be present.
			Intent store = shadowOf(run.activity).getNextStartedActivity();
			assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.example.fishgame&referrer="));
			// Six seconds pass with the app not installed and must bring no reward call, so the
			// reward checked below can only come from the install.
			run.step(6000);
			assertEquals(null, run.server.lastCall("set_ad_reward_recieved"));
			PackageInfo app = new PackageInfo();
			app.packageName = "com.example.fishgame";
			// The package is installed through the shadow package manager, and the reward call is
			// then awaited for up to 6 s.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
			assertTrue(run.waitFor(() -> run.server.lastCall("set_ad_reward_recieved") != null, 6000));
			Map<String, String> reward = run.server.lastCall("set_ad_reward_recieved");
			// The ad id, reward type and value are checked against the call sent to the server;
			// the toast below shows the same value and type.
			assertEquals("7", reward.get("ad_id"));
			assertEquals("feather", reward.get("reward_type"));
			assertEquals("5", reward.get("reward_value"));
			assertTrue(run.waitFor(() -> ShadowToast.getLatestToast() != null
					&& ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().equals("You got 5 feathers as a reward"), 2000));
		} finally {
			run.finish();
		}
	}

	/** With goals off in the config, the HUD and the house-ad banner still show, with no goal button. */
	@Test
	public void goalsOffStillBuildTheHudAndBanner() throws Exception {
		GameServer.configChanges.put("show_goals1", 0);
		GameServer.configChanges.put("show_banner", 1);
		GameServer.configChanges.put("show_ads1", 1);
		GameRun run = ChromeSteps.startInCage();
		try {
			assertTrue(run.waitFor(() -> GameStage.instance.adBannerButton != null && GameStage.instance.adBannerButton.getStage() != null, 5000));
			// With goals off, the goal button is never built at all, rather than built and hidden.
			assertEquals(null, GameStage.instance.goalButton);
		} finally {
			run.finish();
		}
	}

	/** Switching cages shows the picked house ad full screen (AdDialog), only as many times as its fullscreen_count (1), and asks InMobi for one (the stand-in has none). */
	@Test
	public void interstitialShowsUpToItsCount() throws Exception {
		GameServer.configChanges.put("show_banner", 1);
		GameServer.configChanges.put("enable_inmobi_ads", 1);
		GameServer.startChanges.put("cages", 2);
		// This is called before startInCage, so the start already sees a player who has played
		// before.
		ChromeSteps.returningPlayer();
		GameRun run = ChromeSteps.startInCage();
		try {
			SocialSteps.tapHud(run, "cageButton");
			run.click(SocialSteps.cageCell(run.dialog(), 1));
			assertTrue(run.waitFor(() -> shownAd() != null, 3000));
			assertTrue(run.waitFor(AdsTest::inMobiHadNoAd, 1000));
			run.click(shownAd().findViewById(R.id.btn_close));
			// The second cage's id is read after the first switch, and the wait then needs both
			// the id and the cage list without Rosy.
			String second = ((Cage) UserDataManager.getInstance().userData.cages.get(1)).userCageId;
			assertTrue(run.waitFor(() -> second.equals(GameStage.instance.currentCageData.userCageId) && !run.cage().contains("Rosy"), 10000));
			SocialSteps.tapHud(run, "cageButton");
			run.click(SocialSteps.cageCell(run.dialog(), 0));
			assertTrue(run.waitFor(() -> run.cage().contains("Rosy"), 10000));
			// The half-second step gives a second interstitial time to appear after the switch
			// back, before the count is checked.
			run.step(500);
			assertEquals(1, adDialogs());
		} finally {
			run.finish();
		}
	}

	/** With the cross-promo set and its game not installed, the HUD shows the play button; a tap opens the promo link. */
	@Test
	public void playButtonOpensThePromo() throws Exception {
		GameServer.configChanges.put("show_newgame_animatedplaybutton", 1);
		GameServer.configChanges.put("newgame_animatedplaybutton_icon", "play_icon.png");
		GameServer.configChanges.put("newgame_animatedplaybutton_pack", "play_icon.atlas");
		GameServer.configChanges.put("newgame_animatedplaybutton_package", "com.example.puppygame");
		GameServer.configChanges.put("newgame_animatedplaybutton_action", "market://details?id=com.example.puppygame");
		GameRun run = ChromeSteps.startInCage();
		try {
			assertTrue(run.waitFor(() -> puppyButton() != null && puppyButton().getStage() != null, 5000));
			run.tap(puppyButton());
			Intent promo = shadowOf(run.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, promo.getAction());
			assertEquals("market://details?id=com.example.puppygame", promo.getDataString());
		} finally {
			run.finish();
		}
	}

	/** A player who has paid is not shown InMobi interstitials: a cage switch doesn't ask for one. */
	@Test
	public void paidPlayerGetsNoInMobiInterstitial() throws Exception {
		GameServer.configChanges.put("enable_inmobi_ads", 1);
		GameServer.startChanges.put("cages", 2);
		GameServer.startChanges.put("paid", 1);
		ChromeSteps.returningPlayer();
		GameRun run = ChromeSteps.startInCage();
		try {
			SocialSteps.tapHud(run, "cageButton");
			run.click(SocialSteps.cageCell(run.dialog(), 1));
			assertTrue(run.waitFor(() -> !run.cage().contains("Rosy"), 10000));
			// waitFor gives false when its 1 s passes without the log line, so this asserts that
			// the no-fill message was never logged.
			assertFalse(run.waitFor(AdsTest::inMobiHadNoAd, 1000));
		} finally {
			run.finish();
		}
	}

	/** With the fish dialog on, the HUD's fish-guard button opens dialog 19, whose button opens the config's fish link. */
	@Test
	public void fishGuardButtonOpensTheFishLink() throws Exception {
		GameServer.configChanges.put("show_fish_dialog", 1);
		GameServer.configChanges.put("fish_url", "market://details?id=com.example.fishgame");
		GameRun run = ChromeSteps.startInCage();
		try {
			run.tap(Scene.actor(GameStage.instance, "fishGuardButton"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof MessageDialog, 2000));
			run.click(run.dialog().findViewById(R.id.btnBuy));
			Intent fish = shadowOf(run.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, fish.getAction());
			assertEquals("market://details?id=com.example.fishgame", fish.getDataString());
			// Clicking the link button must also leave no dialog showing.
			assertEquals(null, run.dialog());
		} finally {
			run.finish();
		}
	}

	/** The InMobi listener's no-fill path ran: InMobi was asked for an interstitial. */
	private static boolean inMobiHadNoAd() {
		// Reads Robolectric's captured log for the tag "dinogame" and matches the message exactly.
		return ShadowLog.getLogsForTag("dinogame").stream().anyMatch(log -> log.msg.equals("InMobi onInterstitialFailed"));
	}

	/**
	 * Counts shown AdDialogs whether or not they have since been closed.
	 */
	private static long adDialogs() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdDialog).count();
	}

	/**
	 * Gives null while no AdDialog is showing, so the waits above can poll it.
	 */
	private static Dialog shownAd() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdDialog && d.isShowing()).findFirst().orElse(null);
	}

	private static Actor puppyButton() {
		// Read by reflection and null until the button is built, so callers check for null and for
		// a stage before tapping it.
		return (Actor) Scene.get(GameStage.instance, "puppyButton");
	}
}
