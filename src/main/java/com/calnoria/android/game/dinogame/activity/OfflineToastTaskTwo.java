/*
 * Shows error dialog type 0 through the ShopItemCallback's three-level parent chain, skipping it
 * when the host activity is finishing.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog2.AppUtils;

class OfflineToastTaskTwo implements Runnable {
    final ShopItemCallback parent;

    OfflineToastTaskTwo(ShopItemCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        if (!parent.parent.parent.isActivityFinishing()) {
            AppUtils.createErrorDialog(parent.parent.parent.getHostActivity(), 0).show();
        }
    }
}
