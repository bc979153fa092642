/*
 * Shows a new info dialog when the stage's dino info button is fully opaque, and the
 * not_loaded_yet toast when its alpha is anything else.
 */
package garteto.gamestage;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog.InfoDialog;
import garteto.dialog2.AppUtils;

class ShowBreedPanelRunnable implements Runnable {
    final OnBreedPanelListener listener;

    ShowBreedPanelRunnable(OnBreedPanelListener onBreedPanelListener) {
        this.listener = onBreedPanelListener;
    }

    @Override
    public void run() {
        if (this.listener.owner.dinoInfoButton.getColor().a != 1.0f) {
            AppUtils.showToast(DinoGame.getInstance().mainActivity, R.string.not_loaded_yet, 0);
        } else {
            new InfoDialog(DinoGame.getInstance().mainActivity).show();
        }
    }
}
