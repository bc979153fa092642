/*
 * Handles the server reply to removing a dress-up item from a pony. On success it raises the
 * item's slot count by one, deselects it, drops its id from the character's dressIds and detaches
 * the cloth of that type. It then updates the shop cell on the UI thread. The progress dialog is
 * dismissed only on success; on error an error dialog is shown on the UI thread.
 */
package com.calnoria.android.game.dinogame.activity;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.cage.ShopItem;
import garteto.runner.CharacterActor;

class BirdPurchaseCallback implements BirdlandApi.ResponseListener {
    final ScreenFourteenBuyClickListener clickListener;
    private final ShopItem item;
    private final CharacterActor character;

    BirdPurchaseCallback(ScreenFourteenBuyClickListener clickListener, ShopItem item, CharacterActor character) {
        this.clickListener = clickListener;
        this.item = item;
        this.character = character;
    }

    @Override
    public void onSuccess(JSONObject response) {
        item.setSlot(item.getSlot() + 1);
        item.setSelected(false);
        character.dinoData.dressIds.remove(item.getItemId());
        character.detachCloth(item.getType());
        DinoGame.getInstance().runOnUi(new BirdPurchaseUiTask(this, item));
        clickListener.shopDialog.dismissProgressDialog();
    }

    @Override
    public void onError(String errorMsg, Exception e) {
        DinoGame.getInstance().runOnUi(new PurchaseFailedToastTask(this));
    }
}
