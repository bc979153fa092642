package garteto.runner;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Sends message 4 with the item's saveBundle to the main activity. GameActor.saveProgress fills
 * "user.item.id" first and posts this to the UI thread.
 */
class SaveProgressRunner implements Runnable
{
	final GameActor owner;

	SaveProgressRunner(GameActor pInstance)
	{
		owner = pInstance;
	}

	@Override
	public void run()
	{
		DinoGame.getInstance().mainActivity.sendMessage(4, owner.saveBundle);
	}
}
