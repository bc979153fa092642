/*
 * When run, sends message 5 with the stored bundle through the main activity.
 */
package garteto.gamestage;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowMessageRunnable implements Runnable {
    private final Bundle bundle;
    final GameStage owner;

    ShowMessageRunnable(GameStage gameStage, Bundle bundle) {
        this.owner = gameStage;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DinoGame.getInstance().mainActivity.sendMessage(5, this.bundle);
    }
}
