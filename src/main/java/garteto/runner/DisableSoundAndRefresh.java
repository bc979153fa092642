package garteto.runner;

import garteto.breeding.SoundManager;

class DisableSoundAndRefresh implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;
	
	DisableSoundAndRefresh(CharacterActor outer)
	{
		this.outer = outer;
	}
	
	public void onComplete() {
	        // Sound is released only while busy; clearing busy makes the release happen once.
	        if (outer.busy) {
	        	SoundManager.getInstance().release();
	            outer.busy = false;
	        }
	        outer.advanceQueue();
	    }

}
