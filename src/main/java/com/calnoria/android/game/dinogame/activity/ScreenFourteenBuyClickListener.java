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
        // The ShopItem held in loadingScreen is the one removed; with no item or no selected pony,
        // no request is sent.
        ShopItem item = DinoGame.getInstance().mainActivity.loadingScreen;
        if (item == null) return;
        if (DinoGame.getInstance().mainActivity.selectedDressUp == null) return;
        String ssponyId = DinoGame.getInstance().mainActivity.selectedDressUp.getPonyData().b;
        CharacterActor data = GameStage.instance.findBirdById(ssponyId);
        // The pony id from getPonyData().b picks whose item is removed; the callback gets the
        // actor found for that id.
        BirdlandApi.removeDressUpItem(item.getItemId(), DinoGame.getInstance().mainActivity.selectedDressUp.getPonyData().b, new BirdPurchaseCallback(this, item, data));
    }
}
