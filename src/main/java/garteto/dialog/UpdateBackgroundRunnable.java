/*
 * Redraws the stage background from the current cage. BreedClickListener posts this to the render
 * thread after a feather breed.
 */
package garteto.dialog;

import garteto.gamestage.GameStage;

class UpdateBackgroundRunnable
	implements Runnable
{
	final BreedClickListener listener;

	UpdateBackgroundRunnable(BreedClickListener breedclicklistener)
	{
		super();
		this.listener = breedclicklistener;
	}

	@Override
	public void run()
	{
		GameStage.instance.updateBackgroundFromCage();
	}
}
