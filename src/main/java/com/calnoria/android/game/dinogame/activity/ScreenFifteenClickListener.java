/*
 * Only dismisses dialog 15, leaving the shop open and starting no purchase.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenFifteenClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenFifteenClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(15);
    }
}
