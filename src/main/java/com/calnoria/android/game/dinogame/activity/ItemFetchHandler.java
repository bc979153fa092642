/*
 * Response listener for a shop item request that carries the bird and item the request concerns.
 * On success it posts ItemFetchSuccessRunnable to the render queue, which dresses the bird and
 * updates goals. On error it logs the response and the exception, then passes
 * ItemFetchErrorRunnable to runOnUi. The success JSON itself is never read.
 */
package com.calnoria.android.game.dinogame.activity;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;
import garteto.api.BirdlandApi;
import garteto.cage.ShopItem;
import garteto.runner.CharacterActor;

class ItemFetchHandler implements BirdlandApi.ResponseListener {

    /**
     * This field is package-visible so ItemFetchSuccessRunnable can reach the shop and dismiss its
     * progress dialog.
     */
    final ShopDialog screen;
    private final CharacterActor bird;
    private final ShopItem item;

    ItemFetchHandler(ShopDialog shopDialog, CharacterActor characterActor, ShopItem shopItem) {
        this.screen = shopDialog;
        this.bird = characterActor;
        this.item = shopItem;
    }

    @Override
    public void onSuccess(JSONObject object) {
        DinoGame.getInstance().postToRender(new ItemFetchSuccessRunnable(this, this.bird, this.item));
    }

    @Override
    public void onError(String str, Exception exception) {
        Logger.debug("error in response get item e:" + exception + " response: " + str);
        DinoGame.getInstance().runOnUi(new ItemFetchErrorRunnable(this));
    }
}
