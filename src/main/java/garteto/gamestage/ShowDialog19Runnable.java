/*
 * Shows activity dialog 19; OnDialog19Listener has no busy flag to clear.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowDialog19Runnable implements Runnable {
    final OnDialog19Listener listener;

    ShowDialog19Runnable(OnDialog19Listener onDialog19Listener) {
        this.listener = onDialog19Listener;
    }

    @Override
    public void run() {
        DinoGame.getInstance().mainActivity.showDialog(19);
    }
}
