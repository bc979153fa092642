/*
 * Only dismisses dialog 5; the shop and all other state stay as they are.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenFiveClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenFiveClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(5);
    }
}
