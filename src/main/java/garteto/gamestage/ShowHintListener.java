/*
 * Debounced click handler that posts a ShowHintRunnable to the main activity's UI thread to show
 * the lab unlock hint as a short toast.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.runner.ClickableRegionActor;

class ShowHintListener extends ClickableRegionActor.DebouncedClickHandler {
	final GameStage screen;

	ShowHintListener(GameStage owner) {
		screen = owner;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		DinoGame.getInstance().mainActivity.runOnUiThread(new ShowHintRunnable(this));
	}
}
