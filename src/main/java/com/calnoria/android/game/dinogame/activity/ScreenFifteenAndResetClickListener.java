/*
 * Confirms dialog 15. It closes that dialog and the shop, shows the progress dialog, and then
 * starts the dress-item purchase.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ScreenFifteenAndResetClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenFifteenAndResetClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(15);
        shopDialog.closeShop();
        shopDialog.showProgressDialog();
        shopDialog.purchaseDressItem();
    }
}
