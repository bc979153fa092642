/*
 * Buy button of the shop. It takes the wearable selected in the flinger, closes dialog 1, shows
 * the progress dialog and sends the purchase. Backgrounds go through buyTheme with
 * ShopBuyCallback, and everything else through buyItem with ShopItemCallback.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.cage.Wearable;
import garteto.dialog2.GameSettings;
import garteto.api.BirdlandApi;

class ShopBuyClick implements View.OnClickListener
{
    final ShopDialog parent;
    
    ShopBuyClick(final ShopDialog parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void onClick(View v) {
        // The selected item's data must be a Wearable; any other type makes this cast throw
        // ClassCastException.
        final Wearable item = (Wearable)this.parent.flingAdapter.getSelectedItem().getData();
        this.parent.dismissDialog(1);
        this.parent.showProgressDialog();
        if (item.getCategory().equalsIgnoreCase("background")) {
            BirdlandApi.buyTheme(item.getItemId(), "itemtype", GameSettings.userName, new ShopBuyCallback(this, item));
        }
        else {
            BirdlandApi.buyItem(item.getItemId(), "dir:1,x:55,y:189", false, GameSettings.userName, new ShopItemCallback(this));
        }
    }
}
