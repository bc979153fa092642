package garteto.runner;

import garteto.breeding.ConversationManager;

class ShowMainMenuAction implements SkeletonActor.CompleteListener
{
	final CharacterActor outer;

	ShowMainMenuAction(CharacterActor outer){
		this.outer = outer;
	}
	
	/**
	 * Returns to the stand animation and re-enables movement before checkDone runs.
	 */
	public void onComplete() {
	        outer.playAnimation(outer.skeleton.standAnimation);
	        outer.moving = true;
	        ConversationManager.getInstance().checkDone();
	    }

}
