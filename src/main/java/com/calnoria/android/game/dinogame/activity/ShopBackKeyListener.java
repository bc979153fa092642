/*
 * Acts only on the back key of a shop dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Shows the loading dialog when the back key is pressed.
 */
class ShopBackKeyListener implements DialogInterface.OnKeyListener {
    final ShopDialog shopDialog;

    ShopBackKeyListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            shopDialog.showLoadingDialog();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own back handling still
        // runs after the loading dialog appears, and other keys pass through.
        return false;
    }
}
