package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

/**
 * Once a friend cage's resources are downloaded, it posts itself to the render thread, where it
 * puts the cage on stage and runs the enter actions. A failed download shows error 0.
 */
class FriendCageLoadListener implements BirdlandApi.ResponseListener, Runnable {
  final GameScreen.FriendCageTask task;

  FriendCageLoadListener(GameScreen.FriendCageTask friendCageTask) {
    task = friendCageTask;
  }

  @Override
  public void onSuccess(JSONObject response) {
    DinoGame.getInstance().postToRender(this);
  }

  @Override
  public void onError(String errorMessage, Exception exception) {
    DinoGame.getInstance().showErrorDialogOnThread(0, errorMessage, true);
  }

  @Override
  public void run() {
    GameScreen.instance.loadCage(task.cage, task.cage.chestMoneyUsed);
    GameScreen.instance.enterHandler.runEnterActions();
  }
}
