/*
 * Click handler that plays the click sound and shows activity dialog 14 on the UI thread through
 * ShowDialog14Runnable.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import garteto.breeding.SoundManager2;

import com.calnoria.android.game.dinogame.DinoGame;

class OnDialogListener extends DebouncedClickHandler {
    /**
     * Set here and cleared by ShowDialog14Runnable after the dialog shows, so clicks in between
     * post nothing.
     */
    boolean busy = false;
    Runnable dialogRunnable;
    final GameStage scene;

    OnDialogListener(GameStage gameStage) {
        this.dialogRunnable = new ShowDialog14Runnable(this);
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
