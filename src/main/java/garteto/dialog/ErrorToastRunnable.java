/*
 * Shows the game's error dialog with type 1. CageSuccessCallback.onError posts it through runOnUi
 * when a cage request fails.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

class ErrorToastRunnable
	implements Runnable
{
	final CageSuccessCallback callback;

	ErrorToastRunnable(CageSuccessCallback cagesuccesscallback)
	{
		super();
		this.callback = cagesuccesscallback;
	}

	@Override
	public void run()
	{
		DinoGame.getInstance().showErrorDialog(1, "");
	}
}
