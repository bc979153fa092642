/*
 * Follows one goal from listing to reward to sync for a level-3 user started with Rosy and Bella,
 * so the lab has a female and a male to breed. MissionLabSteps opens the dialogs, runs the breed
 * and reads dialog texts; the server's get_goals and sync calls bracket the flow.
 */
package garteto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class MissionsTest {

	/** The goal button lists the server's goals; a breed in the lab completes "Breed a chick" (popup); claiming it pays the reward, drops it from the list and the next sync sends it. */
	@Test
	public void missionsFromGoalButtonToClaimAndSync() throws Exception {
		GameRun run = MissionLabSteps.start(3, true);
		try {
			assertNotNull(run.server.lastCall("get_goals"));
			MissionLabSteps.tapHud(run, "goalButton");
			String shown = MissionLabSteps.shown(run);
			assertTrue(shown, shown.startsWith("MissionsDialog") && shown.contains("\"Breed a chick\"") && shown.contains("\"Buy a bird\""));
			// Row 2 is the "Breed a chick" goal, not yet done: 0 of 1.
			assertEquals("0 / 1", ((TextView) MissionLabSteps.missionRow(run, 2).findViewById(R.id.txt_goal_value)).getText().toString());
			run.click(run.dialog().findViewById(R.id.btn_close));

			// breed picks the first female and male, confirms, and then runs 8 s of the breed
			// scene.
			MissionLabSteps.breed(run);
			// Up to 12 s, since the completion popup may follow the breed scene.
			assertTrue(run.waitFor(() -> MissionLabSteps.shown(run).startsWith("GoalCompleteDialog"), 12000));
			assertTrue(MissionLabSteps.shown(run).contains("You completed the goal Breed a chick!"));
			run.dialog().dismiss();

			MissionLabSteps.tapHud(run, "goalButton");
			// After the breed, row 2 offers a visible claim button.
			View claim = MissionLabSteps.missionRow(run, 2).findViewById(R.id.btn_claim);
			assertEquals(View.VISIBLE, claim.getVisibility());
			run.click(claim);
			// Claiming pays the reward, shown as 580 coins on the HUD.
			assertTrue(run.waitFor(() -> GameRun.label("coinHintLabel").equals("580"), 5000));
			assertFalse(MissionLabSteps.shown(run).contains("Breed a chick"));
			run.click(run.dialog().findViewById(R.id.btn_close));

			// syncCollections runs on the game thread; the sync payload must then list goal 3
			// under claimed_goals.
			run.onGameThread(() -> UserDataManager.getInstance().syncCollections());
			assertTrue(run.waitFor(() -> run.server.lastCall("sync") != null, 5000));
			assertTrue(run.server.lastCall("sync").get("sync"), run.server.lastCall("sync").get("sync").contains("\"claimed_goals\":[3]"));
		} finally {
			run.finish();
		}
	}
}
