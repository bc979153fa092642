/*
 * When dialog 2 is cancelled, for example with the back key, this asks the owning MainActivity to
 * dismiss it by id.
 */
package com.calnoria.android.game.dinogame.activity;

import android.content.DialogInterface;

class CancelDialog2Listener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    CancelDialog2Listener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.activity.dismissDialog(2);
    }
}
