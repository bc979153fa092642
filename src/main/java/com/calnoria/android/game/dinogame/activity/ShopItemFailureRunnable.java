/*
 * Runnable posted by ShopItemPurchaseCallback when an unlock request fails. It shows an error
 * dialog on the shop's host activity unless that activity is finishing.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog2.AppUtils;

class ShopItemFailureRunnable implements Runnable
{
    final ShopItemPurchaseCallback parent;
    
    ShopItemFailureRunnable(final ShopItemPurchaseCallback parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void run() {
        if (!this.parent.parent.parent.isActivityFinishing()) {
            AppUtils.createErrorDialog(this.parent.parent.parent.getHostActivity(), 0).show();
        }
    }
}
