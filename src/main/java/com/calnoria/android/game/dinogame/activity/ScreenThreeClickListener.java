/*
 * Only dismisses dialog 3; the shop and all other state stay as they are.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenThreeClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenThreeClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(3);
    }
}
