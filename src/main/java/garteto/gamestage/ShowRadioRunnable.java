/*
 * Reveals the activity's radio group view when the stage's shop button is fully opaque, and shows
 * the not_loaded_yet toast otherwise.
 */
package garteto.gamestage;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ShowRadioRunnable implements Runnable {
    final OnShowRadioListener listener;

    ShowRadioRunnable(OnShowRadioListener onShowRadioListener) {
        this.listener = onShowRadioListener;
    }

    @Override
    public void run() {
        if (this.listener.owner.shopButton.getColor().a != 1.0f) {
            AppUtils.showToast(DinoGame.getInstance().mainActivity, R.string.not_loaded_yet, 0);
            return;
        }
        // The splash is hidden before the radio group is shown; 0 is View.VISIBLE.
        DinoGame.getInstance().mainActivity.hideSplash();
        DinoGame.getInstance().mainActivity.getContentView().findViewById(R.id.radio_group).setVisibility(0);
    }
}
