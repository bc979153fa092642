package garteto.gamestage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.ChromeSteps;
import com.calnoria.dinogame.R;

import garteto.breeding.AdManager;
import garteto.dialog.AdDialog;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void newProcess() throws Exception {
		// each run stands for a new process: no ad list of an earlier run
		Field manager = AdManager.class.getDeclaredField("instance");
		manager.setAccessible(true);
		manager.set(null, null);
	}

	@After
	public void clearConfig() {
		GameServer.configChanges.clear();
	}

	/** The house-ad banner: get_all_ads, a tap opens AdDialog, its image opens the store; installing the app earns the reward. */
	@Test
	public void bannerAdRewardsTheInstall() throws Exception {
		GameServer.configChanges.put("show_banner", 1);
		GameServer.configChanges.put("show_ads1", 1);
		GameRun run = ChromeSteps.startInCage();
		try {
			assertNotNull(run.server.lastCall("get_all_ads"));
			assertTrue(run.waitFor(() -> GameStage.instance.adBannerButton != null && GameStage.instance.adBannerButton.getStage() != null, 5000));
			// the banner's own click handler, as a touch on it runs it (a tap at its centre doesn't reach it under the stand-in)
			run.onGameThread(() -> GameStage.instance.adBannerButton.listener.onClick(GameStage.instance.adBannerButton));
			assertTrue(run.waitFor(() -> run.dialog() instanceof AdDialog, 2000));
			run.click(run.dialog().findViewById(R.id.img));
			Intent store = shadowOf(run.activity).getNextStartedActivity();
			assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.example.fishgame&referrer="));
			run.step(6000);
			assertEquals(null, run.server.lastCall("set_ad_reward_recieved"));
			PackageInfo app = new PackageInfo();
			app.packageName = "com.example.fishgame";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
			assertTrue(run.waitFor(() -> run.server.lastCall("set_ad_reward_recieved") != null, 6000));
			Map<String, String> reward = run.server.lastCall("set_ad_reward_recieved");
			assertEquals("7", reward.get("ad_id"));
			assertEquals("feather", reward.get("reward_type"));
			assertEquals("5", reward.get("reward_value"));
			assertTrue(run.waitFor(() -> ShadowToast.getLatestToast() != null
					&& ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().equals("You got 5 feathers as a reward"), 2000));
		} finally {
			run.finish();
		}
	}
}
