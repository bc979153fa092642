/*
 * Shows error dialog type 0 on the main activity when removing a dress item fails. Unlike the
 * shop's error tasks, it does not check whether the activity is finishing.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class PurchaseFailedToastTask implements Runnable {
    final BirdPurchaseCallback purchaseCallback;

    PurchaseFailedToastTask(BirdPurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
    }
}
