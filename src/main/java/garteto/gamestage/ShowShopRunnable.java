package garteto.gamestage;

import garteto.dialog.RacingTutorialDialog;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowShopRunnable implements Runnable {
    final OnShopListener listener;

    ShowShopRunnable(OnShopListener onShopListener) {
        this.listener = onShopListener;
    }

    @Override
    public void run() {
        // A new tutorial dialog is created on every run; nothing is cached.
        new RacingTutorialDialog(DinoGame.getInstance().mainActivity).show();
    }
}
