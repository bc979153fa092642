/*
 * Only dismisses dialog 4; the shop and all other state stay as they are.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenFourClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenFourClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(4);
    }
}
