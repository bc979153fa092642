/*
 * Robolectric tests of the prompts the game shows after a level-up or on start with an update
 * notice. Each test first puts values into the static GameServer.startChanges or configChanges
 * maps, then starts the game with ChromeSteps.startInCage, so the stubbed server already answers
 * with those values. The test then drives dialogs through ChromeSteps and checks the dialog text,
 * the intent the activity started or the last server call.
 */
package com.calnoria.android.game.dinogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.calnoria.android.game.dinogame.ChromeSteps;
import com.calnoria.dinogame.R;

import garteto.breeding.RewardDisplay;
import garteto.dialog.FacebookDialog;
import garteto.dialog.UpdateDialog;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AppPromptsTest {

	/**
	 * Both maps are static and outlive a test, so without this cleanup a later test would start
	 * with a raised level or an update prompt.
	 */
	@After
	public void clearStart() {
		GameServer.startChanges.clear();
		GameServer.configChanges.clear();
	}

	/** Experience over the threshold raises the level: dialog 8, the HUD, and the next sync_cage carries the experience. */
	private static void levelUp(GameRun run, int exp, String level) {
		// The reward is shown through run.onGameThread, and the level-up dialog is then polled for
		// up to 3 s rather than expected at once.
		run.onGameThread(() -> RewardDisplay.getInstance().showReward(23, exp, false));
		assertTrue(run.waitFor(() -> ChromeSteps.text(run.dialog()).contains("\"Level up!\""), 3000));
		assertTrue(ChromeSteps.text(run.dialog()).contains("\"" + level + "\""));
		assertTrue(run.hud().startsWith("level " + level));
		run.click(ChromeSteps.button(run.dialog(), "OK"));
	}

	/** Reaching level 4 asks for a rating; rating opens the game's market page. */
	@Test
	public void levelFourAsksForARating() throws Exception {
		// Starting at level 3, the 150 experience granted below crosses into level 4.
		GameServer.startChanges.put("level", 3);
		GameRun run = ChromeSteps.startInCage();
		try {
			levelUp(run, 150, "4");
			assertTrue(ChromeSteps.text(run.dialog()).contains("rate"));
			run.click(ChromeSteps.button(run.dialog(), "OK"));
			// OK in the rating dialog must start an activity; the next started intent is checked
			// as a VIEW whose data ends with the app's package.
			Intent market = shadowOf(run.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertTrue(market.getDataString(), market.getDataString().endsWith(run.activity.getPackageName()));
			ChromeSteps.back(run);
			// The sync_cage sent after Back must carry the same 150 experience levelUp granted.
			assertEquals("150", run.server.lastCall("sync_cage").get("sending_exp"));
		} finally {
			run.finish();
		}
	}

	/** Reaching level 5 without a Google+ account offers the sign-in dialog; other levels only close. */
	@Test
	public void levelFiveOffersSignIn() throws Exception {
		GameServer.startChanges.put("level", 4);
		GameRun run = ChromeSteps.startInCage();
		try {
			levelUp(run, 200, "5");
			assertTrue(run.waitFor(() -> run.dialog() instanceof FacebookDialog, 2000));
		} finally {
			run.finish();
		}
	}

	/** A returning player whose server names a newer version sees the update prompt (dialog 22); Update opens its link. */
	@Test
	public void updatePromptOpensTheUpdateLink() throws Exception {
		GameServer.configChanges.put("show_update_dialog", 1);
		GameServer.configChanges.put("update_version", 99);
		GameServer.configChanges.put("update_dialog_text", "Version 2 has racing!");
		GameServer.configChanges.put("update_dialog_url", "market://details?id=com.calnoria.dinogame");
		// This is called before the start because it marks the device as not first-run and turns
		// debug mode off.
		ChromeSteps.returningPlayer();
		GameRun run = ChromeSteps.startInCage();
		try {
			assertTrue(run.waitFor(() -> run.dialog() instanceof UpdateDialog, 3000));
			assertTrue(ChromeSteps.text(run.dialog()).contains("Version 2 has racing!"));
			run.click(run.dialog().findViewById(R.id.btn_update));
			assertEquals("market://details?id=com.calnoria.dinogame", shadowOf(run.activity).getNextStartedActivity().getDataString());
		} finally {
			run.finish();
		}
	}
}
