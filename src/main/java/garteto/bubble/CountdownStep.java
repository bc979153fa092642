package garteto.bubble;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.equations.Sine;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.tween.Tween;
import garteto.tween.Tween2;

/**
 * Runs after BubbleTicker's fade-out. It shows the current count and pulses the bubble.
 */
class CountdownStep implements ActionCallback
{
	final BubbleTicker previous;
	
	CountdownStep(BubbleTicker previous) 
	{
		this.previous = previous;
	}
	
	@Override
	public void onComplete(int callType, ActionEvent action) 
	{
	

		// Shows the number before decrementing it. With countdown 3, the bubble shows 3 and leaves
		// 2 for the next tick. While waiting, only this step decrements; the ticker does not.
		this.previous.owner.display("" + this.previous.owner.countdown);
		this.previous.owner.countdown--;
		// fade in and scale up together, then scale back
		Tween.createSequence().beginParallel().push(Tween2.to(this.previous.owner, 4, 0.3f).target(1).ease(Sine.INOUT))
					 .push(Tween2.to(this.previous.owner, 8, 0.3f).targetTriple(this.previous.owner.scale, this.previous.owner.scale,0.4f).ease(Sine.INOUT)).end()
					 .push(Tween2.to(this.previous.owner, 8, 0.4f).targetPair(1,1).ease(Sine.INOUT)).start(DinoGame.getInstance().effects);
	}
}
