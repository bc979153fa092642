package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

/**
 * Answers get_cage_info for a known friend cage that was not loaded: the full cage is read into
 * the friend cage task's cage, then the task is posted.
 */
class FriendCageCallback extends BirdlandApi.ResponseAdapter {
  final GameScreen owner;

  FriendCageCallback(GameScreen gameScreen) {
    owner = gameScreen;
  }

  @Override
  public void onSuccess(JSONObject response) {
    owner.friendCageTask.cage.parseFull(response);
    DinoGame.getInstance().postToRender(owner.friendCageTask);
  }
}
