/*
 * Debounced click handler that plays the click sound on the calling thread, then posts a
 * PopupRunnable to the main activity's UI thread.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.SoundManager2;
import garteto.runner.ClickableRegionActor;

class ShowMenuListener extends ClickableRegionActor.DebouncedClickHandler {
	final GameStage screen;

	ShowMenuListener(GameStage owner) {
		screen = owner;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		SoundManager2.getInstance().playMusic("button_click", false);
		DinoGame.getInstance().mainActivity.runOnUiThread(new PopupRunnable(this));
	}
}
