/*
 * Tween callback run when the bubble's opening tween completes. It displays the current message's
 * value, then starts a timeline of a 0.3 s tween, a pause of the message's delay and a FinishStep
 * callback that advances the queue.
 */
package garteto.bubble;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

class ShowTextStep implements TweenCallback
{
	final SpeechBubble owner;
	
	ShowTextStep(SpeechBubble owner) 
	{
		this.owner = owner;
	}

	@Override
	public void onEvent(int callType, BaseTween<?> action) 
	{
	
		this.owner.display(this.owner.current.value);
		// fade in, hold for the message delay, then show the next one
		Timeline.createSequence().push(Tween.to(this.owner, 4, 0.3f).target(1).ease(Sine.INOUT)).pushPause(this.owner.current.delay).setCallback(new FinishStep(this))
		.start(DinoGame.getInstance().effects);
	}
}
