/*
 * Shows error dialog code 0 when ItemRewardCallback cannot parse the item or parrot JSON in the
 * reward response.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ShowItemFailRunnable implements Runnable
{
    final ItemRewardCallback owner;
    
    ShowItemFailRunnable(final ItemRewardCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
    }
}
