/*
 * Shows error dialog type 0 on the shop's host activity after a failed bird purchase. It is
 * skipped while that activity is finishing.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog2.AppUtils;

class BuyErrorToastTask implements Runnable {
    final BirdBuyResponseCallback responseCallback;

    BuyErrorToastTask(BirdBuyResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        if (!responseCallback.clickListener.shopDialog.isActivityFinishing()) {
            AppUtils.createErrorDialog(responseCallback.clickListener.shopDialog.getHostActivity(), 0).show();
        }
    }
}
