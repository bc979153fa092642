package com.calnoria.android.game.dinogame;

import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garteto.breeding.UserDataManager;
import standin.launcher.GameRun;

/** Steps shared by the tests of settings, exit, level-up, ads and the background jobs. */
public class ChromeSteps {

	/** Starts the game and waits until the player's cage and HUD show. */
	public static GameRun startInCage() throws Exception {
		GameRun run = GameRun.start(null);
		assertTrue(run.waitFor(() -> run.screen().equals("GameScreen") && run.cage().contains("Rosy") && GameRun.label("coinHintLabel").length() > 0, 30000));
		run.step(500);
		return run;
	}

	/** The next start is not the first on this device: no new-user session. */
	public static void returningPlayer() {
		RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", Context.MODE_PRIVATE).edit().putBoolean("preference.is.first.time", false).commit();
		UserDataManager.debugMode = false;
	}

	/** The player presses Back. */
	public static void back(GameRun run) {
		run.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run.step(200);
	}

	/** The text the player reads in a dialog. */
	public static String text(Dialog d) {
		return d == null ? "none" : GameRun.text(d.getWindow().getDecorView());
	}

	/** The visible view of the dialog that shows this text. */
	public static View button(Dialog d, String text) {
		return find(d.getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
