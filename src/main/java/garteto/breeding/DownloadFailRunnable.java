/*
 * Shows error dialog code 3 on the main activity after a bird image download fails and its cache
 * folder has been deleted.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class DownloadFailRunnable implements Runnable
{
    final DownloadBirdTask owner;
    
    DownloadFailRunnable(final DownloadBirdTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 3).show();
    }
}
