/*
 * Closes dialog 7, shows the progress dialog and starts the theme resource download with false.
 * FlingItemClickListener opens dialog 7 for an owned wearable that is not the current theme.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenSevenAndResetClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenSevenAndResetClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(7);
        shopDialog.showProgressDialog();
        shopDialog.downloadThemeResources(false);
    }
}
