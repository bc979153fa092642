/*
 * Runs on the UI thread just before a reward claim is sent and calls showPopup with an empty
 * string.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

class ClearAdPopupRunnable implements Runnable
{
    final AdManager owner;
    
    ClearAdPopupRunnable(final AdManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        DinoGame.getInstance().mainActivity.showPopup("");
    }
}
