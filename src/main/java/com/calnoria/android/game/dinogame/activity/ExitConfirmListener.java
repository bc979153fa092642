/*
 * Confirm handler for dialog 7: it dismisses the dialog first and then finishes MainActivity, so
 * the dialog closes before the activity ends.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {

    final MainActivity activity;

    ExitConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(7);
        this.activity.finish();
    }
}
