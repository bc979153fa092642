package com.calnoria.android.game.dinogame.activity;

import android.view.View;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.cage.ShopItem;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;

class ScreenFourteenBuyClickListener implements View.OnClickListener {
    final ShopDialog shopDialog;

    ScreenFourteenBuyClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onClick(View view) {
        shopDialog.dismissDialog(14);
        shopDialog.showProgressDialog();
        // The ShopItem held in selectedDressItem is the one removed; with no item or no selected pony,
        // no request is sent and the progress dialog is closed again.
        ShopItem item = DinoGame.getInstance().mainActivity.selectedDressItem;
        if (item == null || DinoGame.getInstance().mainActivity.selectedPony == null) {
            shopDialog.dismissProgressDialog();
            return;
        }
        String ssponyId = DinoGame.getInstance().mainActivity.selectedPony.getPonyData().userParrotId;
        CharacterActor data = GameStage.instance.findBirdById(ssponyId);
        // The pony id from getPonyData().userParrotId picks whose item is removed; the callback gets the
        // actor found for that id.
        BirdlandApi.removeDressUpItem(item.getItemId(), DinoGame.getInstance().mainActivity.selectedPony.getPonyData().userParrotId, new BirdPurchaseCallback(this, item, data));
    }
}
