/*
 * Opens the main activity's dialog with id 27 and passes the given Bundle as its arguments. The
 * thread it runs on depends on where the task is posted.
 */
package garteto.dialog;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowScreenTwentySevenTask implements Runnable {
    final BirdDialog host;
    private final Bundle bundle;
    
    ShowScreenTwentySevenTask(BirdDialog birdDialog, Bundle bundle) {
        super();
        host = birdDialog;
        this.bundle = bundle;
    }
    
    public void run() {
        DinoGame.getInstance().mainActivity.showDialogWithArgs(27, bundle);
    }

}
