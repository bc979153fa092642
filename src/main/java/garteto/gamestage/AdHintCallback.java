package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.TimedAction;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

/**
 * Fires once, 3 s after the banner of an ad whose reward is still open goes up. The banner swells
 * by a fifth and settles back twice to draw the player to it.
 */
class AdHintCallback implements TimedAction.TimerListener {
	final GameStage screen;

	AdHintCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onFired(TimedAction action) {
		float scale = screen.adBannerButton.getScaleX();
		Timeline.createSequence()
				.push(Tween.to(screen.adBannerButton, 8, 0.2f).target(scale * 1.2f, scale * 1.2f).ease(Quad.OUT))
				.push(Tween.to(screen.adBannerButton, 8, 0.2f).target(scale, scale).ease(Quad.IN))
				.push(Tween.to(screen.adBannerButton, 8, 0.2f).target(scale * 1.2f, scale * 1.2f).ease(Quad.OUT))
				.push(Tween.to(screen.adBannerButton, 8, 0.2f).target(scale, scale).ease(Quad.IN))
				.start(DinoGame.getInstance().effects);
	}
}
