package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.cage.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers get_cage_info for another user whose cages were not known yet: it reads the cage list,
 * picks the asked cage (the first one when none was named) and posts the friend cage task.
 */
class CageInfoCallback extends BirdlandApi.ResponseAdapter {
  final GameScreen owner;
  private final UserInfo user;
  private final String cageId;

  CageInfoCallback(GameScreen gameScreen, UserInfo user, String cageId) {
    owner = gameScreen;
    this.user = user;
    this.cageId = cageId;
  }

  @Override
  public void onSuccess(JSONObject response) throws JSONException {
    user.loadCages(response);
    owner.friendCageTask.cage = cageId == null ? user.cages.get(0) : user.findCage(cageId);
    DinoGame.getInstance().postToRender(owner.friendCageTask);
  }
}
