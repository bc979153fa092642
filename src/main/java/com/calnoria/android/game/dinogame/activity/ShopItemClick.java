/*
 * Unlock button of the shop, run after dialog 11 is closed. Wearables map to "theme" for
 * backgrounds and "item" otherwise, ShopItem data maps to "item" at the dress price, and Parrot
 * data maps to "fish". Each branch also records its unlock view for analytics. The flinger item
 * and its data travel with the request so ShopItemPurchaseCallback can apply the result to that
 * same item.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.ImageKeyProvider;

import garteto.cage.ShopItem;
import garteto.cage.Parrot;
import garteto.cage.Wearable;
import garteto.dialog2.AnalyticsTracker;
import garteto.api.BirdlandApi;

/**
 * Unlock flow for the selected shop item. The item's type picks the category and feather price, then
 * either dialog 10 is shown or the server is asked to unlock.
 */
class ShopItemClick implements View.OnClickListener
{
    final ShopDialog parent;
    
    ShopItemClick(final ShopDialog parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void onClick(View v) {
        this.parent.dismissDialog(11);
        final FlingerItem item = this.parent.flingAdapter.getSelectedItem();
        // Data of any other type keeps category and id empty and the price at 0, so
        // Integer.parseInt("") below throws NumberFormatException.
        String category = "";
        String id = "";
        int levelLock = 0;
        final ImageKeyProvider itemData = item.getData();
        if (itemData instanceof Wearable) {
            final Wearable data = (Wearable)itemData;
            if (data.getCategory().equalsIgnoreCase("background")) {
                category = "theme";
                // Prices come from the shop config, e.g. with themeUnlockFeather 50 and a balance
                // of 30, the check below opens dialog 10.
                levelLock = this.parent.shopData.config.themeUnlockFeather;
                AnalyticsTracker.trackUnlockThemeView();
            }
            else {
                category = "item";
                levelLock = this.parent.shopData.config.itemUnlockFeather;
                AnalyticsTracker.trackUnlockItemView();
            }
            id = data.getItemId();
        }
        else if (itemData instanceof ShopItem) {
            final ShopItem data2 = (ShopItem)itemData;
            category = "item";
            levelLock = this.parent.shopData.config.dressUnlockFeather;
            AnalyticsTracker.trackUnlockItemView();
            id = data2.getItemId();
        }
        else if (itemData instanceof Parrot) {
            final Parrot data3 = (Parrot)itemData;
            category = "fish";
            id = data3.getParrotId();
            levelLock = this.parent.shopData.config.fishUnlockFeather;
            AnalyticsTracker.trackUnlockFishView();
        }
        // The id must be numeric text: "42" parses to 42, and is turned back into "42" for the
        // request.
        final int idNum = Integer.parseInt(id);
        // The unlock is paid in feathers: a balance below the price opens the feathers dialog
        // (10) instead of the request.
        if (this.parent.shopData.feathers < levelLock) {
            this.parent.showDialog(10);
        }
        else {
            // The progress dialog stays up until ShopItemPurchaseCallback dismisses it on success.
            this.parent.showProgressDialog();
            BirdlandApi.unlockGood(new StringBuilder(String.valueOf(idNum)).toString(), category, new ShopItemPurchaseCallback(this, category, idNum, item, itemData));
        }
    }
}
