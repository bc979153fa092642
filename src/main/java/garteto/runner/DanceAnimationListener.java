package garteto.runner;

/**
 * Restarts "dance" whenever the skeleton reports completion, which loops the dance until the
 * listener is replaced.
 */
class DanceAnimationListener implements SkeletonActor.CompleteListener
{
	final BirdActor owner;

	DanceAnimationListener(BirdActor pInstance)
	{
		owner = pInstance;
	}

	@Override
	public void onComplete()
	{
		owner.playAnimation("dance");
	}
}
