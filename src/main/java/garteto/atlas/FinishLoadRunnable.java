package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Tells the activity on the UI thread that the cage scene has finished loading.
 */
class FinishLoadRunnable implements Runnable {
  final GameScreen owner;

  FinishLoadRunnable(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void run() {
    DinoGame.getInstance().mainActivity.onSceneReady();
  }
}
