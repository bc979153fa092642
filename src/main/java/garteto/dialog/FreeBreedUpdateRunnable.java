/*
 * Redraws the stage background from the current cage. FreeBreedClickListener posts this to the
 * render thread after a breed starts.
 */
package garteto.dialog;

import garteto.gamestage.GameStage;

class FreeBreedUpdateRunnable
	implements Runnable
{
	final FreeBreedClickListener listener;

	FreeBreedUpdateRunnable(FreeBreedClickListener freebreedclicklistener)
	{
		super();
		this.listener = freebreedclicklistener;
	}

	@Override
	public void run()
	{
		GameStage.instance.updateBackgroundFromCage();
	}
}
