/*
 * Click handler that plays a click sound and, unless a request is pending, sets busy and posts
 * ResetBusyRunnable to the UI thread, which shows dialog 26 and clears busy again.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.SoundManager2;
import garteto.runner.ClickableRegionActor;

class OneShotClickListener extends ClickableRegionActor.DebouncedClickHandler {
	boolean busy = false;
	Runnable resetAction;
	final GameStage screen;

	OneShotClickListener(GameStage owner) {
		resetAction = new ResetBusyRunnable(this);
		screen = owner;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		SoundManager2.getInstance().playMusic("button_click", false);

		if (!busy) {
			busy = true;
			DinoGame.getInstance().runOnUi(resetAction);
		}
	}
}
