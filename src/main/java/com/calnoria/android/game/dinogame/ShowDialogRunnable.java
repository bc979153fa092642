/*
 * Asks the main activity to show dialog 13 when run on the UI thread.
 */
package com.calnoria.android.game.dinogame;

class ShowDialogRunnable implements Runnable {

	final PostToGameRunnable outer;

	ShowDialogRunnable(PostToGameRunnable runnable) {
		this.outer = runnable;
	}

	@Override
	public void run() {
		DinoGame.getInstance().mainActivity.showDialog(13);
	}

}
