/*
 * When run on the UI thread, it posts a ShowDialogRunnable to the UI thread again.
 */
package com.calnoria.android.game.dinogame;

class PostToGameRunnable implements Runnable {

	final FpsMonitorListener listener;

	PostToGameRunnable(FpsMonitorListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		DinoGame.getInstance().runOnUi(new ShowDialogRunnable(this));
	}

}
