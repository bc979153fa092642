/*
 * Runnable carrying a level number, which it passes to DinoGame's showServerError when run; it
 * also keeps a reference to its request worker.
 */
package garteto.api;

import com.calnoria.android.game.dinogame.DinoGame;

class SetLevelRunnable implements Runnable
{
	private final int level;
	final BirdlandApi.RequestWorker owner;
	
	SetLevelRunnable(BirdlandApi.RequestWorker owner, int level)
	{
		this.owner = owner;
		this.level = level;
	}

	@Override
	public void run()
	{
		DinoGame.getInstance().showServerError(level);			
	}
}
