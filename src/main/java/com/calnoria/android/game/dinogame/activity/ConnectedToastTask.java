/*
 * Shows the successfully_connected toast. The text comes from the sign-in listener's activity,
 * while the toast uses the main activity's application context.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ConnectedToastTask implements Runnable {
    final SignInListener signInListener;

    ConnectedToastTask(SignInListener signInListener) {
        this.signInListener = signInListener;
    }

    @Override
    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), signInListener.activity.getString(R.string.successfully_connected), 0);
    }
}
