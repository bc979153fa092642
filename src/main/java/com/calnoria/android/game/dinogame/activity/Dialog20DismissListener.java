/*
 * Click handler that closes dialog 20 by id through the owning MainActivity and changes no other
 * state.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class Dialog20DismissListener implements View.OnClickListener {

    final MainActivity activity;

    Dialog20DismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(20);
    }
}
