package garteto.atlas;

import garteto.api.BirdlandApi;

import org.json.JSONObject;

/**
 * Hands the free item the server returns to GameScreen.onItemReceived.
 */
class ItemReceivedCallback extends BirdlandApi.ResponseAdapter {
  final GameScreen owner;

  ItemReceivedCallback(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void onSuccess(JSONObject response) {
    owner.onItemReceived(response);
  }
}
