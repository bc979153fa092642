/*
 * Shows error dialog code 0 when downloading or registering a new item pack throws inside
 * ItemRewardCallback.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ShowItemErrorRunnable implements Runnable
{
    final ItemRewardCallback owner;
    
    ShowItemErrorRunnable(final ItemRewardCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
    }
}
