/*
 * Click handler that only closes the shop's dialog 1, the same dialog ShopBuyClick closes before
 * buying.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ShopFilterClick implements View.OnClickListener
{
    final ShopDialog parent;
    
    ShopFilterClick(final ShopDialog parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void onClick(View v) {
        this.parent.dismissDialog(1);
    }
}
