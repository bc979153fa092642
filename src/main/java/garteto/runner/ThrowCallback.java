/*
 * Tween-completion callback for a throw: it clears the move action and turns off the character's
 * input, without advancing the action queue.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ThrowCallback implements TweenCallback {

	final CharacterActor outer;
	
	ThrowCallback(CharacterActor outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> e) {
		outer.moveAction = null;
		outer.inputEnabled = false;
	}

}
