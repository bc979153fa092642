/*
 * Runnable that calls handleConnectionState(true) on the DinoGame instance when run, keeping a
 * reference to its request worker.
 */
package garteto.api;

import com.calnoria.android.game.dinogame.DinoGame;

class EnableMusicRunnable implements Runnable
{
	final BirdlandApi.RequestWorker owner;
	
	EnableMusicRunnable(BirdlandApi.RequestWorker owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		DinoGame.getInstance().handleConnectionState(true);
	}
}
