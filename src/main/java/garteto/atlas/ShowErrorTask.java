/*
 * Runnable that shows DinoGame's error dialog with code 0 and the message returned by a failed
 * resources request.
 */
package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowErrorTask implements Runnable {
  final ResourcesCallback owner;
  private final String errorMessage;

  ShowErrorTask(ResourcesCallback resourcesCallback, String errorMessage2) {
    owner = resourcesCallback;
    errorMessage = errorMessage2;
  }

  @Override
  public void run() {
    DinoGame.getInstance().showErrorDialog(0, errorMessage);
  }
}
