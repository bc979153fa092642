package garteto.gamestage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calnoria.android.game.dinogame.ChromeSteps;

import garteto.breeding.GamePreferences;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.breeding.ValuesManager;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class CageSyncTest {

	/** The 60 s sync timer sends sync_cage only when something changed, then the counters start again from zero. */
	@Test
	public void timerSyncsOnlyChanges() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			run.onGameThread(() -> GameStage.instance.getSpawnTimer().update(61f));
			run.step(500);
			assertNull(run.server.lastCall("sync_cage"));
			run.onGameThread(() -> RewardDisplay.getInstance().showReward(21, 30, false));
			run.onGameThread(() -> GameStage.instance.getSpawnTimer().update(61f));
			assertTrue(run.waitFor(() -> run.server.lastCall("sync_cage") != null, 2000));
			assertEquals("30", run.server.lastCall("sync_cage").get("sending_money"));
			assertEquals(0, RewardDisplay.getInstance().coins);
			int calls = run.server.calls.size();
			run.onGameThread(() -> GameStage.instance.getSpawnTimer().update(61f));
			run.step(500);
			assertEquals(calls, run.server.calls.size());
		} finally {
			run.finish();
		}
	}

	/** Back syncs the cage; events in the answer set the HUD's coins and feathers; pausing saves the player locally. */
	@Test
	public void backSyncsAndEventsUpdateTheCounters() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			run.server.events = new JSONObject().put("money", 900).put("feather", 33).put("experience", 0);
			run.onGameThread(() -> RewardDisplay.getInstance().showReward(22, 2, false));
			ChromeSteps.back(run);
			assertTrue(run.waitFor(() -> run.hud().equals("level 1, coins 900, feathers 33"), 3000));
			assertEquals("2", run.server.lastCall("sync_cage").get("sending_feather"));
			run.controller.pause();
			GamePreferences prefs = GamePreferences.getInstance();
			assertEquals(33, prefs.getFeathers());
			run.controller.resume();
		} finally {
			run.finish();
		}
	}

	/** Collection progress goes out with the collections sync (t=sync); the answer marks its rows synced, so the next sync has nothing to send; a collections reply that fails to parse is fetched again. */
	@Test
	public void collectionSyncMarksTheRows() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			// what a friend's basket gives: a Red feather (item 21) of the Feathers collection (2)
			run.onGameThread(() -> ValuesManager.getInstance().applyChange(21, 2));
			run.step(200);
			run.onGameThread(() -> UserDataManager.getInstance().syncCollections());
			assertTrue(run.waitFor(() -> run.server.lastCall("sync") != null, 5000));
			assertEquals("{\"collection_items\":[{\"21\":1}]}", run.server.lastCall("sync").get("sync"));
			run.step(300);
			run.onGameThread(() -> UserDataManager.getInstance().syncCollections());
			run.step(500);
			assertEquals(1, run.server.calls.stream().filter(c -> "sync".equals(c.get("t"))).count());

			// a fetched reply that doesn't parse leaves the stored version at -1, so the next start fetches again
			ValuesManager.getInstance().ready = false;
			ValuesManager.getInstance().onSuccess(new JSONObject());
			assertEquals(-1, GamePreferences.getInstance().getCollectionVersion());
		} finally {
			run.finish();
		}
	}
}
