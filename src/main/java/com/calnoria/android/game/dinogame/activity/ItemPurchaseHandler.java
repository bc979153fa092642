/*
 * Response listener for a shop purchase request that carries the bird and item the request
 * concerns. On success it posts ItemPurchaseSuccessRunnable to the render queue. On error it logs
 * the response and the exception, then passes ItemPurchaseErrorRunnable to runOnUi. The success
 * JSON itself is never read.
 */
package com.calnoria.android.game.dinogame.activity;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;
import garteto.api.BirdlandApi;
import garteto.cage.ShopItem;
import garteto.runner.CharacterActor;

class ItemPurchaseHandler implements BirdlandApi.ResponseListener {

    /**
     * This field is package-visible so ItemPurchaseSuccessRunnable can dismiss the shop's progress
     * dialog when it finishes.
     */
    final ShopDialog screen;
    private final CharacterActor bird;
    private final ShopItem item;

    ItemPurchaseHandler(ShopDialog shopDialog, CharacterActor characterActor, ShopItem shopItem) {
        this.screen = shopDialog;
        this.bird = characterActor;
        this.item = shopItem;
    }

    @Override
    public void onSuccess(JSONObject object) {
        DinoGame.getInstance().postToRender(new ItemPurchaseSuccessRunnable(this, this.bird, this.item));
    }

    @Override
    public void onError(String str, Exception exception) {
        Logger.debug("error in response get item e:" + exception + " response: " + str);
        DinoGame.getInstance().runOnUi(new ItemPurchaseErrorRunnable(this));
    }
}
