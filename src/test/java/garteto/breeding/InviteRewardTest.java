/*
 * Tests invite rewards. After the test server records three accepted invites for the user, a tap
 * on the friend button brings an answer whose events list those invitees. The game then shows a
 * message naming them, and the HUD's feathers rise by the reward.
 */
package garteto.breeding;

import static garteto.dialog.SocialSteps.hudButton;
import static garteto.dialog.SocialSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garteto.dialog.MessageDialog;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class InviteRewardTest {

	/** An answer's events.accepted_users: the reward message names the invitees, the HUD shows the feathers. */
	@Test
	public void acceptedInvitesReward() throws Exception {
		// Clears start changes left by earlier tests, so the account starts at level 1 with 500
		// coins and 20 feathers; the 15 reward feathers then give 35.
		GameServer.startChanges.clear();
		GameRun run = GameRun.start(null);
		try {
			assertTrue(run.waitFor(() -> run.screen().equals("GameScreen") && run.cage().contains("Rosy") && run.hud().startsWith("level 1"), 30000));
			// Marks the player as named before the friend button is tapped.
			GamePreferences.getInstance().setHasName(true);
			run.server.inviteAccepted(UserDataManager.getInstance().userData.userId, "1001", "1002", "1003");
			run.tap(hudButton("friendButton"));
			assertTrue(run.waitFor(() -> run.dialog() instanceof MessageDialog, 5000));
			// With three invitees, the first two are named and the third is counted as "1 others".
			assertEquals("\"You got 15 feathers for inviting 1001 and 1002 and 1 others\" \"OK\"", text(run.dialog()).trim());
			assertTrue(run.waitFor(() -> run.hud().equals("level 1, coins 500, feathers 35"), 3000));
		} finally {
			run.finish();
		}
	}
}
