/*
 * Shows error dialog code 0 on the main activity when the reward claim request itself fails, as
 * reported through onError.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ItemErrorRunnable implements Runnable
{
    final ItemRewardCallback owner;
    
    ItemErrorRunnable(final ItemRewardCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
    }
}
