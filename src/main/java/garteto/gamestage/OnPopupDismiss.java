package garteto.gamestage;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class OnPopupDismiss implements TweenCallback {
	final GameStage screen;

	OnPopupDismiss(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		// Whatever action type fires, the breed intro's overlay and effect are removed.
		screen.endBreedIntro();
	}
}
