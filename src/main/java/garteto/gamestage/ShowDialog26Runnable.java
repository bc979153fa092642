/*
 * Shows activity dialog 26, then clears the OnDialog26Listener busy flag so the button works
 * again.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowDialog26Runnable implements Runnable {
    final OnDialog26Listener listener;

    ShowDialog26Runnable(OnDialog26Listener onDialog26Listener) {
        this.listener = onDialog26Listener;
    }

    @Override
    public void run() {
        DinoGame.getInstance().mainActivity.showDialog(26);
        this.listener.busy = false;
    }
}
