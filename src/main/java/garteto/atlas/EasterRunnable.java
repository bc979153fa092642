package garteto.atlas;

/**
 * Shows the event intro on the UI thread.
 */
class EasterRunnable implements Runnable {
  final GameScreen owner;

  EasterRunnable(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void run() {
    owner.showResetDialog();
  }
}
