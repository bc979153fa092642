/*
 * Shows error dialog 0 over the game's main activity. ItemFetchHandler passes it to
 * DinoGame.runOnUi when an item request fails.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ItemFetchErrorRunnable implements Runnable {

    final ItemFetchHandler owner;

    ItemFetchErrorRunnable(ItemFetchHandler handler) {
        this.owner = handler;
    }

    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
    }
}
