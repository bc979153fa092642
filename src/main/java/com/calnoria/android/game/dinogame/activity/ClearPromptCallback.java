package com.calnoria.android.game.dinogame.activity;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;

import org.json.JSONObject;

/**
 * Only after the server confirms does it blank the stored Facebook id and dismiss. Errors leave both
 * unchanged.
 */
class ClearPromptCallback
  implements BirdlandApi.ResponseListener
{
  final MainActivity activity;

  ClearPromptCallback(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onError(String paramString, Exception paramException)
  {
  }

  @Override
  public void onSuccess(JSONObject paramJSONObject)
  {
    UserDataManager.getInstance().userData.fbId = "";
    this.activity.dismissOnUiThread();
  }
}
