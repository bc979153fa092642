package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Shows error 0 on the UI thread when a received item cannot be read or its pack set up.
 */
class ItemFailRunnable implements Runnable {
  final GameScreen owner;

  ItemFailRunnable(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void run() {
    DinoGame.getInstance().showErrorDialog(0, null);
  }
}
