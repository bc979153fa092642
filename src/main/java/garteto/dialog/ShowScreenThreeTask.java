/*
 * Opens the main activity's dialog with id 3, passing the given Bundle as its arguments; the
 * caller picks the thread by where it posts this.
 */
package garteto.dialog;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowScreenThreeTask implements Runnable {
    final BirdDialog host;
    private final Bundle bundle;
    
    ShowScreenThreeTask(BirdDialog birdDialog, Bundle bundle) {
        super();
        host = birdDialog;
        this.bundle = bundle;
    }
    
    public void run() {
        DinoGame.getInstance().mainActivity.showDialogWithArgs(3, bundle);
    }
}
