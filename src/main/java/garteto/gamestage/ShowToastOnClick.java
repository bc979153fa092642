/*
 * Debounced click handler that posts a ShowToastRunnableInfo to the UI thread, which toasts the
 * screen's racing unlock hint.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.runner.ClickableRegionActor;

class ShowToastOnClick extends ClickableRegionActor.DebouncedClickHandler {
	final GameStage screen;

	ShowToastOnClick(GameStage owner) {
		screen = owner;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		DinoGame.getInstance().mainActivity.runOnUiThread(new ShowToastRunnableInfo(this));
	}
}
