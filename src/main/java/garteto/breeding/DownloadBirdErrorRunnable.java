/*
 * Shows error dialog code 0 on the main activity when the reward response lacks usable resources
 * JSON during a bird download.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class DownloadBirdErrorRunnable implements Runnable
{
    final DownloadBirdTask owner;
    
    DownloadBirdErrorRunnable(final DownloadBirdTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
    }
}
