/*
 * Tests the game's API client against a live game run: it starts a game, waits for the first cage,
 * buys a bird and then reads the user info that the next login would see. The two helpers turn the
 * callback API into a blocking wait. into stores the success response in an AtomicReference, and
 * await polls the run until that reference is set.
 */
package garteto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garteto.dialog2.GameSettings;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class BirdlandApiTest {

	/**
	 * Fails the test if the reference is still null after 20000 ms of waiting on the run;
	 * otherwise it returns the stored response.
	 */
	private static JSONObject await(GameRun run, AtomicReference<JSONObject> answer) {
		assertTrue(run.waitFor(() -> answer.get() != null, 20000));
		return answer.get();
	}

	private static BirdlandApi.ResponseListener into(AtomicReference<JSONObject> answer) {
		// Only onSuccess is overridden, so only a successful answer fills the reference.
		return new BirdlandApi.ResponseAdapter() {
			@Override
			public void onSuccess(JSONObject response) {
				answer.set(response);
			}
		};
	}

	/** A bird bought through the API is charged for and listed at the next login. */
	@Test
	public void boughtBirdIsListedAtTheNextLogin() throws Exception {
		GameRun run = GameRun.start(null);
		try {
			// The first cage must show Rosy before the purchase, so that the later parrot list has
			// a known first entry.
			assertTrue(run.waitFor(() -> run.cage().contains("Rosy"), 30000));
			AtomicReference<JSONObject> bought = new AtomicReference<JSONObject>();
			BirdlandApi.buyParrot(BirdlandApi.userId, "2", "Skye", 0, 3, "low", "low", into(bought));
			assertEquals("Skye", await(run, bought).getJSONObject("parrot").getString("name"));

			AtomicReference<JSONObject> login = new AtomicReference<JSONObject>();
			// Requests the same user info that a login reads, so the purchase has to come from the
			// server's saved state.
			BirdlandApi.getUserInfo(BirdlandApi.userId, null, null, -1, -1, -1, GameSettings.screenSize, null, into(login), "en", false);
			JSONObject info = await(run, login);
			JSONArray parrots = info.getJSONObject("current_cage").getJSONArray("parrots");
			// Rosy was already in the cage, so two parrots with Skye at index 1 show the new bird
			// was added after her; money below 500 shows the bird was paid for.
			assertEquals(2, parrots.length());
			assertEquals("Skye", parrots.getJSONObject(1).getString("name"));
			assertTrue(info.getJSONObject("user_info").getInt("money") < 500);
		} finally {
			run.finish();
		}
	}
}
