/*
 * Exercises item edit mode, entered through itemEditButton. A long hold without moving opens
 * ItemDialog, whose Move and Sell send change_item_cage and sell_item; a short hold with an offset
 * drags the item and is saved later by set_items_position. Each request is matched to the item
 * through its config.userItemId.
 */
package garteto.dialog;

import static garteto.gamestage.Scene.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.runner.GameActor;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class ItemDialogTest {

	/** In item mode a long press opens the item menu; Move sends the item to another cage, Sell sells it. */
	@Test
	public void itemMenuMovesAndSells() throws Exception {
		// Two cages give Move a second cage to send the perch to.
		GameRun run = start("cages", "2");
		try {
			run.tap(actor(stage(), "itemEditButton"));
			GameActor perch = item("perch");
			// A 1000 ms hold with no offset counts as a long press and opens the item menu.
			hold(run, perch, 1000, 0, 0);
			assertTrue(run.dialog() instanceof ItemDialog);
			assertTrue(dialogText(run).contains("perch"));
			clickInDialog(run, R.id.btn_switch);
			assertTrue(run.dialog() instanceof CagesDialog);
			// Index 1 of the user's cages is the cage other than the one shown.
			String other = ((Cage) UserDataManager.getInstance().userData.cages.get(1)).userCageId;
			pickCage(run, other);
			assertTrue(run.waitFor(() -> item("perch") == null, 3000));
			assertEquals(perch.config.userItemId, run.server.lastCall("change_item_cage").get("user_item_id"));
			assertEquals(other, run.server.lastCall("change_item_cage").get("user_cage_id"));

			GameActor feeder = item("feeder");
			hold(run, feeder, 1000, 0, 0);
			assertTrue(dialogText(run).contains("feeder"));
			clickInDialog(run, R.id.layout_sell);
			assertTrue(run.waitFor(() -> item("feeder") == null, 3000));
			assertEquals(feeder.config.userItemId, run.server.lastCall("sell_item").get("user_item_id"));
			// Selling the feeder brings the coin label to 515.
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("515"), 3000));
		} finally {
			run.finish();
		}
	}

	/** A dragged item is saved by the 10 s autosave (set_items_position), a short drag opens no menu. */
	@Test
	public void movedItemIsSaved() throws Exception {
		GameRun run = start();
		try {
			run.tap(actor(stage(), "itemEditButton"));
			GameActor perch = item("perch");
			float x = perch.getX();
			// A 200 ms hold that moves 60 to the left drags the perch, which must end more than 1
			// unit from its old x.
			hold(run, perch, 200, -60, 0);
			assertNotEquals(x, perch.getX(), 1f);
			assertNull(run.dialog());
			// 12 s covers the 10 s autosave interval with some margin.
			assertTrue(run.waitFor(() -> run.server.lastCall("set_items_position") != null, 12000));
			String sent = run.server.lastCall("set_items_position").toString();
			assertTrue(sent, sent.contains(perch.config.userItemId));
		} finally {
			run.finish();
		}
	}
}
