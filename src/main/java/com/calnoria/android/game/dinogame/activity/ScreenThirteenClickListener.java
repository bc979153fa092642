/*
 * Only dismisses dialog 13; no pony check or purchase takes place.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenThirteenClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenThirteenClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(13);
    }
}
