/*
 * Shows activity dialog 14, then clears the OnDialogListener busy flag so the button works again.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowDialog14Runnable implements Runnable {
    final OnDialogListener listener;

    ShowDialog14Runnable(OnDialogListener onDialogListener) {
        this.listener = onDialogListener;
    }

    @Override
    public void run() {
        DinoGame.getInstance().mainActivity.showDialog(14);
        this.listener.busy = false;
    }
}
