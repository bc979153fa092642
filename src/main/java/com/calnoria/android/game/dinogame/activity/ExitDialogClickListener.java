/*
 * Closes dialog 6 and then finishes the main activity, so confirming that dialog leaves the
 * screen.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class ExitDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog(6);
        activity.finish();
    }
}
