/*
 * Timer listener that, each time it fires, posts a ShowNoticeRunnable to the UI thread to open the
 * cross-breed info dialog.
 */
package garteto.gamestage;

import garteto.dialog2.TimedAction;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowNoticeCallback implements TimedAction.TimerListener {
	final GameStage screen;

	ShowNoticeCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onFired(TimedAction action) {
		DinoGame.getInstance().mainActivity.runOnUiThread(new ShowNoticeRunnable(this));
	}
}
