/*
 * Builds an ElixirDialog for the breed dialog and stores it in hostScreen before showing it, so
 * the breed dialog keeps a handle to it.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowBreedDialogRunnable
	implements Runnable
{
	final BreedDialog outer;

	ShowBreedDialogRunnable(BreedDialog breeddialog)
	{
		super();
		this.outer = breeddialog;
	}

	@Override
	public void run()
	{
		outer.hostScreen = new ElixirDialog(DinoGame.getInstance().mainActivity, outer);
		outer.hostScreen.show();
	}
}
