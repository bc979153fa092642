/*
 * Runnable that shows error dialog kind 3 with the stored exception's stack trace as its text.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ReportErrorRunnable implements Runnable {
	private final Exception _e;
	final GameStage screen;

	ReportErrorRunnable(GameStage owner, Exception e) {
		screen = owner;
		_e = e;
	}

	@Override
	public void run() {
		DinoGame.getInstance().showErrorDialog(3, AppUtils.getStackTraceString(_e));
	}
}
