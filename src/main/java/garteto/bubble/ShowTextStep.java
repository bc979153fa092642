package garteto.bubble;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.equations.Sine;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.tween.Tween;
import garteto.tween.Tween2;

/**
 * Runs once the fade-out ends, so the text swap happens while the bubble is invisible.
 */
class ShowTextStep implements ActionCallback
{
	final SpeechBubble owner;
	
	ShowTextStep(SpeechBubble owner) 
	{
		this.owner = owner;
	}

	@Override
	public void onComplete(int callType, ActionEvent action) 
	{
	
		// Text changes while faded out. The hold uses current.delay, which defaults to 2.0 through
		// show.
		this.owner.display(this.owner.current.value);
		// fade in, hold for the message delay, then show the next one
		Tween.createSequence().push(Tween2.to(this.owner, 4, 0.3f).target(1).ease(Sine.INOUT)).pushPause(this.owner.current.delay).setCallback(new FinishStep(this))
		.start(DinoGame.getInstance().effects);
	}
}
