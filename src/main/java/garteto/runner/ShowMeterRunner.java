package garteto.runner;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Sends message 28 with the bundle holding "user.bird.id" to the main activity; onMeterTap posts
 * it to the UI thread when the current score exceeds moneyBackup.
 */
class ShowMeterRunner implements Runnable
{
	final BirdActor owner;
	private final Bundle bundle;

	ShowMeterRunner(BirdActor pInstance, Bundle pBundle)
	{
		owner = pInstance;
		bundle = pBundle;
	}

	@Override
	public void run()
	{
		DinoGame.getInstance().mainActivity.sendMessage(28, this.bundle);
	}
}
