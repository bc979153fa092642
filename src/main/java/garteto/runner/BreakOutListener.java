/*
 * Animation-complete callback that hands control back to the character's action queue when the
 * animation ends.
 */
package garteto.runner;

class BreakOutListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	BreakOutListener(CharacterActor outer){
		this.outer = outer;
	}

	public void onComplete() {
		outer.advanceQueue();
	}

}
