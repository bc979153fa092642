/*
 * Opens the main activity's dialog with id 2, passing the given Bundle as its arguments; the
 * caller picks the thread by where it posts this.
 */
package garteto.dialog;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowScreenTwoTask implements Runnable {
    final BirdDialog host;
    private final Bundle bundle;
    
    ShowScreenTwoTask(BirdDialog birdDialog, Bundle bundle) {
        super();
        this.host = birdDialog;
        this.bundle = bundle;
    }
    
    public void run() {
        DinoGame.getInstance().mainActivity.showDialogWithArgs(2, bundle);
    }

}
