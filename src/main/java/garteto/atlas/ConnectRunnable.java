package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.GamePreferences;

/**
 * Offers the Google sign-in dialog 16 once; the preference is stored first so it is not offered
 * again.
 */
class ConnectRunnable implements Runnable {
  final GameScreen owner;

  ConnectRunnable(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void run() {
    GamePreferences.getInstance().setShowGooglePlusConnectDialog(true);
    DinoGame.getInstance().mainActivity.showDialog(16);
  }
}
