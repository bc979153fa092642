/*
 * Closes dialog 12 and the shop, shows the progress dialog, and then starts the dress-item
 * purchase, the same steps ScreenFifteenAndResetClickListener runs for dialog 15.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenTwelveAndResetClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenTwelveAndResetClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(12);
        shopDialog.closeShop();
        shopDialog.showProgressDialog();
        shopDialog.purchaseDressItem();
    }
}
