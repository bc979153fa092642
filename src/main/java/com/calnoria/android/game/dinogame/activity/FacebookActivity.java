/*
 * Runs one Facebook action for the activity that started it and reports back through setResult.
 * onCreate restores the saved access token and expiry. If the session is invalid, it starts
 * authorization and leaves the rest to DialogAuthListener; otherwise it calls handleLaunchIntent
 * at once. That method picks a photo post or a profile request, and the matching inner listener
 * gets the asynchronous reply. Success finishes with RESULT_OK and the launch intent as data, and
 * the listeners' failure branches finish with RESULT_CANCELED.
 */
package com.calnoria.android.game.dinogame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.FbActionsListener;
import com.facebook.android.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import garteto.config.FacebookConfig;
import garteto.network.ActivityResultHolder;
import garteto.network.NetworkUtils;

import org.json.JSONObject;

public class FacebookActivity
  extends Activity
  implements FbActionsListener
{
  /**
   * Self-reference assigned in onCreate, through which the inner listeners and runnables reach
   * this activity; it is null until then.
   */
  FacebookActivity activity = null;
  /**
   * Receives the finish-with-OK call, and onCreate points it at this activity.
   */
  private FbActionsListener actionsListener;
  private AsyncFacebookRunner asyncRunner = null;
  Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
  /**
   * Filled from the SDK only after a profile reply succeeds, then returned as the accessToken
   * extra.
   */
  private String accessToken = null;
  final ActivityResultHolder activityResultHolder = new ActivityResultHolder();
  private boolean newToken = false;
  private byte[] postImage = null;
  private int method = 1;
  private String postMessage = null;
  /**
   * Store for the saved token and expiry, read in onCreate and written by DialogAuthListener.
   */
  SharedPreferences preferences;
  private String userEmail = null;
  private String userId = null;
  private String userName = null;
  private String userProfileUrl = null;

  /**
   * Every result is forwarded to the SDK so that a login started by authorize can finish and reach
   * DialogAuthListener.
   */
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    this.facebook.authorizeCallback(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onActionsFinishWithResultOK(int paramInt, Intent paramIntent)
  {
    // -1 is Activity.RESULT_OK
    setResult(-1, paramIntent);
    finish();
  }

  /**
   * Target of the photo listener's error callbacks and the profile listener's failure branches; it
   * returns no data.
   */
  private void finishCancelled()
  {
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.asyncRunner = new AsyncFacebookRunner(this.facebook);
    this.activity = this;
    this.actionsListener = this.activity;
    this.preferences = getPreferences(0);
    String str = this.preferences.getString("access_token", null);
    long l = this.preferences.getLong("access_expires", 0L);
    // A missing token or a zero expiry leaves the SDK's own value for that field.
    if (str != null)
      this.facebook.setAccessToken(str);
    if (l != 0L)
      this.facebook.setAccessExpires(l);
    // The return stops handleLaunchIntent from running here as well, since DialogAuthListener
    // calls it after login.
    if (!this.facebook.isSessionValid())
    {
      this.facebook.authorize(this, FacebookConfig.permissions, new DialogAuthListener(this));
      return;
    }
    handleLaunchIntent();
  }

  public void handleLaunchIntent()
  {
    Intent localIntent = this.activity.getIntent();
    if (localIntent.hasExtra("method"))
      this.method = localIntent.getIntExtra("method", 1);
    // method 2 posts a photo, anything else fetches the user's profile
    switch (this.method)
    {
    case 2:
      if (localIntent.hasExtra("postMessage"))
        this.postMessage = localIntent.getStringExtra("postMessage");
      if (localIntent.hasExtra("postImage"))
        this.postImage = localIntent.getByteArrayExtra("postImage");
      postPhoto();
      break;
    default:
      loginAndRequestMe();
      break;
    }
  }

  /**
   * Requests the me node, and UserInfoRequestListener then either returns the profile or finishes
   * cancelled.
   */
  public void loginAndRequestMe()
  {
    this.newToken = true;
    // The no-network dialog is posted to the UI thread, but the request below is still issued.
    if (!NetworkUtils.isNetworkAvailable(this.activity))
      this.activity.runOnUiThread(new FacebookNoNetworkRunnable(this));
    this.asyncRunner.request("me", new UserInfoRequestListener());
  }

  public void returnUserResult()
  {
    Intent localIntent = this.activity.getIntent();
    localIntent.putExtra("userId", this.userId);
    localIntent.putExtra("userName", this.userName);
    localIntent.putExtra("userProfileUrl", this.userProfileUrl);
    localIntent.putExtra("userEmail", this.userEmail);
    localIntent.putExtra("newToken", this.newToken);
    localIntent.putExtra("accessToken", this.accessToken);
    this.actionsListener.onActionsFinishWithResultOK(131, localIntent);
  }

  /**
   * A completed upload finishes with RESULT_OK. The error callbacks finish it cancelled.
   */
  public class PhotoPostRequestListener
    implements AsyncFacebookRunner.RequestListener
  {
    public PhotoPostRequestListener()
    {
    }

    @Override
    public void onComplete(String paramString, Object paramObject)
    {
      Intent localIntent = FacebookActivity.this.activity.getIntent();
      FacebookActivity.this.actionsListener.onActionsFinishWithResultOK(132, localIntent);
    }

    @Override
    public void onFacebookError(FacebookError paramFacebookError, Object paramObject)
    {
      FacebookActivity.this.finishCancelled();
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException paramFileNotFoundException, Object paramObject)
    {
      FacebookActivity.this.finishCancelled();
    }

    @Override
    public void onIOException(IOException paramIOException, Object paramObject)
    {
      FacebookActivity.this.finishCancelled();
    }

    @Override
    public void onMalformedURLException(MalformedURLException paramMalformedURLException, Object paramObject)
    {
      FacebookActivity.this.finishCancelled();
    }
  }

  public void postPhoto()
  {
    // If either extra was absent, no request is sent and nothing here sets a result.
    if ((this.postMessage == null) || (this.postImage == null))
      return;
    Bundle localBundle = new Bundle();
    localBundle.putString("message", this.postMessage);
    localBundle.putByteArray("picture", this.postImage);
    // The POST to me/photos runs asynchronously, and PhotoPostRequestListener finishes the
    // activity when it completes or fails.
    this.asyncRunner.request("me/photos", localBundle, "POST", new PhotoPostRequestListener(), null);
  }

  /**
   * Handles the me reply. An error object finishes the activity cancelled; otherwise the profile
   * fields and the current token are stored and returned.
   */
  public class UserInfoRequestListener extends BaseRequestListener
  {
    public UserInfoRequestListener()
    {
    }

    @Override
    public void onComplete(String paramString, Object paramObject)
    {
      try
      {
        JSONObject localJSONObject1 = new JSONObject(paramString);
        // Any reply holding an error object finishes the activity cancelled.
        if (localJSONObject1.has("error"))
        {
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("error");
          String str = localJSONObject2.getString("message");
          if ((!localJSONObject2.getString("type").equals("OAuthException")) && (!str.contains("Session does not match current stored session")) && (!str.contains("validating access token")) && (str.contains("Invalid")));
          FacebookActivity.this.finishCancelled();
        }
        else
        {
          // getString throws JSONException if a field such as "email" is absent. The catch below
          // prints it and finishes the activity cancelled.
          JSONObject localJSONObject3 = Util.parseJson(paramString);
          FacebookActivity.this.userId = localJSONObject3.getString("id");
          FacebookActivity.this.userName = localJSONObject3.getString("name");
          FacebookActivity.this.userProfileUrl = localJSONObject3.getString("link");
          FacebookActivity.this.userEmail = localJSONObject3.getString("email");
          // Read after the reply, so it is whatever token the SDK holds now, including one just
          // obtained by authorize.
          FacebookActivity.this.accessToken = FacebookActivity.this.facebook.getAccessToken();
          FacebookActivity.this.returnUserResult();
          return;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        FacebookActivity.this.finishCancelled();
      }
    }
  }
}
