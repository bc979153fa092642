/*
 * Animation-complete callback for speech: it returns the character to its stand animation, sets
 * moving, and has the conversation manager check whether the exchange is done. The action queue is
 * not advanced.
 */
package garteto.runner;

import garteto.breeding.ConversationManager;

class SpeakListener implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;

	SpeakListener(CharacterActor outer){
		this.outer = outer;
	}
	
	public void onComplete() {
	        outer.playAnimation(outer.skeleton.standAnimation);
	        outer.moving = true;
	        ConversationManager.getInstance().checkDone();
	    }

}
