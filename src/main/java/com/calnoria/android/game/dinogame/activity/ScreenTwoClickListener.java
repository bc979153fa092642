/*
 * Only dismisses dialog 2; the bird-buy checks in BirdBuyClickListener never run.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenTwoClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenTwoClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(2);
    }
}
