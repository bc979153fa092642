/*
 * Tweens the goal button's x to -150 over 3 while keeping its current y, on the effects tween
 * manager.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.Tween;

class SlideLeftRunnable implements Runnable {
    final GameStage owner;

    SlideLeftRunnable(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void run() {
        Tween.to(this.owner.goalButton, 1, 3.0f).target(-150.0f, this.owner.goalButton.getY()).start(DinoGame.getInstance().effects);
    }
}
