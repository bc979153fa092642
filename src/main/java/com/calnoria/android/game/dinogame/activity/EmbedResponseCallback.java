/*
 * Handles the server reply for applying a wearable. It reads from_embed as a flag, where absent or
 * 0 means false, and posts ThemeApplyRunnable to the render thread. It then closes the progress
 * dialog and the shop.
 */
package com.calnoria.android.game.dinogame.activity;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.cage.Wearable;

class EmbedResponseCallback implements BirdlandApi.ResponseListener {
    final ShopDialog shopDialog;
    private final Wearable wearable;

    EmbedResponseCallback(ShopDialog shopDialog, Wearable wearable) {
        this.shopDialog = shopDialog;
        this.wearable = wearable;
    }

    @Override
    public void onSuccess(final JSONObject response) {

        try {
            final boolean fromEmbed = response.optInt("from_embed", 0) != 0;
            DinoGame.getInstance().postToRender(new ThemeApplyRunnable(this, fromEmbed, wearable));

            shopDialog.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the shop closes even when the steps above throw; onError
        // below does nothing.
        shopDialog.closeShop();
    }

    @Override
    public void onError(String errorMsg, Exception e) {
    }

}
