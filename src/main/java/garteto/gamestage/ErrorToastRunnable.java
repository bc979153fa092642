/*
 * Shows the friend_item_edit_error toast on the main activity's application context;
 * ModeButtonThreeListener posts it to the UI thread when item editing is refused.
 */
package garteto.gamestage;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ErrorToastRunnable implements Runnable {
    final ModeButtonThreeListener listener;

    ErrorToastRunnable(ModeButtonThreeListener modeButtonThreeListener) {
        this.listener = modeButtonThreeListener;
    }

    @Override
    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), R.string.friend_item_edit_error, 0);
    }
}
