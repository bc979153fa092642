/*
 * Tweens the goal button's x back to goalStartX over 3 while keeping its current y, reversing
 * SlideLeftRunnable.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.Tween;

class SlideRightRunnable implements Runnable {
    final GameStage owner;

    SlideRightRunnable(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void run() {
        Tween.to(this.owner.goalButton, 1, 3.0f).target(this.owner.goalStartX, this.owner.goalButton.getY()).start(DinoGame.getInstance().effects);
    }
}
