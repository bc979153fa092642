/*
 * On success, hides the loading indicator and reads the status field, then passes it with the full
 * reply and the stored name to ConnectStatusRunnable on the UI thread; onError does nothing.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.api.BirdlandApi;

import org.json.JSONException;
import org.json.JSONObject;

class SignOutRequestCallback
  implements BirdlandApi.ResponseListener
{
  final MainActivity activity;
  private final String name;

  SignOutRequestCallback(MainActivity paramMainActivity, String paramString)
  {
    this.activity = paramMainActivity;
    this.name = paramString;
  }

  @Override
  public void onError(String paramString, Exception paramException)
  {
  }

  @Override
  public void onSuccess(JSONObject paramJSONObject)
    throws JSONException
  {
    this.activity.dismissLoading();
    // A reply without a status field throws JSONException out of onSuccess, after loading is
    // dismissed but before the runnable is posted.
    String str = paramJSONObject.getString("status");
    this.activity.runOnUiThread(new ConnectStatusRunnable(this, str, paramJSONObject, this.name));
  }
}
