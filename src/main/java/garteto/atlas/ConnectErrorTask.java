package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Shows the failed login's error with code 0, via runOnUi on the UI thread.
 */
class ConnectErrorTask implements Runnable {
  final ConnectCallback owner;
  private final String errorMessage;

  ConnectErrorTask(ConnectCallback connectCallback, String errorMessage) {
    owner = connectCallback;
    this.errorMessage = errorMessage;
  }

  @Override
  public void run() {
    DinoGame.getInstance().showErrorDialog(0, errorMessage);
  }
}
