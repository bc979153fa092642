/*
 * Click handler on the shop screen that dismisses dialog 8 and then clears the
 * show-too-many-bird-types flag in GamePreferences.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.breeding.GamePreferences;

class CloseScreenListener implements View.OnClickListener {

    final ShopDialog screen;

    CloseScreenListener(ShopDialog shopDialog) {
        this.screen = shopDialog;
    }

    public void onClick(View view) {
        // If dismissing throws, the preference write is skipped, and the exception is caught so
        // the click returns normally.
        try {
            this.screen.dismissDialog(8);
            GamePreferences.getInstance().setShowTooManyBirdTypesDialog(false);
        } catch (Exception e) {
        }
    }
}
