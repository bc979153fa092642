/*
 * Handles the reply to the resources request. On success it queues the loading message, sets
 * layout mode 1 and clears the owner's busy flag. On failure it queues ShowErrorTask with the
 * returned message.
 */
package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.breeding.AdManager;
import garteto.breeding.ValuesManager;
import garteto.dialog2.GameSettings;

import org.json.JSONObject;

class ResourcesCallback implements BirdlandApi.ResponseListener {
  final LoadingScreen owner;

  ResourcesCallback(LoadingScreen owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(JSONObject response) {
    DinoGame.getInstance().postToRender(new ShowLoadingTask(this));

    GameSettings.layoutMode = 1;

    owner.busy = false;
    // The results are discarded, so only the side effects of these two getInstance calls matter.
    ValuesManager.getInstance();
    AdManager.getInstance();
  }

  @Override
  public void onError(String errorMessage, Exception exception) {
    DinoGame.getInstance().runOnUi(new ShowErrorTask(this, errorMessage));
  }
}
