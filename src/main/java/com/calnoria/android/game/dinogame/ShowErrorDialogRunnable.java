/*
 * Holds a dialog id and a message so that showErrorDialog can be called later on the UI thread
 * through DinoGame.runOnUi.
 */
package com.calnoria.android.game.dinogame;

class ShowErrorDialogRunnable implements Runnable {

	private final int dialogId;
	private final String message;
	final DinoGame outer;

	ShowErrorDialogRunnable(DinoGame dinoGame, int dialogId, String message) {
		this.outer = dinoGame;
		this.dialogId = dialogId;
		this.message = message;

	}

	@Override
	public void run() {
		outer.showErrorDialog(dialogId, message);
	}

}
