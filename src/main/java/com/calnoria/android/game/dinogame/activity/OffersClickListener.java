/*
 * Opens the offers screen through OffersManager.showOffers2. Neither the held ShopDialog nor the
 * clicked view is used.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;
import garteto.breeding.OffersManager;

class OffersClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    OffersClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        OffersManager.getInstance().showOffers2();
    }
}
