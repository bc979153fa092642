/*
 * UI-thread runnable that creates a FeathersDialog with the transparent theme and shows it,
 * building a new dialog on every run.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog.FeathersDialog;

class ShowThemeDialogRunnable implements Runnable {
	final ShowThemeDialogListener owner;

	ShowThemeDialogRunnable(ShowThemeDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new FeathersDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
	}
}
