/*
 * Animation-complete callback that moves the owning character on to its next queued action.
 */
package garteto.runner;

class BreakInListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	BreakInListener(CharacterActor outer)
	{
		this.outer = outer;
	}
	
	public void onComplete()
	{
		outer.advanceQueue();
	}
}
