/*
 * Redraws the stage background from the current cage. BreedCageClickListener posts this to the
 * render thread after a coin breed starts.
 */
package garteto.dialog;

import garteto.gamestage.GameStage;

class DismissBreedRunnable
	implements Runnable
{
	final BreedCageClickListener listener;

	DismissBreedRunnable(BreedCageClickListener breedcageclicklistener)
	{
		super();
		this.listener = breedcageclicklistener;
	}

	@Override
	public void run()
	{
		GameStage.instance.updateBackgroundFromCage();
	}
}
