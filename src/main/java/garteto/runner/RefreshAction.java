package garteto.runner;

class RefreshAction implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	RefreshAction(CharacterActor outer)
	{
		this.outer = outer;
	}
	
	/**
	 * When the animation ends, advanceQueue is called to take the next step.
	 */
	public void onComplete()
	{
		outer.advanceQueue();
	}
}
