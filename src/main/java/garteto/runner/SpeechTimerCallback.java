/*
 * Timer callback that hides the character's current speech effect, if there is one, and clears the
 * reference so a later call does nothing.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SpeechTimerCallback implements TweenCallback {

	final CharacterActor outer;

	SpeechTimerCallback(CharacterActor outer){
		this.outer = outer;
	}

	@Override
	public void onEvent(int type, BaseTween<?> e) {
		if (outer.effect != null) {
			outer.effect.hide();
			outer.effect = null;
		}
	}
	
}
