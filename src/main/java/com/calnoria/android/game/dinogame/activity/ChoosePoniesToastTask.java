/*
 * Shows the choose_ponies toast through the main activity's application context.
 * ScreenThirteenCheckClickListener queues it on the UI thread when dialog 13 is confirmed with no
 * pony selected.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ChoosePoniesToastTask implements Runnable {
    final ScreenThirteenCheckClickListener listener;

    ChoosePoniesToastTask(ScreenThirteenCheckClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), DinoGame.getInstance().mainActivity.getString(R.string.choose_ponies), 0);
    }
}
