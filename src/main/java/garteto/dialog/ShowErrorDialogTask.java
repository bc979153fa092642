/*
 * Runnable that, when run, asks the main activity to show its dialog numbered 23.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowErrorDialogTask implements Runnable {
    final GiftDialog owner;

    ShowErrorDialogTask(GiftDialog dialog) {
        owner = dialog;
    }

    public void run() {
        DinoGame.getInstance().mainActivity.showDialog(23);
    }
}
