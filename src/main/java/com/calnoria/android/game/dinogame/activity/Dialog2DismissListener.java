/*
 * Click handler that closes dialog 2 by id through the owning MainActivity, without selling or
 * changing anything.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class Dialog2DismissListener implements View.OnClickListener {

    final MainActivity activity;

    Dialog2DismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(2);
    }
}
