/*
 * Click handler for the friends button: posts OpenConfirmRunnable to the UI thread, which shows
 * the friends dialog or, when no name is set, the name dialog.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import garteto.breeding.SoundManager2;
import garteto.dialog.ChangeNameDialog;
import garteto.dialog.FriendsDialog;

import com.calnoria.android.game.dinogame.DinoGame;

class OnConfirmListener extends DebouncedClickHandler {
    /**
     * True from a click until OpenConfirmRunnable finishes, so clicks in between only play the
     * sound.
     */
    boolean busy = false;
    /**
     * Dialogs that OpenConfirmRunnable creates and stores here, then reuses on later clicks.
     */
    ChangeNameDialog confirmDialog = null;
    FriendsDialog dialog = null;
    Runnable openTask = new OpenConfirmRunnable(this);
    final GameStage scene;

    OnConfirmListener(GameStage gameStage) {
        this.scene = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        SoundManager2.getInstance().playMusic("button_click", false);
        if (!this.busy) {
            this.busy = true;
            DinoGame.getInstance().runOnUi(this.openTask);
        }
    }
}
