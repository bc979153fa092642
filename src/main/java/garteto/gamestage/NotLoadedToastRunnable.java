/*
 * Shows the not_loaded_yet toast on the main activity; OnPlayListener posts it when the special
 * offer button is not fully opaque.
 */
package garteto.gamestage;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class NotLoadedToastRunnable implements Runnable {
    final OnPlayListener listener;

    NotLoadedToastRunnable(OnPlayListener onPlayListener) {
        this.listener = onPlayListener;
    }

    @Override
    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity, R.string.not_loaded_yet, 0);
    }
}
