/*
 * Only dismisses dialog 12, so nothing is bought.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenTwelveClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenTwelveClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(12);
    }
}
