/*
 * Frame listener that stops an animated icon on the watched frame and starts a delayed tween that
 * replays it from frame 0.
 */
package garteto.gamestage;

import com.badlogic.gdx.math.MathUtils;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.runner.AnimatedIcon;
import aurelienribon.tweenengine.Tween;

class RandomDelayListener implements AnimatedIcon.FrameListener {
	final GameStage screen;

	RandomDelayListener(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onFrame(AnimatedIcon actor, AnimatedIcon.Frame frame) {
		actor.stop();

		// restart after a random delay
		Tween.call(new ActorHideAction(this, actor)).delay((float) MathUtils.random(1, 3))
				.start(DinoGame.getInstance().effects);
	}
}
