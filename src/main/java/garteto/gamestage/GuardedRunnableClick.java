/*
 * Debounced click handler that posts its runnable to the UI thread unless GameStage.toolMode is 5,
 * in which case the click does nothing.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.runner.ClickableRegionActor;

class GuardedRunnableClick extends ClickableRegionActor.DebouncedClickHandler {
	final GameStage screen;
	private final Runnable action;

	GuardedRunnableClick(GameStage owner, Runnable action) {
		screen = owner;
		this.action = action;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		if (GameStage.toolMode != 5) {
			DinoGame.getInstance().runOnUi(action);
		}
	}
}
