/*
 * Click handler that only closes the shop's dialog 11.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ShopCategoryClick implements View.OnClickListener
{
    final ShopDialog parent;
    
    ShopCategoryClick(final ShopDialog parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void onClick(View v) {
        this.parent.dismissDialog(11);
    }
}
