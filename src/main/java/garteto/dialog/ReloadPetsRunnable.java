/*
 * Resets the stage's creatures, then enters the cage with the given user cage id, passing null as
 * the first argument.
 */
package garteto.dialog;

import garteto.gamestage.GameStage;
import garteto.atlas.GameScreen;

class ReloadPetsRunnable
	implements Runnable
{
	final CageSuccessCallback callback;

	ReloadPetsRunnable(CageSuccessCallback cagesuccesscallback, String s)
	{
		super();
		callback = cagesuccesscallback;
		cageId = s;
	}

	@Override
	public void run()
	{
		GameStage.instance.resetCreatures();
		GameScreen.instance.enterCage(null, cageId);
	}

	private final String cageId;
}
