/*
 * Animation-complete callback that advances the owning character's action queue once the jump
 * animation finishes.
 */
package garteto.runner;

class JumpListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	JumpListener(CharacterActor outer){
		this.outer = outer;
	}
	
	public void onComplete() {
		outer.advanceQueue();
	}
}
