/*
 * Runnable that sets the status label of the LoadingScreen, reached through its ResourcesCallback,
 * to the loading_resources string from the current activity.
 */
package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

class ShowLoadingTask implements Runnable {
  final ResourcesCallback owner;

  ShowLoadingTask(ResourcesCallback resourcesCallback) {
    owner = resourcesCallback;
  }

  @Override
  public void run() {
    owner.owner.statusLabel.setText(DinoGame.getInstance().currentActivity.getString(R.string.loading_resources));
  }
}
