/*
 * Response listener for the unlock request sent by ShopItemClick. It holds the category, numeric
 * item id, flinger item and that item's data. On success it hands them to ShopItemUnlockRunnable,
 * which records the unlock on the game thread; on error it logs and posts ShopItemFailureRunnable.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.ImageKeyProvider;

import com.socialin.android.Logger;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

class ShopItemPurchaseCallback implements BirdlandApi.ResponseListener
{
    final ShopItemClick parent;
    
    private final String type;
    private final int itemId;
    private final FlingerItem item;
    private final ImageKeyProvider data;
    
    ShopItemPurchaseCallback(final ShopItemClick parent, final String type, final int itemId, final FlingerItem item, final ImageKeyProvider data)
    {
        this.parent=parent;
        this.type = type;
        this.itemId = itemId;
        this.item = item;
        this.data = data;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        // The progress dialog closes on the thread that delivers the reply, before the unlock is
        // applied on the game thread.
        this.parent.parent.dismissProgressDialog();
        this.parent.parent.postToGameThread(new ShopItemUnlockRunnable(this, response, this.type, this.itemId, this.item, this.data));
    }
    
    @Override
    public void onError(final String response, final Exception e) {
        Logger.log("error in response get item e:" + e + " response: " + response);
        // On this path only the error dialog is queued; the progress dialog is left as it is.
        this.parent.parent.postToGameThread(new ShopItemFailureRunnable(this));
    }
}
