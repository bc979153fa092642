/*
 * Drives the friends features in a Robolectric run of the game, checking both the Android views
 * and the last parameters the GameServer received for each call. start resets the server's start
 * changes and waits for a level-1 game screen with Rosy in the cage. rename types a name into
 * whichever prompt is open, clicks OK and waits for the server's rename_user_name call and a
 * toast. The SocialSteps helpers locate HUD actors, list rows by their text, rooms-dialog cells
 * and the latest toast.
 */
package garteto.dialog;

import static garteto.dialog.SocialSteps.cageCell;
import static garteto.dialog.SocialSteps.hudButton;
import static garteto.dialog.SocialSteps.row;
import static garteto.dialog.SocialSteps.tapHud;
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

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.cage.UserInfo;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Clears GameServer.startChanges first so that changes another test put there do not shape
	 * this run's user.
	 */
	static GameRun start() throws Exception {
		GameServer.startChanges.clear();
		GameRun run = GameRun.start(null);
		// waitFor returns false if the three conditions are not all true within 30 s, which fails
		// the test here instead of letting later steps act on a half-loaded game.
		assertTrue(run.waitFor(() -> run.screen().equals("GameScreen") && run.cage().contains("Rosy") && run.hud().startsWith("level 1"), 30000));
		return run;
	}

	/**
	 * Used for both the first-name prompt and the one opened by btn_rename. The 5 s wait's result
	 * is not asserted, so callers check the outcome through toast() and the prompt's state.
	 */
	static void rename(GameRun run, Dialog prompt, String name) {
		((EditText) prompt.findViewById(R.id.txt_name)).setText(name);
		run.click(prompt.findViewById(R.id.btnOk));
		// Matching on update_name ties the wait to this rename and not to an earlier one; the
		// extra 300 ms step lets the game react to the reply.
		run.waitFor(() -> name.equals(run.server.lastCall("rename_user_name").get("update_name")) && !toast().isEmpty(), 5000);
		run.step(300);
	}

	/** A player without a name is asked for one first: a taken name keeps the prompt, a free one renames; then the friends dialog, where a taken name is refused after a two-word one. */
	@Test
	public void namePromptThenFriends() throws Exception {
		GameRun run = start();
		try {
			// The new player has no name yet, so the friend button brings up ChangeNameDialog and
			// not the friends list.
			run.tap(hudButton("friendButton"));
			Dialog prompt = run.dialog();
			assertTrue(prompt instanceof ChangeNameDialog);
			rename(run, prompt, "Ada Lark");
			assertEquals("This name is already taken.", toast());
			assertTrue(prompt.isShowing());
			rename(run, prompt, "Zed");
			assertEquals("Name changed.", toast());
			assertFalse(prompt.isShowing());

			tapHud(run, "friendButton");
			Dialog friends = run.dialog();
			assertTrue(friends instanceof FriendsDialog);
			assertNotNull(run.server.lastCall("get_random_users"));
			// GameRun.text quotes each visible text and follows it with a space, so the player's
			// own row reads name, level and the "You" marker.
			assertEquals("\"Zed\" \"Level 1\" \"You\" ", GameRun.text(row((ListView) friends.findViewById(R.id.list_view_friends), "Zed")));

			run.click(friends.findViewById(R.id.btn_rename));
			rename(run, run.dialog(), "Zoe Wren");
			// The accepted name reaches UserDataManager's user data and the open dialog's header
			// without reopening it.
			assertEquals("Zoe Wren", UserDataManager.getInstance().userData.firstName);
			assertTrue(GameRun.text(friends.findViewById(R.id.user_name)).contains("Zoe Wren"));
			run.click(friends.findViewById(R.id.btn_rename));
			// "Ben" is a name the server already holds (the next test finds him by search), so the
			// toast refuses it and the stored name stays "Zoe Wren".
			rename(run, run.dialog(), "Ben");
			assertEquals("This name is already taken.", toast());
			assertEquals("Zoe Wren", UserDataManager.getInstance().userData.firstName);
		} finally {
			// finish sits in finally so the run is ended even when an assertion above throws.
			run.finish();
		}
	}

	/** Search (a stranger is offered Add, not Visit), add, visit (friend HUD, the friend's cages), home (own HUD, no loading left), remove; and no more than 50 friends. */
	@Test
	public void searchAddVisitRemove() throws Exception {
		GameRun run = start();
		try {
			// Marking the player as named skips the name prompt, so the friend button opens
			// FriendsDialog straight away.
			GamePreferences.getInstance().setHasName(true);
			run.tap(hudButton("friendButton"));
			Dialog friends = run.dialog();
			// Both lists are fetched once; row() reads their current children on every call, so
			// the waits below see rows that arrive later.
			ListView found = (ListView) friends.findViewById(R.id.list_view_search);
			ListView list = (ListView) friends.findViewById(R.id.list_view_friends);
			run.click(friends.findViewById(R.id.radioBtn_search));
			((EditText) friends.findViewById(R.id.input_search_name)).setText("Ben");
			run.click(friends.findViewById(R.id.btn_search));
			assertTrue(run.waitFor(() -> row(found, "Ben") != null, 5000));
			assertEquals("Ben", run.server.lastCall("search_user_by_name").get("search_text"));
			// Ben is not yet a friend, so his search row offers "Add" and no visit button.
			assertEquals("\"Ben\" \"Level 5\" \"Add\" ", GameRun.text(row(found, "Ben")));
			run.click(row(found, "Ben").findViewById(R.id.btn_add_friend_search));
			assertTrue(run.waitFor(() -> toast().equals("Friend added."), 5000));
			// Looks Ben up by the neighbor_id the client sent, proving the friend was stored under
			// the same id the server was given.
			UserInfo ben = UserDataManager.getInstance().userData.findFriend(run.server.lastCall("add_neighbor").get("neighbor_id"));
			assertEquals("Ben", ben.firstName);

			run.click(friends.findViewById(R.id.radioBtn_friends));
			assertTrue(run.waitFor(() -> row(list, "Ben") != null, 3000));
			run.click(row(list, "Ben").findViewById(R.id.btn_visit_friend));
			// A visit is complete only when the cage shows Ben's bird Ruby and the current cage
			// data belongs to Ben's userId.
			assertTrue(run.waitFor(() -> run.cage().contains("Ruby") && GameStage.instance.currentCageData.userId.equals(ben.userId), 10000));
			assertEquals(ben.userId, run.server.lastCall("get_cage_info").get("cage_owner_id"));
			assertEquals(2, GameSettings.layoutMode);
			assertEquals("Ben", GameRun.label("friendHintLabel"));
			// An actor with a null stage is not on the HUD, so the visit swaps the shop button for
			// the home button.
			assertNotNull(hudButton("homeButton").getStage());
			assertNull(hudButton("shopButton").getStage());
			assertFalse(hudButton("labButton").isVisible() || hudButton("racingButton").isVisible() || hudButton("dinoInfoButton").isVisible());

			run.tap(hudButton("cageButton"));
			// Cell 1 is row 1 / 5 = 0, column 1 % 5 = 1 of the rooms table, which is Ben's second
			// cage; a friend's rooms show no ADD or Level.
			assertEquals("\"0/12\" ", GameRun.text(cageCell(run.dialog(), 1)));
			assertFalse(text(run.dialog()).contains("ADD") || text(run.dialog()).contains("Level"));
			run.click(cageCell(run.dialog(), 1));
			// Still Ben's cages but without Ruby shows that the second cage was loaded.
			assertTrue(run.waitFor(() -> !run.cage().contains("Ruby") && GameStage.instance.currentCageData.userId.equals(ben.userId), 10000));
			assertEquals(GameStage.instance.currentCageData.userCageId, run.server.lastCall("get_cage_info").get("sync_user_cage_id"));

			tapHud(run, "homeButton");
			// A null dialog also proves that no loading dialog is left over after coming home.
			assertTrue(run.waitFor(() -> run.cage().contains("Rosy") && run.dialog() == null, 10000));
			assertEquals(1, GameSettings.layoutMode);
			assertNotNull(hudButton("shopButton").getStage());
			assertNull(hudButton("homeButton").getStage());

			tapHud(run, "friendButton");
			assertTrue(run.waitFor(() -> row(list, "Ben") != null, 3000));
			View benRow = row(list, "Ben");
			// Calls the list's long-click listener directly with the row's child index and id 0;
			// the test then expects the remove button in Ben's row.
			list.getOnItemLongClickListener().onItemLongClick(list, benRow, list.indexOfChild(benRow), 0);
			run.step(200);
			run.click(row(list, "Ben").findViewById(R.id.btn_remove_friend));
			assertEquals("\"Remove Ben from your friends?\" \"Cancel\" \"OK\"", text(run.dialog()).trim());
			// btnBuy is the OK button of the removal prompt.
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(run.waitFor(() -> row(list, "Ben") == null, 5000));
			assertEquals(ben.userId, run.server.lastCall("remove_neighbor").get("neighbor_id"));

			// Fills the local friend list with copies of Ben until it reaches 50 entries, so the
			// next add hits the limit.
			while (UserDataManager.getInstance().userData.friends.size() < 50) {
				UserDataManager.getInstance().userData.friends.add(ben);
			}
			run.click(friends.findViewById(R.id.radioBtn_search));
			((EditText) friends.findViewById(R.id.input_search_name)).setText("Cleo");
			run.click(friends.findViewById(R.id.btn_search));
			assertTrue(run.waitFor(() -> row(found, "Cleo") != null, 5000));
			run.click(row(found, "Cleo").findViewById(R.id.btn_add_friend_search));
			assertEquals("You can have at most 50 friends.", toast());
			// The last add_neighbor call is still Ben's, so no request was sent for Cleo.
			assertEquals(ben.userId, run.server.lastCall("add_neighbor").get("neighbor_id"));
		} finally {
			run.finish();
		}
	}
}
