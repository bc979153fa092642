/*
 * Bounces the stage's goal button up and down in five hops of shrinking size on the effects tween
 * manager.
 */
package garteto.gamestage;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowFlyingHeartsRunnable implements Runnable {
    final GameStage owner;

    ShowFlyingHeartsRunnable(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void run() {
        // The goal button is reset before the bounce starts.
        this.owner.resetGoalButton();
        // Tween type 1 is position in ActorAccessor. Each hop rises with Quad.OUT and falls the
        // same distance with Quad.IN, so the button ends where it started. The heights are 35
        // divided by 0.7, 1.2, 2, 3 and 4, giving 50, about 29.2, 17.5, about 11.7 and 8.75. Each
        // half-hop takes 0.25 divided by the same factor, except the first, which takes 0.25, for
        // about 1.46 in all.
        Timeline.createSequence().push(Tween.to(this.owner.goalButton, 1, 0.25f).targetRelative(0.0f, 35.0f / 0.7f).ease(Quad.OUT)).push(Tween.to(this.owner.goalButton, 1, 0.25f).targetRelative(0.0f, (-35.0f) / 0.7f).ease(Quad.IN)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 1.2f).targetRelative(0.0f, 35.0f / 1.2f).ease(Quad.OUT)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 1.2f).targetRelative(0.0f, -35.0f / 1.2f).ease(Quad.IN)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 2.0f).targetRelative(0.0f, 35.0f / 2.0f).ease(Quad.OUT)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 2.0f).targetRelative(0.0f, -35.0f / 2.0f).ease(Quad.IN)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 3.0f).targetRelative(0.0f, 35.0f / 3.0f).ease(Quad.OUT)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 3.0f).targetRelative(0.0f, -35.0f / 3.0f).ease(Quad.IN)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 4.0f).targetRelative(0.0f, 35.0f / 4.0f).ease(Quad.OUT)).push(Tween.to(this.owner.goalButton, 1, 0.25f / 4.0f).targetRelative(0.0f, -35.0f / 4.0f).ease(Quad.IN)).start(DinoGame.getInstance().effects);
    }
}
