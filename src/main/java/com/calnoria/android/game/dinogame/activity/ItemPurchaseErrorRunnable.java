/*
 * Shows error dialog 0 over the game's main activity. ItemPurchaseHandler passes it to
 * DinoGame.runOnUi when a purchase request fails.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ItemPurchaseErrorRunnable implements Runnable {

    final ItemPurchaseHandler owner;

    ItemPurchaseErrorRunnable(ItemPurchaseHandler itemPurchaseHandler) {
        this.owner = itemPurchaseHandler;
    }

    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
    }
}
