/*
 * Chains login after check_new_user. On success it logs in with the stored user id. On error it
 * skips the login and passes the error to the same ConnectCallback's onError, so both steps report
 * through one callback.
 */
package garteto.atlas;

import garteto.api.BirdlandApi;
import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;

import org.json.JSONObject;

/**
 * Answers check_new_user: the login follows, and its outcome goes to the same ConnectCallback.
 */
class NewUserCallback implements BirdlandApi.ResponseListener {
  final ConnectCallback connectCallback;

  NewUserCallback(ConnectCallback connectCallback) {
    this.connectCallback = connectCallback;
  }

  @Override
  public void onSuccess(JSONObject response) {
    UserDataManager.login(GamePreferences.getInstance().getUserId(), false, connectCallback);
  }

  @Override
  public void onError(String errorMessage, Exception exception) {
    connectCallback.onError(errorMessage, exception);
  }
}
