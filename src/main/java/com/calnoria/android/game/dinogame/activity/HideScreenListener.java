/*
 * Click handler that dismisses dialog 8 on the shop screen and catches any exception. Unlike
 * CloseScreenListener, it changes no preference.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class HideScreenListener implements View.OnClickListener {

    final ShopDialog screen;

    HideScreenListener(ShopDialog shopDialog) {
        this.screen = shopDialog;
    }

    public void onClick(View view) {
        try {
            this.screen.dismissDialog(8);
        } catch (Exception e) {
        }
    }
}
