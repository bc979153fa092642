package com.calnoria.android.game.dinogame.activity;

import android.view.View;
import android.widget.TextView;

import com.calnoria.dinogame.R;
import garteto.cage.ShopItem;

class BirdPurchaseUiTask implements Runnable {
    final BirdPurchaseCallback purchaseCallback;
    private final ShopItem item;

    BirdPurchaseUiTask(BirdPurchaseCallback purchaseCallback, ShopItem item) {
        this.purchaseCallback = purchaseCallback;
        this.item = item;
    }

    /**
     * Updates the selected item's view: the label becomes "use", and the dress count shows the
     * new slot, e.g. 3 after returning an item held at slot 2.
     */
    @Override
    public void run() {
        ((TextView) purchaseCallback.clickListener.shopDialog.flingAdapter.getSelectedItem().findViewById(R.id.txt_free_use)).setText(R.string.use);
        ((TextView) purchaseCallback.clickListener.shopDialog.flingAdapter.getSelectedItem().findViewById(R.id.dressCount)).setVisibility(View.VISIBLE);
        ((TextView) purchaseCallback.clickListener.shopDialog.flingAdapter.getSelectedItem().findViewById(R.id.dressCount)).setText(item.getSlot() + "");
    }
}
