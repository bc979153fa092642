/*
 * Only dismisses dialog 7, keeping the current theme and sending no download.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenSevenClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenSevenClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(7);
    }
}
