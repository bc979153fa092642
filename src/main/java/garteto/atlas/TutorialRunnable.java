package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog.HelpDialog;

/**
 * Shows the first-run tutorial pager on the UI thread.
 */
class TutorialRunnable implements Runnable {
  final GameScreen owner;

  TutorialRunnable(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void run() {
    new HelpDialog(DinoGame.getInstance().mainActivity).show();
  }
}
