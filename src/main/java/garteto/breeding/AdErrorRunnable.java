/*
 * Runs on the UI thread when ad parsing fails, building the shared error dialog with code 1 for
 * the current activity and showing it.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class AdErrorRunnable implements Runnable
{
    final AdManager owner;
    
    AdErrorRunnable(final AdManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().currentActivity, 1).show();
    }
}
