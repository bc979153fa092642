package garteto.atlas;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

/**
 * The loading screen DinoGame starts with. Its first frame logs in (after check_new_user when no
 * user id is stored yet). Once ConnectCallback sets connected, it loads the current cage's
 * resources, with busy set until ResourcesCallback clears it, and then hands on to the cage
 * screen. The progress text goes to statusLabel.
 */
public class LoadingScreen implements Screen {
  public Label statusLabel;
  public boolean busy = false;
  public boolean connected = false;
  public boolean soundEnabled = true;
  private Stage stage;
  private boolean loginStarted = false;
  private boolean resourcesStarted = false;

  public LoadingScreen(float width, float height) {
    stage = new Stage(new StretchViewport(width, height));
    statusLabel = AppUtils.createLabel("small.fnt");
    statusLabel.setText(DinoGame.getInstance().mainActivity.getString(R.string.loading));
    statusLabel.setPosition(width * 0.1f, height * 0.1f);
    stage.addActor(statusLabel);
  }

  @Override
  public void render(float delta) {
    if (!loginStarted) {
      loginStarted = true;
      ConnectCallback connectCallback = new ConnectCallback(this);
      if (GamePreferences.getInstance().getBirdlandUserId() == null) {
        UserDataManager.checkNewUser(new NewUserCallback(connectCallback));
      } else {
        UserDataManager.login(GamePreferences.getInstance().getUserId(), false, connectCallback);
      }
    } else if (connected && !resourcesStarted) {
      resourcesStarted = true;
      busy = true;
      AssetDownloader.loadCageResourcesAsync(UserDataManager.getInstance().getCurrentParrot(), new ResourcesCallback(this), new ErrorForwarder(this));
    } else if (resourcesStarted && !busy) {
      DinoGame.getInstance().switchScreen(2);
    }
    stage.act(delta);
    stage.draw();
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void show() {
  }

  @Override
  public void hide() {
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  @Override
  public void dispose() {
    stage.dispose();
  }
}
