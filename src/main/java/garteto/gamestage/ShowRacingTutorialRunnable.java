/*
 * Shows a new racing tutorial dialog on the main activity; OnShopListener posts it when the
 * tutorial preference is unset.
 */
package garteto.gamestage;

import garteto.dialog.RacingTutorialDialog;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowRacingTutorialRunnable implements Runnable {
    final OnShopListener listener;

    ShowRacingTutorialRunnable(OnShopListener onShopListener) {
        this.listener = onShopListener;
    }

    @Override
    public void run() {
        new RacingTutorialDialog(DinoGame.getInstance().mainActivity).show();
    }
}
