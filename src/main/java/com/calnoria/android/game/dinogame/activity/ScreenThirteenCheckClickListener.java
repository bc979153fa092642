/*
 * Confirms dialog 13. With a pony selected, it buys at once when the selected dress item has slots
 * left, or moves to dialog 12 when the slot is 0. With no pony, dialog 13 stays open and a toast
 * is queued on the UI thread.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

class ScreenThirteenCheckClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenThirteenCheckClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        if (DinoGame.getInstance().mainActivity.selectedPony != null) {
            shopDialog.dismissDialog(13);
            if (DinoGame.getInstance().mainActivity.selectedDressItem.getSlot() > 0) {
                shopDialog.closeShop();
                shopDialog.showProgressDialog();
                shopDialog.purchaseDressItem();
            } else {
                shopDialog.showDialog(12);
            }
        } else {
            // Choose a pony toast
            DinoGame.getInstance().runOnUi(new ChoosePoniesToastTask(this));
        }
    }
}
