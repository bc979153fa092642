/*
 * Animation-complete callback that first releases the sound manager and clears busy, if the
 * character was marked busy, and then advances the character's action queue.
 */
package garteto.runner;

import garteto.breeding.SoundManager;

class GoUpListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	GoUpListener(CharacterActor outer)
	{
		this.outer = outer;
	}
	
	public void onComplete() {
	        if (outer.busy) {
	        	SoundManager.getInstance().release();
	            outer.busy = false;
	        }
	        outer.advanceQueue();
	    }

}
