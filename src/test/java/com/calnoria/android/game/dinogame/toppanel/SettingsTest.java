/*
 * Checks the settings panel and the back key. Each test starts in the cage through ChromeSteps and
 * opens the panel with openSettings. It then reads GamePreferences, the top dialog, and
 * Robolectric's alarm and process shadows to see what the toggles, the language spinner, the
 * restart prompt and the exit menu did.
 */
package com.calnoria.android.game.dinogame.toppanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;
import android.widget.Spinner;

import com.calnoria.android.game.dinogame.ChromeSteps;
import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.dialog.ExitDialog;
import garteto.gamestage.GameStage;
import standin.launcher.GameRun;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Taps the stage's settings button and waits up to 3 s for the static SettingsDialog.instance
	 * to show; the panel is reached only through that field.
	 */
	private static SettingsDialog openSettings(GameRun run) {
		run.tap(GameStage.instance.settingsButton);
		assertTrue(run.waitFor(() -> SettingsDialog.instance != null && SettingsDialog.instance.isShowing(), 3000));
		return SettingsDialog.instance;
	}

	/** The settings button opens the panel; its toggles store music, sound, notifications and image quality. */
	@Test
	public void settingsStoreTheToggles() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			SettingsDialog settings = openSettings(run);
			assertTrue(ChromeSteps.text(settings).contains("\"Music\" \"ON\""));
			GamePreferences prefs = GamePreferences.getInstance();
			run.click(settings.findViewById(R.id.toggleBtn_music));
			// Each toggle writes GamePreferences at once, so every flag is checked right after its
			// click.
			assertFalse(prefs.musicOn);
			run.click(settings.findViewById(R.id.toggleBtn_sound));
			assertFalse(prefs.soundOn);
			run.click(settings.findViewById(R.id.toggleBtn_notification));
			assertFalse(prefs.isNotificationsOn());
			assertTrue(ChromeSteps.text(settings).contains("\"Music\" \"OFF\" \"Sound\" \"OFF\""));
			// image quality off: low quality is stored and dialog 12 offers the restart; Later closes it
			run.click(settings.findViewById(R.id.toggleBtn_img_quality));
			// Turning image quality off stores 2, as read through getImgQuality(1), and opens a
			// restart prompt; Later closes only the prompt and leaves the panel up.
			assertEquals(2, prefs.getImgQuality(1));
			assertTrue(ChromeSteps.text(run.dialog()).contains("restart"));
			run.click(ChromeSteps.button(run.dialog(), "Later"));
			assertTrue(settings.isShowing());
			run.click(settings.findViewById(R.id.btnClose));
			// Close hides the panel, which is checked with isPanelVisible rather than isShowing.
			assertFalse(settings.isPanelVisible());
		} finally {
			run.finish();
		}
	}

	/** Picking another language stores it and offers the restart; restarting now saves and schedules the relaunch. */
	@Test
	public void languageChangeRestartsTheGame() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			SettingsDialog settings = openSettings(run);
			Spinner spinner = (Spinner) settings.findViewById(R.id.spinner_language);
			assertEquals("English", spinner.getSelectedItem());
			// Selecting index 2 of the spinner stores the code ru once the 300 ms step has let the
			// selection take effect.
			spinner.setSelection(2);
			run.step(300);
			assertEquals("ru", GamePreferences.getInstance().getLanguageNewVersion());
			assertTrue(ChromeSteps.text(run.dialog()).contains("restart"));
			run.click(ChromeSteps.button(run.dialog(), "OK"));
			AlarmManager alarms = (AlarmManager) run.activity.getSystemService(Context.ALARM_SERVICE);
			// An alarm counts as the relaunch if its PendingIntent starts an activity and it fires
			// less than 3000 ms from now; OK must also kill the process.
			boolean relaunch = false;
			for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
				relaunch |= shadowOf(alarm.operation).isActivityIntent() && alarm.triggerAtTime - System.currentTimeMillis() < 3000;
			}
			assertTrue(relaunch);
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			run.finish();
		}
	}

	/** Back closes the settings panel first, then opens the exit menu: Cancel stays, Quit ends the game. */
	@Test
	public void backClosesSettingsThenTheExitMenuQuits() throws Exception {
		GameRun run = ChromeSteps.startInCage();
		try {
			SettingsDialog settings = openSettings(run);
			// The first back closes the panel and leaves no dialog; only the second back opens
			// ExitDialog.
			ChromeSteps.back(run);
			assertFalse(settings.isShowing());
			assertNull(run.dialog());
			ChromeSteps.back(run);
			assertTrue(run.dialog() instanceof ExitDialog);
			assertTrue(ChromeSteps.text(run.dialog()).contains("quit"));
			run.click(ChromeSteps.button(run.dialog(), "Cancel"));
			assertNull(run.dialog());
			// Cancel leaves the activity running; Quit, after another back, finishes it.
			assertFalse(run.activity.isFinishing());
			ChromeSteps.back(run);
			run.click(ChromeSteps.button(run.dialog(), "Quit"));
			assertTrue(run.activity.isFinishing());
		} finally {
			run.finish();
		}
	}
}
