/*
 * Tween-completion callback that clears the character's current move action and then advances its
 * action queue.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class MoveToAltCallback implements TweenCallback {

		final CharacterActor outer;
		
		MoveToAltCallback(CharacterActor outer)
		{
			this.outer = outer;
		}
		
		@Override
		public void onEvent(int type, BaseTween<?> e) {
			outer.moveAction = null;
			outer.advanceQueue();
		}

	}
