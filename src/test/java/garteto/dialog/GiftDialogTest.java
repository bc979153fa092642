/*
 * Checks the basket's GiftDialog using gifts handed to Scene.start: reading a message, claiming a
 * ready gift, claiming a hatching one early for feathers, and looking up a gift's sender. Each
 * test taps the basket item, waits up to 2 s for GiftDialog and drives its rows with clickInRow
 * and clickInDialog. Outcomes are read from the HUD, the cage and the parameters of the server's
 * last open_easter_gift or search_user_by_name call.
 */
package garteto.dialog;

import static garteto.gamestage.Scene.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.calnoria.dinogame.R;

import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

	/**
	 * Two gifts: Ada's 50-coin gift with a message, which can be claimed now, and Ben's bird, the
	 * only one with a claim_time, which is still hatching and offers "Hatch now".
	 */
	static final String GIFTS = "[{\"good_id\":50,\"type\":\"coin\",\"sender_id\":\"1001\",\"sender_name\":\"Ada\",\"message\":\"hi\"},"
			+ "{\"good_id\":1,\"type\":\"bird\",\"sender_id\":\"1002\",\"sender_name\":\"Ben\",\"message\":\"\",\"claim_time\":3600}]";

	/** The basket lists the gifts; a message opens, a ready gift is claimed, a hatching one is claimed early for feathers. */
	@Test
	public void basketGifts() throws Exception {
		GameRun run = start("items", "[\"6\"]", "gifts", GIFTS);
		try {
			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof GiftDialog, 2000));
			GiftDialog gifts = (GiftDialog) run.dialog();
			String list = dialogText(run);
			assertTrue(list, list.contains("Ada") && list.contains("Ben") && list.contains("Hatch now"));

			// Row 0 is Ada's coin gift; its envelope opens the message, and btnSkip closes it
			// again.
			clickInRow(run, gifts, R.id.list_view_creatures, 0, R.id.envelopBtn);
			assertTrue(dialogText(run).contains("Message from Ada"));
			assertTrue(dialogText(run).contains("hi"));
			clickInDialog(run, R.id.btnSkip);

			clickInRow(run, gifts, R.id.list_view_creatures, 0, R.id.btnGiftClaim);
			assertTrue(run.waitFor(() -> dialogText(run).contains("50 coins"), 3000));
			Map<String, String> claim = run.server.lastCall("open_easter_gift");
			assertEquals("coin", claim.get("type"));
			// A ready gift is opened without the claim_early parameter.
			assertNull(claim.get("claim_early"));
			// The HUD's coins rise by the claimed 50 to 550 while feathers stay at 20.
			assertTrue(run.hud(), run.waitFor(() -> run.hud().equals("level 1, coins 550, feathers 20"), 3000));
			clickInDialog(run, R.id.btnBuy);
			// Once the reward dialog is closed the stage must accept input again.
			assertFalse(stage().inputLocked);

			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof GiftDialog, 2000));
			// Ada's claimed gift is gone, so row 0 is now Ben's hatching bird.
			assertFalse(dialogText(run).contains("Ada"));
			clickInRow(run, run.dialog(), R.id.list_view_creatures, 0, R.id.btnGiftEarlyBuy);
			// The early claim costs 5 feathers: the next test starts with 7 and is left with 2.
			assertTrue(dialogText(run).contains("Claim your gift of 5?"));
			clickInDialog(run, R.id.btnBuy);
			assertTrue(run.waitFor(() -> run.cage().contains("red"), 5000));
			assertEquals("1", run.server.lastCall("open_easter_gift").get("claim_early"));
			assertEquals("bird", run.server.lastCall("open_easter_gift").get("type"));
		} finally {
			run.finish();
		}
	}

	/** An early claim charges the feathers the HUD shows; with fewer left than a second one costs, OK leads to the feathers shop and nothing is claimed. */
	@Test
	public void earlyClaimShortOfFeathers() throws Exception {
		// Puts an extra hatching bird first and starts with 7 feathers. Rows are then new bird,
		// Ada, Ben; after the first early claim (7 - 5 = 2 feathers) row 1 is Ben's bird, whose 5
		// cannot be paid.
		GameRun run = start("items", "[\"6\"]", "gifts", GIFTS.replace("[{", "[{\"good_id\":1,\"type\":\"bird\",\"claim_time\":3600},{"), "feather", "7");
		try {
			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof GiftDialog, 2000));
			clickInRow(run, run.dialog(), R.id.list_view_creatures, 0, R.id.btnGiftEarlyBuy);
			clickInDialog(run, R.id.btnBuy);
			assertTrue(run.hud(), run.waitFor(() -> run.hud().endsWith("feathers 2") && run.cage().contains("red"), 5000));
			// Closes the result of the first claim; its request is kept for the identity check
			// below.
			clickInDialog(run, R.id.btnBuy);
			Map<String, String> claim = run.server.lastCall("open_easter_gift");

			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof GiftDialog, 2000));
			clickInRow(run, run.dialog(), R.id.list_view_creatures, 1, R.id.btnGiftEarlyBuy);
			clickInDialog(run, R.id.btnBuy);
			assertTrue(run.dialog() instanceof FeathersDialog);
			// assertSame proves that no new open_easter_gift call was recorded after the refused
			// claim.
			assertSame(claim, run.server.lastCall("open_easter_gift"));
		} finally {
			run.finish();
		}
	}

	/** Tapping a gift's sender looks the sender up in the friends dialog. */
	@Test
	public void senderIsLookedUp() throws Exception {
		GameRun run = start("items", "[\"6\"]", "gifts", GIFTS);
		try {
			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof GiftDialog, 2000));
			// Row 0's sender is Ada, so her name becomes the search text.
			clickInRow(run, run.dialog(), R.id.list_view_creatures, 0, R.id.gift_sender);
			// the stand-in answers the search before the progress shows, so the player backs out of "Loading..."
			if (run.dialog() instanceof LoadingDialog) {
				run.dialog().onBackPressed();
			}
			FriendsDialog friends = null;
			// Keeps the last FriendsDialog among all shown dialogs, since run.dialog() may be a
			// different one.
			for (Object d : ShadowDialog.getShownDialogs()) {
				friends = d instanceof FriendsDialog ? (FriendsDialog) d : friends;
			}
			// Copied into a final local so the wait's lambda can use it.
			FriendsDialog found = friends;
			assertTrue(run.waitFor(() -> rows(found, R.id.list_view_search) > 0, 3000));
			assertEquals("Ada", run.server.lastCall("search_user_by_name").get("search_text"));
			android.widget.ListView list = (android.widget.ListView) found.findViewById(R.id.list_view_search);
			// Builds row 0 through the adapter, so the check does not depend on the list's
			// laid-out children.
			assertTrue(GameRun.text(list.getAdapter().getView(0, null, list)).contains("Ada"));
		} finally {
			run.finish();
		}
	}
}
