package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;

import org.json.JSONObject;

/**
 * Answers get_cage_info for one of the player's own cages that was not loaded: the full cage is
 * read into it, then the cage task is posted for it.
 */
class FriendCageLoadCallback extends BirdlandApi.ResponseAdapter {
  final GameScreen owner;
  private final String cageId;

  FriendCageLoadCallback(GameScreen gameScreen, String cageId) {
    owner = gameScreen;
    this.cageId = cageId;
  }

  @Override
  public void onSuccess(JSONObject response) {
    Cage cage = UserDataManager.getInstance().userData.findCage(cageId);
    cage.parseFull(response);
    owner.cageTask.cage = cage;
    DinoGame.getInstance().postToRender(owner.cageTask);
  }
}
