/*
 * Shows a reward message as a toast using the application context. AdManager posts this runnable
 * to the main activity's UI thread, because toasts are created from the UI thread.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ShowToastRunnable implements Runnable
{
    final AdManager owner;
    private final String message;
    
    ShowToastRunnable(final AdManager owner, final String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), this.message, 1);
    }
}
