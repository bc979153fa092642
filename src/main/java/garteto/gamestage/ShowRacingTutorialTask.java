/*
 * Runnable posted by CheckPurchaseListener that builds and opens a new racing tutorial dialog in
 * the main activity.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog.RacingTutorialDialog;

class ShowRacingTutorialTask implements Runnable {
	final CheckPurchaseListener owner;

	ShowRacingTutorialTask(CheckPurchaseListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new RacingTutorialDialog(DinoGame.getInstance().mainActivity).show();
	}
}
