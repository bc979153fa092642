/*
 * Tween callback that calls advance on the bubble behind its ShowTextStep once the text timeline
 * ends, moving on to the next queued message.
 */
package garteto.bubble;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FinishStep implements TweenCallback
{
	final ShowTextStep owner;
	
	FinishStep(ShowTextStep owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onEvent(int callType, BaseTween<?> action) 
	{
		this.owner.owner.advance();
	}
}
