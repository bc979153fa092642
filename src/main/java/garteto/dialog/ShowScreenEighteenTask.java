/*
 * Opens the main activity's dialog with id 18 and passes the given Bundle as its arguments. The
 * thread it runs on depends on where the task is posted.
 */
package garteto.dialog;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowScreenEighteenTask implements Runnable {
    final BirdDialog host;
    private final Bundle bundle;
    
    ShowScreenEighteenTask(BirdDialog birdDialog, Bundle bundle) {
        super();
        host = birdDialog;
        this.bundle = bundle;
    }
    
    public void run() {
        DinoGame.getInstance().mainActivity.showDialogWithArgs(18, bundle);
    }

}
