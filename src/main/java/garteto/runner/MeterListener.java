package garteto.runner;

/**
 * When the bird's ExpBar completes, this calls onEscape, which refills the bird only if it is
 * below capacity.
 */
class MeterListener implements ExpBar.ExpBarListener
{
	final BirdActor owner;

	MeterListener(BirdActor pInstance)
	{
		owner = pInstance;
	}

	@Override
	public void onComplete()
	{
		owner.onEscape();
	}
}
