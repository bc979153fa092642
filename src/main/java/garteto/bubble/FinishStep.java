package garteto.bubble;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Ends a simple message by pulling the next one from the queue.
 */
class FinishStep implements ActionCallback
{
	final ShowTextStep owner;
	
	FinishStep(ShowTextStep owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onComplete(int callType, ActionEvent action) 
	{
		this.owner.owner.advance();
	}
}
