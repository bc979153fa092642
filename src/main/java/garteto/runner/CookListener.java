/*
 * Animation-complete callback that advances the owning character's action queue when the animation
 * finishes.
 */
package garteto.runner;

class CookListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
    CookListener(CharacterActor outer){
		this.outer = outer;
	}
	
	public void onComplete() {
        outer.advanceQueue();
    }

}
