/*
 * Waits for the shop's flinger view to receive its measured size. It then updates the column count
 * for that size and fills the flinger, once, with the items of the current category.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.view.flingview.FlingerView;
import com.calnoria.dinogame.R;

import com.socialin.android.Logger;
import garteto.breeding.ShopManager;

class ShopMeasureListener implements FlingerView.MeasureListener
{
    final ShopDialog parent;
    
    ShopMeasureListener(final ShopDialog parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void onMeasured(final int width, final int height) {
        Logger.log("Shopfragment onMeasured, width: " + width + " height: " + height);
        // Set up the flinger only once, after it has been given a real size
        if (width > 1 && height > 1 && !this.parent.active) {
            this.parent.updateColumnCount(width, height);
            // setupFlinger gets ShopDialog's static initialPosition and columnCount, read after
            // updateColumnCount has run.
            this.parent.setupFlinger(ShopManager.getInstance().getItemsByCategory(this.parent.currentCategory), ShopDialog.initialPosition, ShopDialog.columnCount);
            // After active is set, the listener is detached from the flinger, so later measures no
            // longer reach here.
            this.parent.active = true;
            ((FlingerView)this.parent.findViewById(R.id.flinger)).setMeasureListener(null);
        }
    }
}
