/*
 * Click handler that closes dialog 9 by id through the owning MainActivity, without sharing or
 * changing anything.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class Dialog9DismissListener implements View.OnClickListener {

    final MainActivity activity;

    Dialog9DismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(9);
    }
}
