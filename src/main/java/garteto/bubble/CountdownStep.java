/*
 * Tween callback that shows the bubble's current countdown number and decrements it. It then plays
 * a timeline on DinoGame's effects manager: two parallel 0.3 s tweens, then a 0.4 s tween back to
 * 1,1.
 */
package garteto.bubble;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

class CountdownStep implements TweenCallback
{
	final BubbleTicker previous;
	
	CountdownStep(BubbleTicker previous) 
	{
		this.previous = previous;
	}
	
	@Override
	public void onEvent(int callType, BaseTween<?> action) 
	{
	

		// The display comes before the decrement, so a count of 3 shows "3" and leaves 2 for the
		// next tick.
		this.previous.owner.display("" + this.previous.owner.countdown);
		this.previous.owner.countdown--;
		// fade in and scale up together, then scale back
		Timeline.createSequence().beginParallel().push(Tween.to(this.previous.owner, 4, 0.3f).target(1).ease(Sine.INOUT))
					 .push(Tween.to(this.previous.owner, 8, 0.3f).target(this.previous.owner.scale, this.previous.owner.scale,0.4f).ease(Sine.INOUT)).end()
					 .push(Tween.to(this.previous.owner, 8, 0.4f).target(1,1).ease(Sine.INOUT)).start(DinoGame.getInstance().effects);
	}
}
