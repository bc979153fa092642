/*
 * UI-thread runnable that shows dialog 26 and then clears the owner's busy flag, so the owner's
 * next click posts again.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

class ResetBusyRunnable implements Runnable {
	final OneShotClickListener owner;

	ResetBusyRunnable(OneShotClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DinoGame.getInstance().mainActivity.showDialog(26);
		owner.busy = false;
	}
}
