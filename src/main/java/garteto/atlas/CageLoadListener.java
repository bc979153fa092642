package garteto.atlas;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

/**
 * Once an own cage's resources are downloaded, the cage is put on stage on the render thread. A
 * failed download shows error 0.
 */
class CageLoadListener implements BirdlandApi.ResponseListener {
  final GameScreen.CageTask task;

  CageLoadListener(GameScreen.CageTask cageTask) {
    task = cageTask;
  }

  @Override
  public void onSuccess(JSONObject response) {
    DinoGame.getInstance().postToRender(new CageReadyRunnable(task));
  }

  @Override
  public void onError(String errorMessage, Exception exception) {
    DinoGame.getInstance().showErrorDialogOnThread(0, errorMessage, true);
  }
}
