/*
 * Shows a new coins dialog with the transparent theme on the main activity each time it runs.
 */
package garteto.gamestage;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog.CoinsDialog;

class PopupRunnable implements Runnable {
    final ShowMenuListener listener;

    PopupRunnable(ShowMenuListener showMenuListener) {
        this.listener = showMenuListener;
    }

    @Override
    public void run() {
        new CoinsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
    }
}
