/*
 * Animation-complete callback that calls startBreakStand on the character instead of advancing its
 * action queue.
 */
package garteto.runner;

class BreakStandListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	BreakStandListener(CharacterActor outer){
		this.outer = outer;
	}
	
	@Override
	public void onComplete() {
		outer.startBreakStand();
	}
	
}
