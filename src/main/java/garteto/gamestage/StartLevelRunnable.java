package garteto.gamestage;

import garteto.breeding.UserDataManager;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.DialogBackground;

class StartLevelRunnable implements Runnable {
    final OnPlayListener listener;

    StartLevelRunnable(OnPlayListener onPlayListener) {
        this.listener = onPlayListener;
    }

    @Override
    public void run() {
        // Loads the level first, then shows the package dialog over the configured background.
        DinoGame.getInstance().mainActivity.loadLevel("");
        new DialogBackground().showDialog(UserDataManager.getInstance().userData.config.packageBackground);
    }
}
