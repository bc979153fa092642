package garteto.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.calnoria.dinogame.R;

import garteto.dialog.EasterIntroDialog;
import garteto.dialog.HelpDialog;
import garteto.dialog.MissionLabSteps;
import standin.launcher.GameRun;

/** The first cage of a new user (once a process: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	/** A new user, with the server's tutorial flags on, gets the star tutorial and the event intro; "get it" places the free item. */
	@Test
	public void newUserGetsTutorialAndEventIntro() throws Exception {
		GameRun run = MissionLabSteps.start(1, false, "tutorial_flag", "1", "show_star_tutorial", "1");
		try {
			assertTrue(run.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof EasterIntroDialog && d.isShowing()), 5000));
			assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof HelpDialog && d.isShowing()));
			EasterIntroDialog intro = (EasterIntroDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof EasterIntroDialog).findFirst().get();
			run.click(intro.findViewById(R.id.hl_intro_getit_btn));
			assertFalse(intro.isShowing());
			assertTrue(run.waitFor(() -> run.cage().contains("eggbasket"), 5000));
			assertEquals("234", run.server.lastCall("buy_item").get("item_id"));
		} finally {
			run.finish();
		}
	}
}
