/*
 * Copies the current user data from UserDataManager into the shop's shopData and writes its coin
 * and feather counts into the top bar labels. Any exception is caught and ignored.
 */
package com.calnoria.android.game.dinogame.activity;

import android.widget.TextView;

import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;

class TopBarRefreshTask implements Runnable {
    final ShopDialog shopDialog;

    TopBarRefreshTask(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void run() {
        try {
            // shopData is replaced before the labels are set, so the shop's later price checks
            // also use the fresh counts.
            shopDialog.shopData = UserDataManager.getInstance().userData;
            ((TextView) shopDialog.findViewById(R.id.txt_top_bar_coin)).setText(shopDialog.shopData.moneyBackup + "");
            ((TextView) shopDialog.findViewById(R.id.txt_top_bar_feather)).setText(shopDialog.shopData.feathers + "");
        } catch (Exception e) {

        }
    }
}
