/*
 * Covers three ways into help content for a level-1 user started by MissionLabSteps.start(1,
 * false), whose cage holds only Rosy: the species encyclopedia, a social mission's link to the
 * friends dialog, and the tutorial pager from settings. MissionLabSteps.shown prefixes the showing
 * dialog's class name to its visible texts, so each test checks which dialog is open and what it
 * says in one string.
 */
package garteto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.toppanel.SettingsDialog;
import com.calnoria.dinogame.R;

import garteto.gamestage.GameStage;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class InfoHelpTest {

	/** The info button opens the species (get_specie_infos, once a process): an owned species shows its card, a locked one does nothing. */
	@Test
	public void encyclopediaShowsOwnedSpecies() throws Exception {
		GameRun run = MissionLabSteps.start(1, false);
		try {
			// Waits until the info button is fully opaque (alpha 1) before tapping it.
			assertTrue(run.waitFor(() -> GameStage.instance.dinoInfoButton.getColor().a == 1f, 10000));
			run.tap(GameStage.instance.dinoInfoButton);
			assertTrue(run.waitFor(() -> MissionLabSteps.shown(run).startsWith("InfoDialog"), 3000));
			InfoDialog info = (InfoDialog) run.dialog();
			GridView grid = (GridView) info.findViewById(R.id.infoGridView);
			assertEquals(3, grid.getAdapter().getCount());

			// Position 1 is the canary, which this user does not own: its disabled overlay shows
			// and a click leaves the same InfoDialog showing.
			View canary = grid.getAdapter().getView(1, null, grid);
			assertEquals(View.VISIBLE, canary.findViewById(R.id.disabledImg).getVisibility());
			run.click(canary);
			assertTrue(run.dialog() == info);

			// Position 0 is the finch, Rosy's species, so its click opens the species card.
			run.click(grid.getAdapter().getView(0, null, grid));
			String card = MissionLabSteps.shown(run);
			assertTrue(card, card.startsWith("SpecieInfoDialog") && card.contains("\"Finch\"") && card.contains("Pronounced: finch"));
		} finally {
			run.finish();
		}
	}

	/** A social mission's title closes the missions and opens the friends dialog on its tab; the missions open again after. */
	@Test
	public void socialMissionOpensFriends() throws Exception {
		GameRun run = MissionLabSteps.start(1, false);
		try {
			MissionLabSteps.tapHud(run, "goalButton");
			// Mission row 3 is the social goal; its title ends in "  >" as a link.
			TextView title = (TextView) MissionLabSteps.missionRow(run, 3).findViewById(R.id.txt_goal_title);
			assertEquals("Find friends  >", title.getText().toString());
			run.click(title);
			assertTrue(MissionLabSteps.shown(run), MissionLabSteps.shown(run).startsWith("FriendsDialog"));
			// The friends dialog opens on the search tab.
			assertTrue(((android.widget.RadioButton) run.dialog().findViewById(R.id.radioBtn_search)).isChecked());
			run.dialog().dismiss();
			MissionLabSteps.tapHud(run, "goalButton");
			assertTrue(MissionLabSteps.shown(run).startsWith("MissionsDialog"));
		} finally {
			run.finish();
		}
	}

	/** Settings' tutorial button opens the five-page help; the right arrow pages on and closes it on the last page. */
	@Test
	public void helpPagerFromSettings() throws Exception {
		GameRun run = MissionLabSteps.start(1, false);
		try {
			run.tap(GameStage.instance.settingsButton);
			run.click(SettingsDialog.instance.findViewById(R.id.btn_show_tutorial));
			HelpDialog help = (HelpDialog) run.dialog();
			assertEquals(5, help.pager.getChildCount());
			assertEquals("Welcome! Tap a bird to see its details.", ((TextView) help.pager.getChildAt(0).findViewById(R.id.txt_help)).getText().toString());
			// The right arrow on page p - 1 moves to screen p, so after the loop the pager is on
			// its last screen, 4.
			for (int page = 1; page < 5; page++) {
				run.click(help.pager.getChildAt(page - 1).findViewById(R.id.btn_right));
				assertEquals(page, help.pager.getCurrentScreen());
			}
			// Left from the last page goes back to screen 3; two more right arrows reach page 4
			// and then close the dialog.
			run.click(help.pager.getChildAt(4).findViewById(R.id.btn_left));
			assertEquals(3, help.pager.getCurrentScreen());
			run.click(help.pager.getChildAt(3).findViewById(R.id.btn_right));
			run.click(help.pager.getChildAt(4).findViewById(R.id.btn_right));
			assertFalse(help.isShowing());
		} finally {
			run.finish();
		}
	}
}
