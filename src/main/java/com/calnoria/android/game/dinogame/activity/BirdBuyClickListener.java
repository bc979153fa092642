/*
 * Handles the confirm click in the bird-buy dialog. It reads the chosen gender, closes dialog 2,
 * then checks feathers, coins and cage capacity in that order. Only when every check passes does
 * it show a progress dialog and call BirdlandApi.buyParrot. The reply goes to
 * BirdBuyResponseCallback, which reaches the shop through this listener's shopDialog field.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;
import android.widget.EditText;

import com.calnoria.dinogame.R;
import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.Parrot;
import garteto.dialog.BirdBuyDialog;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;

class BirdBuyClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;
    private final BirdBuyDialog dialog;
    private final Parrot parrot;

    BirdBuyClickListener(ShopDialog shopDialog, BirdBuyDialog dialog, Parrot parrot) {
        this.shopDialog = shopDialog;
        this.dialog = dialog;
        this.parrot = parrot;
    }

    @Override
    public void onClick(View view) {
        int gender = dialog.getSelectedGender();
        shopDialog.dismissDialog(2);
        shopDialog.setSelectedIndex(gender);
        // The first failing check wins and stops the purchase. With 5 feathers against a feather
        // price of 8, dialog 10 shows and coins are never compared.
        if (shopDialog.shopData.feathers < parrot.getBuyPriceFeather()) {
            shopDialog.showDialog(10);
        } else if (shopDialog.shopData.moneyBackup < parrot.getPrice()) {
            shopDialog.showDialog(9);
        } else if (UserDataManager.getInstance().getCurrentParrot().getTotalParrotValue() > UserDataManager.getInstance().getCurrentParrot().capacity) {
            AppUtils.showToast(shopDialog.getHostActivity().getApplicationContext(), String.format(shopDialog.getHostActivity().getResources().getString(R.string.bird_count_limit_more), UserDataManager.getInstance().getCurrentParrot().capacity), 0);
        } else if (UserDataManager.getInstance().getCurrentParrot().getTotalParrotValue() == UserDataManager.getInstance().getCurrentParrot().capacity) {
            AppUtils.showToast(shopDialog.getHostActivity().getApplicationContext(), String.format(shopDialog.getHostActivity().getResources().getString(R.string.bird_count_limit_equal), UserDataManager.getInstance().getCurrentParrot().capacity), 0);
        } else {
            shopDialog.showProgressDialog();
            String name = ((EditText) dialog.findViewById(R.id.txtFieldName)).getText().toString();
            BirdlandApi.buyParrot(shopDialog.shopData.userId, parrot.getParrotId(), name, gender, 2, GameSettings.userName, GameSettings.apiBaseUrl, new BirdBuyResponseCallback(this));
        }
    }
}
