/*
 * Confirm handler for dialog 12: it dismisses that dialog through the activity, then asks the
 * DinoGame singleton to restart the whole application.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

class Dialog12ConfirmListener implements View.OnClickListener {

    final MainActivity activity;

    Dialog12ConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(12);
        DinoGame.getInstance().restartApp();
    }
}
