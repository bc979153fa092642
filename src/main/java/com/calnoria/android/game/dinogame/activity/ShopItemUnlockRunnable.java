/*
 * Applies a successful unlock on the game thread. It stores the server's unlock id with the
 * category and item id in OwnedItems, then sets the flinger item's data again.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.ImageKeyProvider;

import garteto.breeding.OwnedItems;

import org.json.JSONObject;

class ShopItemUnlockRunnable implements Runnable
{
    final ShopItemPurchaseCallback parent;
    
    private final JSONObject response;
    private final String type;
    private final int itemId;
    private final FlingerItem item;
    private final ImageKeyProvider data;
    
    ShopItemUnlockRunnable(final ShopItemPurchaseCallback parent, final JSONObject response, final String type, final int itemId, final FlingerItem item, final ImageKeyProvider data)
    {
        this.parent=parent;
        this.response = response;
        this.type = type;
        this.itemId = itemId;
        this.item = item;
        this.data = data;
    }
    
    @Override
    public void run() {
        // optInt returns 0 when unlock_id is missing or not numeric, so the entry is then added
        // with unlock id 0.
        final int unlockId = this.response.optInt("unlock_id");
        OwnedItems.getInstance().addEntry(this.type, unlockId, this.itemId);
        // The same data object captured at click time is set back on the flinger item.
        this.item.setData(this.data);
    }
}
