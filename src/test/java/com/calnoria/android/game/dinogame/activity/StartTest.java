/*
 * Checks a plain start: the game reaches GameScreen with Rosy in the cage, and the coin label, HUD
 * and profile all show the default level-1 player with 500 coins and one cage.
 */
package com.calnoria.android.game.dinogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.UserProfile;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** MainActivity logs in to the server, loads the cage and shows the HUD with the cage's bird. */
	@Test
	public void startReachesTheCage() throws Exception {
		GameRun run = GameRun.start(null);
		try {
			assertTrue(run.waitFor(() -> run.screen().equals("GameScreen") && run.cage().contains("Rosy"), 30000));
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("500"), 5000));
			assertEquals("level 1, coins 500, feathers 20", run.hud());
			UserProfile profile = UserDataManager.getInstance().userData;
			// The API's static user id must equal the profile's, which shows the login stored it
			// for later calls.
			assertEquals(profile.userId, BirdlandApi.userId);
			assertEquals(1, profile.cages.size());
			assertEquals(1, profile.level);
		} finally {
			run.finish();
		}
	}
}
