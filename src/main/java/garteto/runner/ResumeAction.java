package garteto.runner;

/**
 * Animation-complete callback that only calls advanceQueue on the owning character.
 */
class ResumeAction implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
    ResumeAction(CharacterActor outer){
		this.outer = outer;
	}
	
	public void onComplete() {
        outer.advanceQueue();
    }

}
