/*
 * Runs on the game thread after a successful bird purchase. It shows dialog 8 when the user holds
 * six or more unique parrot types and the preference for that dialog is on. Any exception is only
 * printed.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;

class BirdBuyRetryTask implements Runnable {
    final BirdBuyResponseCallback responseCallback;

    BirdBuyRetryTask(BirdBuyResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        try {
            if (UserDataManager.getInstance().getCurrentParrot().countUniqueParrots() >= 6 && GamePreferences.getInstance().isShowTooManyBirdTypesDialog()) {
                responseCallback.clickListener.shopDialog.showDialog(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
