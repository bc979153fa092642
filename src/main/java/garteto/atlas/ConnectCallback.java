/*
 * Handles the reply to the connect request for a LoadingScreen. On success it makes sure game
 * state exists, then marks the screen connected and sets layout mode 1. On failure it passes the
 * message to ConnectErrorTask through runOnUi.
 */
package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.dialog2.GameSettings;

import org.json.JSONObject;

class ConnectCallback implements BirdlandApi.ResponseListener {
  final LoadingScreen owner;

  ConnectCallback(LoadingScreen owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(JSONObject response) {
    // Game state is loaded only when it is absent, so a repeated success reuses the state already
    // held; if loading still yields null, error dialog 3 is shown.
    if (DinoGame.getInstance().gameState == null) {
      DinoGame.getInstance().gameState = DinoGame.getInstance().loadItemsData();
    }

    if (DinoGame.getInstance().gameState != null) {
      owner.connected = true;
      GameSettings.layoutMode = 1;
    } else {
      DinoGame.getInstance().showErrorDialogOnThread(3, null, true);
    }
  }

  @Override
  public void onError(String errorMessage, Exception exception) {
    DinoGame.getInstance().runOnUi(new ConnectErrorTask(this, errorMessage));
  }
}
