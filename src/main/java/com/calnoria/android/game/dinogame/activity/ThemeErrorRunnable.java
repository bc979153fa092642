/*
 * Shows error dialog 3 on the shop screen's host activity, and only while that activity is not
 * finishing. ThemeResponseHandler posts it after a failed theme response.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog2.AppUtils;

class ThemeErrorRunnable implements Runnable {

    final ThemeResponseHandler owner;

    ThemeErrorRunnable(ThemeResponseHandler handler) {
        this.owner = handler;
    }

    public void run() {
        if (!this.owner.screen.isActivityFinishing()) {
            AppUtils.createErrorDialog(this.owner.screen.getHostActivity(), 3).show();
        }
    }
}
