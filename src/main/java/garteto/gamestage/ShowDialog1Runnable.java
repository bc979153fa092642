package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Shows the camera dialog, which takes DinoGame.screenshot when it is prepared.
 */
class ShowDialog1Runnable implements Runnable {
    final OnCameraListener listener;

    ShowDialog1Runnable(OnCameraListener onCameraListener) {
        this.listener = onCameraListener;
    }

    @Override
    public void run() {
        DinoGame.getInstance().mainActivity.showDialog(1);
    }
}
