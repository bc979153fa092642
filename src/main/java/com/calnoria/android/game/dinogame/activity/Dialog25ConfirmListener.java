/*
 * Confirm handler for dialog 25: it dismisses that dialog through the activity, then asks the
 * DinoGame singleton to restart the whole application.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

class Dialog25ConfirmListener implements View.OnClickListener {

    final MainActivity activity;

    Dialog25ConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(25);
        DinoGame.getInstance().restartApp();
    }
}
