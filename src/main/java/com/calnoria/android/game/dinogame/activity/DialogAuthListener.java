/*
 * Facebook login listener for FacebookActivity. On success it saves the new access token and
 * expiry to the activity's preferences and then resumes launch intent handling. The cancel and
 * error callbacks are empty.
 */
package com.calnoria.android.game.dinogame.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

class DialogAuthListener
  implements Facebook.DialogListener
{
  final FacebookActivity activity;

  DialogAuthListener(FacebookActivity paramFacebookActivity1)
  {
    this.activity = paramFacebookActivity1;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onComplete(Bundle paramBundle)
  {
    SharedPreferences.Editor localEditor = this.activity.preferences.edit();
    localEditor.putString("access_token", this.activity.facebook.getAccessToken());
    localEditor.putLong("access_expires", this.activity.facebook.getAccessExpires());
    // commit writes synchronously, so onCreate on a later launch reads these saved values before
    // deciding whether to authorize again.
    localEditor.commit();
    this.activity.handleLaunchIntent();
  }

  @Override
  public void onError(DialogError paramDialogError)
  {
  }

  @Override
  public void onFacebookError(FacebookError paramFacebookError)
  {
  }
}
