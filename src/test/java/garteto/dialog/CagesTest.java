/*
 * Tests the cages dialog opened from the HUD: switching to another owned cage and buying a new one
 * with feathers. start clears start changes from earlier tests, then sets the level, the number of
 * cages and the feathers. It waits until the first cage shows Rosy and the HUD shows that level.
 * currentCage reads the cage the game stage is showing.
 */
package garteto.dialog;

import static garteto.dialog.SocialSteps.cageCell;
import static garteto.dialog.SocialSteps.hudButton;
import static garteto.dialog.SocialSteps.tapHud;
import static garteto.dialog.SocialSteps.text;
import static garteto.dialog.SocialSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.gamestage.GameStage;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CagesTest {

	static GameRun start(int level, int cages, int feathers) throws Exception {
		GameServer.startChanges.clear();
		GameServer.startChanges.put("level", level);
		GameServer.startChanges.put("cages", cages);
		GameServer.startChanges.put("feather", feathers);
		GameRun run = GameRun.start(null);
		// Waits up to 30000 ms for the game screen, Rosy and the HUD's level together.
		assertTrue(run.waitFor(() -> run.screen().equals("GameScreen") && run.cage().contains("Rosy") && run.hud().startsWith("level " + level), 30000));
		return run;
	}

	static String currentCage() {
		return GameStage.instance.currentCageData.userCageId;
	}

	/** Rooms: own cages, a switch to a cage not loaded yet, then a new cage bought with feathers. */
	@Test
	public void switchAndBuyCages() throws Exception {
		GameRun run = start(4, 2, 30);
		try {
			run.tap(hudButton("cageButton"));
			assertTrue(run.dialog() instanceof CagesDialog2);
			// The leading "500" and the "More cages coming soon" text are cut before comparing;
			// two own cages show 1/12 and 0/12, and the next cell offers +ADD.
			assertEquals("\"30\" \"Cages\" \"X\" \"1/12\" \"0/12\" \"+ADD\"", text(run.dialog()).replaceFirst("^\"500\" ", "").replace(" \"More cages coming soon\" ", "").trim());
			String second = ((Cage) UserDataManager.getInstance().userData.cages.get(1)).userCageId;
			run.click(cageCell(run.dialog(), 1));
			// Cell 1 is the second cage, which is not loaded yet; the switch is done once it is
			// current and Rosy is gone.
			assertTrue(run.waitFor(() -> second.equals(currentCage()) && !run.cage().contains("Rosy"), 10000));
			assertTrue(run.waitFor(() -> GameRun.label("cageNameLabel").equals("Land 2"), 3000));
			// Both calls that load the new cage carry its id as sync_user_cage_id.
			assertEquals(second, run.server.lastCall("get_cage_info").get("sync_user_cage_id"));
			assertEquals(second, run.server.lastCall("get_resources").get("sync_user_cage_id"));

			tapHud(run, "cageButton");
			run.click(cageCell(run.dialog(), 2));
			// Cell 2 is the free slot, offered for 20 feathers.
			assertEquals("\"Buy a new cage for 20 feathers?\" \"Cancel\" \"OK\"", text(run.dialog()).trim());
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> toast().equals("New cage bought."), 5000));
			// The third cage is sent as cage_index "2", and 30 - 20 leaves 10 feathers.
			assertEquals("2", run.server.lastCall("add_cage").get("cage_index"));
			assertEquals(3, UserDataManager.getInstance().userData.cages.size());
			// The result of this wait is not checked; the exact HUD assert below checks it
			// instead.
			run.waitFor(() -> run.hud().endsWith("feathers 10"), 5000);
			assertEquals("level 4, coins 500, feathers 10", run.hud());
		} finally {
			run.finish();
		}
	}

	/** A locked cell names its level; the next cage needs more coins than its price, else the coins shop opens. */
	@Test
	public void cageLevelAndPrice() throws Exception {
		// Level 2 with one cage: the third slot needs level 4, and the second asks for coins.
		GameRun run = start(2, 1, 20);
		try {
			run.tap(hudButton("cageButton"));
			CagesDialog2 rooms = (CagesDialog2) run.dialog();
			run.click(cageCell(rooms, 2));
			assertEquals("\"You need level 4 to buy this cage.\" \"OK\"", text(run.dialog()).trim());
			run.click(run.dialog().findViewById(R.id.btnBuy));
			run.click(cageCell(rooms, 1));
			// OK on the coin notice opens the coins shop rather than buying, so add_cage is never
			// sent.
			assertEquals("\"You need 500 coins.\" \"Cancel\" \"OK\"", text(run.dialog()).trim());
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> run.dialog() instanceof CoinsDialog, 3000));
			assertNull(run.server.lastCall("add_cage"));
		} finally {
			run.finish();
		}
	}
}
