/*
 * Tests the candy event's baskets with enable_easter on. start clears ValuesManager's instance and
 * the config, then waits until the values are ready. visitCleo adds Cleo through the friends
 * search and visits her cage, which holds a gift basket and an event basket. count reads one
 * candy's count in collection 1. The tests send a gift, claim a full collection, take a candy from
 * Cleo's basket and see it counted at home, and check the one-minute waits between uses.
 */
package garteto.dialog;

import static garteto.dialog.SocialSteps.hudButton;
import static garteto.dialog.SocialSteps.row;
import static garteto.dialog.SocialSteps.tapHud;
import static garteto.dialog.SocialSteps.toast;
import static garteto.gamestage.Scene.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.breeding.ValuesManager;
import garteto.cage.BagItem;
import garteto.cage.CollectionItem;
import garteto.cage.SentRecord;
import garteto.database.DatabaseManager;
import garteto.dialog2.GameSettings;
import garteto.gamestage.Scene;
import standin.launcher.GameRun;
import standin.server.GameServer;

/** Issue 10: a gift for a friend's basket, the candy collection in the own event basket, candy taken from a friend's. */
@RunWith(RobolectricTestRunner.class)
public class EventBasketTest {

	/** Starts with the candy event on; a test class's runs share one class loader, so no collections of an earlier run may answer. */
	static GameRun start(String... changes) throws Exception {
		// Setting the static instance to null forces a new ValuesManager, so collections from an
		// earlier test in the same class loader cannot answer.
		Scene.set(ValuesManager.class, "instance", null);
		GameServer.configChanges.clear();
		GameServer.configChanges.put("enable_easter", 1);
		GameRun run = Scene.start(changes);
		// Tasks may only be read once the new ValuesManager reports ready.
		assertTrue(run.waitFor(() -> ValuesManager.getInstance().ready, 5000));
		return run;
	}

	/** Finds Cleo in the friends dialog, adds her and visits her cage (a gift basket and an event basket). */
	static GameRun visitCleo(String... changes) throws Exception {
		GameRun run = start(changes);
		// Marks the player as named before the friends dialog is opened.
		GamePreferences.getInstance().setHasName(true);
		run.tap(hudButton("friendButton"));
		Dialog friends = run.dialog();
		ListView found = (ListView) friends.findViewById(R.id.list_view_search);
		run.click(friends.findViewById(R.id.radioBtn_search));
		((EditText) friends.findViewById(R.id.input_search_name)).setText("Cleo");
		run.click(friends.findViewById(R.id.btn_search));
		// The search answer comes later, so the test waits for Cleo's row before using its
		// buttons.
		assertTrue(run.waitFor(() -> row(found, "Cleo") != null, 5000));
		run.click(row(found, "Cleo").findViewById(R.id.btn_add_friend_search));
		assertTrue(run.waitFor(() -> toast().equals("Friend added."), 5000));
		run.click(row(found, "Cleo").findViewById(R.id.btn_visit_friend));
		// The visit is complete when Bluebell shows, the event basket stands, no dialog is open
		// and stage input is unlocked.
		assertTrue(run.waitFor(() -> run.cage().contains("Bluebell") && item("eggbasket") != null && run.dialog() == null && !stage().inputLocked, 10000));
		// A friend's cage runs in layout mode 2.
		assertEquals(2, GameSettings.layoutMode);
		run.step(500);
		return run;
	}

	/**
	 * Parallel arrays: index i - 1 holds the image and the count text of candy i, for i from 1 to
	 * 5.
	 */
	static final int[] CANDIES = {R.id.candy1, R.id.candy2, R.id.candy3, R.id.candy4, R.id.candy5};
	static final int[] TEXTS = {R.id.candy_text1, R.id.candy_text2, R.id.candy_text3, R.id.candy_text4, R.id.candy_text5};

	static int count(int candy) {
		// Collection 1's entry for that candy; the cast fails if the entry is not a
		// CollectionItem.
		return ((CollectionItem) ValuesManager.getInstance().getTasks(1).get(candy)).count;
	}

	/** The basket in a friend's cage sends a random pool gift with the typed message. */
	@Test
	public void sendGiftToFriend() throws Exception {
		GameRun run = visitCleo();
		try {
			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof SendGiftDialog, 3000));
			((EditText) run.dialog().findViewById(R.id.msgTextField)).setText("Happy Easter");
			clickInDialog(run, R.id.btn_send_gift);
			assertTrue(run.waitFor(() -> run.server.lastCall("add_gift_for_friend") != null && run.dialog() == null, 5000));
			Map<String, String> sent = run.server.lastCall("add_gift_for_friend");
			// The receiver is the fallback friend, the one just added, and the referenced item is
			// the basket that was tapped.
			assertEquals(UserDataManager.getInstance().userData.fallbackFriend.userId, sent.get("receiver_id"));
			assertEquals("Happy Easter", sent.get("message"));
			assertEquals(item("basket").config.userItemId, sent.get("referenced_item_id"));
			// The gift is random, so only its type is checked against the four kinds.
			assertTrue(sent.get("good_type"), "bird item coin feather".contains(sent.get("good_type")));
			assertFalse(stage().inputLocked);
		} finally {
			run.finish();
		}
	}

	/** A complete collection: the own event basket shows it full, "Get it" claims the reward item into the cage. */
	@Test
	public void claimCandyCollection() throws Exception {
		// Five candies at 2 each: the basket shows every one full as 2/2.
		GameRun run = start("items", "[\"1\", \"3\", \"234\"]", "collected", "{\"1\": 2, \"2\": 2, \"3\": 2, \"4\": 2, \"5\": 2}");
		try {
			run.tap(item("eggbasket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof EasterInventoryDialog, 3000));
			assertTrue(dialogText(run), dialogText(run).contains("\"2/2\" \"2/2\" \"2/2\" \"2/2\" \"2/2\" \"Get it\""));
			clickInDialog(run, R.id.hl_getit_btn);
			assertTrue(run.waitFor(() -> run.cage().contains("lamp") && run.dialog() == null, 5000));
			Map<String, String> claim = run.server.lastCall("claim_collection_reward");
			// The claim names collection 1 at reward_cursor 0, and candy 1's count is set back to
			// 0.
			assertEquals("1", claim.get("collection_id"));
			assertEquals("0", claim.get("reward_cursor"));
			assertEquals(0, count(1));
		} finally {
			run.finish();
		}
	}

	/** A candy taken from a friend's event basket shows, and counts in the own collection, which is not complete yet. */
	@Test
	public void takeCandyFromFriend() throws Exception {
		GameRun run = visitCleo("items", "[\"1\", \"3\", \"234\"]");
		try {
			run.tap(item("eggbasket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof EasterClaimDialog, 3000));
			int candy = 0;
			// Picks the visible candy; if more than one is visible, the highest number wins.
			for (int i = 1; i <= 5; i++) {
				candy = run.dialog().findViewById(CANDIES[i - 1]).getVisibility() == View.VISIBLE ? i : candy;
			}
			assertTrue(candy > 0);
			clickInDialog(run, R.id.hl_claim_getit_btn);
			assertNull(run.dialog());

			tapHud(run, "homeButton");
			assertTrue(run.waitFor(() -> run.cage().contains("Rosy") && item("eggbasket") != null, 10000));
			run.tap(item("eggbasket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof EasterInventoryDialog, 3000));
			// The one candy taken reads 1/2 at home, and Get it stays invisible because the
			// collection is not complete.
			assertEquals("1/2", ((TextView) run.dialog().findViewById(TEXTS[candy - 1])).getText().toString());
			assertEquals(View.INVISIBLE, run.dialog().findViewById(R.id.hl_getit_btn).getVisibility());
		} finally {
			run.finish();
		}
	}

	/** Each friend's basket waits giftDelayMinutes / eggDelayMinutes (1) after use, with a toast of the time left; after it, it opens again. */
	@Test
	public void basketCooldowns() throws Exception {
		GameRun run = visitCleo();
		try {
			// Cleo's id keys the local records that are written later to move the waits on.
			String cleo = UserDataManager.getInstance().userData.fallbackFriend.userId;
			run.tap(item("eggbasket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof EasterClaimDialog, 3000));
			clickInDialog(run, R.id.hl_claim_getit_btn);
			run.tap(item("eggbasket"));
			// Right after use the toast reads 1m or 59s, depending on whether a second has passed.
			assertTrue(toast(), toast().matches("The next egg is ready in (1m|59s) "));
			assertNull(run.dialog());

			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof SendGiftDialog, 3000));
			clickInDialog(run, R.id.btn_send_gift);
			assertTrue(run.waitFor(() -> run.server.lastCall("add_gift_for_friend") != null && run.dialog() == null, 5000));
			run.tap(item("basket"));
			assertTrue(toast(), toast().matches("The next gift is ready in (1m|59s) "));
			assertNull(run.dialog());
			assertFalse(stage().inputLocked);

			// a minute later
			long before = System.currentTimeMillis() / 1000 - 61;
			// Records stamped 61 seconds back are past the one-minute wait, so both baskets open
			// again.
			DatabaseManager.getInstance().insertSentGift(new SentRecord(cleo, before));
			DatabaseManager.getInstance().insertChristmasToy(new BagItem(cleo, before));
			run.tap(item("basket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof SendGiftDialog, 3000));
			clickInDialog(run, R.id.btn_close);
			run.tap(item("eggbasket"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof EasterClaimDialog, 3000));
		} finally {
			run.finish();
		}
	}
}
