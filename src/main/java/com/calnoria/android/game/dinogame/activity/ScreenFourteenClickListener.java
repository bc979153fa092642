/*
 * Only dismisses dialog 14, so no removal request is sent and the item stays attached.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenFourteenClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenFourteenClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(14);
    }
}
