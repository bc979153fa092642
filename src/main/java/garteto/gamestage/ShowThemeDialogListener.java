/*
 * Debounced click handler that plays the click sound, then posts a ShowThemeDialogRunnable to the
 * UI thread, where the feathers dialog is opened.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.SoundManager2;
import garteto.runner.ClickableRegionActor;

class ShowThemeDialogListener extends ClickableRegionActor.DebouncedClickHandler {
	final GameStage screen;

	ShowThemeDialogListener(GameStage owner) {
		screen = owner;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		SoundManager2.getInstance().playMusic("button_click", false);
		DinoGame.getInstance().mainActivity.runOnUiThread(new ShowThemeDialogRunnable(this));
	}
}
