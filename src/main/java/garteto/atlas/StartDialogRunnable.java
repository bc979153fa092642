package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Shows the start-up dialog 22, the app update prompt, on the UI thread.
 */
class StartDialogRunnable implements Runnable {
  final GameScreen owner;

  StartDialogRunnable(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void run() {
    DinoGame.getInstance().mainActivity.showDialog(22);
  }
}
