/*
 * Listener fired on each tick of the SpeechBubble's repeating ticker. It counts down silently,
 * starts a countdown step animation, or ends the countdown and advances the bubble's queue.
 */
package garteto.bubble;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.TimedAction;
import aurelienribon.tweenengine.Tween;

class BubbleTicker implements TimedAction.TimerListener
{
	final SpeechBubble owner;
	
	BubbleTicker(SpeechBubble owner) 
	{
		this.owner = owner;
	}

	@Override
	public void onFired(TimedAction tm) 
	{
		
		// When the countdown reaches 0 but the bubble is not waiting, nothing happens and the
		// ticker keeps firing.
		if(this.owner.countdown <= 0) 
		{
			// countdown over: stop ticking and move on
			if(!this.owner.waiting) return;
			this.owner.ticker.reset();
			this.owner.ticker.pause();
			this.owner.advance();
		
			if(this.owner.onFinish != null) 
			{
				this.owner.onFinish.handle(null);
				DinoGame.getInstance().removeUpdateable(owner.ticker);
			}
		} 
		else 
		{
			if(!this.owner.waiting) 
			{
				// The count drops even before the countdown message reaches the head of the queue;
				// e.g. 5 with two earlier ticks leaves 3.
				this.owner.countdown--;
			} 
			else 
			{
				Tween.to(this.owner, 4, 0.3f).target(0).start(DinoGame.getInstance().effects).setCallback(new CountdownStep(this));
			}
		}
	}

}
