/*
 * Runnable that, when run, opens DinoGame's error dialog with the arguments 1 and null, keeping a
 * reference to its request worker.
 */
package garteto.api;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowInterstitialRunnable implements Runnable
{
	final BirdlandApi.RequestWorker owner;
	
	ShowInterstitialRunnable(BirdlandApi.RequestWorker requestWorker)
	{
		this.owner = requestWorker;
	}

	@Override
	public void run()
	{
		DinoGame.getInstance().showErrorDialog(1, null);
	}
}
