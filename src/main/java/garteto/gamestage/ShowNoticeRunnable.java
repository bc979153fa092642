/*
 * UI-thread runnable that builds and shows a new cross-breed info dialog in the main activity
 * every time it runs.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog.CrossBreedInfoDialog;

class ShowNoticeRunnable  implements Runnable {
	final ShowNoticeCallback owner;

	ShowNoticeRunnable(ShowNoticeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new CrossBreedInfoDialog(DinoGame.getInstance().mainActivity).show();
	}
}
