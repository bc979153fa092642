/*
 * Click handler that plays the click sound and shows activity dialog 26 on the UI thread.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.ClickHandler;

import garteto.breeding.SoundManager2;

import com.calnoria.android.game.dinogame.DinoGame;

class OnDialog26Listener extends ClickHandler {
    /**
     * Set here and cleared by ShowDialog26Runnable after the dialog shows, so clicks in between
     * post nothing.
     */
    boolean busy = false;
    Runnable dialogRunnable;
    final GameStage scene;

    OnDialog26Listener(GameStage gameStage) {
        this.dialogRunnable = new ShowDialog26Runnable(this);
        this.scene = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        SoundManager2.getInstance().playMusic("button_click", false);
        if (!this.busy) {
            this.busy = true;
            DinoGame.getInstance().runOnUi(this.dialogRunnable);
        }
    }
}
