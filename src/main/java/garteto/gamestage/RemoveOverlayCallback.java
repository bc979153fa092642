/*
 * Tween callback that detaches the screen's langGroup from its parent for any event type it
 * receives.
 */
package garteto.gamestage;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RemoveOverlayCallback implements TweenCallback {
	final GameStage screen;

	RemoveOverlayCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		screen.langGroup.remove();
	}
}
