/*
 * Runnable created by PostRunnableOnClick that builds and shows a new AdDialog for its AdData in
 * the main activity each time it runs.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.cage.AdData;
import garteto.dialog.AdDialog;

class ShowDialogTask implements Runnable {
	final PostRunnableOnClick parent;
	private final AdData dialog;

	ShowDialogTask(PostRunnableOnClick caller, AdData dialog) {
		parent = caller;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		new AdDialog(DinoGame.getInstance().mainActivity, dialog).show();
	}
}
