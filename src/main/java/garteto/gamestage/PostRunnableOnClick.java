/*
 * Debounced click handler that posts, on every click, one ShowDialogTask built in the constructor,
 * which shows an AdDialog for the given AdData.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.cage.AdData;
import garteto.runner.ClickableRegionActor;

class PostRunnableOnClick extends ClickableRegionActor.DebouncedClickHandler {
	final GameStage screen;
	Runnable action;

	PostRunnableOnClick(GameStage owner, AdData dialog) {
		screen = owner;
		action = new ShowDialogTask(this, dialog);
	}

	@Override
	public void doClick(ClickableRegionActor listener) {
		DinoGame.getInstance().runOnUi(action);
	}
}
