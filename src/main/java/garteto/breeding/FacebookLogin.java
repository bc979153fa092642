/*
 * Logs the player in and out through the Facebook SDK's Session API and hands the profile to the
 * main activity. login reuses the active session, or creates one and makes it active. A session
 * that is neither opened nor closed is opened for read with basic_info and email permissions; any
 * other session is reopened. State changes go through SessionStatusCallback to
 * onSessionStateChanged, which requests the profile unless the change was only a token update, and
 * UserInfoCallback passes that profile on. logout closes the session, clears its token and removes
 * the SDK's cookies.
 */
package garteto.breeding;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.Utility;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.socialin.android.Logger;

import java.util.Arrays;

public class FacebookLogin
{
  public static void login(MainActivity paramMainActivity)
  {
    SessionStatusCallback localSessionStatusCallback = new SessionStatusCallback(paramMainActivity);
    Session localSession = Session.getActiveSession();
    // The new session is made active so that later getActiveSession calls return it.
    if (localSession == null)
    {
      localSession = new Session(paramMainActivity);
      Session.setActiveSession(localSession);
    }
    if (localSession != null)
    {
      // A fresh session is opened with a read request; an opened or closed one goes through
      // openActiveSession with the login UI allowed.
      if ((!localSession.isOpened()) && (!localSession.isClosed()))
        localSession.openForRead(new Session.OpenRequest(paramMainActivity).setPermissions(Arrays.asList(new String[] { "basic_info", "email" })).setCallback(localSessionStatusCallback));
      else
        Session.openActiveSession(paramMainActivity, true, localSessionStatusCallback);
    }
  }

  public static void logout(Activity paramActivity)
  {
    Session localSession = Session.getActiveSession();
    if (localSession != null)
    {
      localSession.closeAndClearTokenInformation();
      Utility.clearFacebookCookies(paramActivity);
    }
  }

  /**
   * Acts only on an opened session; a token update is just logged, so it does not send the profile
   * again.
   */
  private static void onSessionStateChanged(Session paramSession, SessionState paramSessionState, Exception paramException, MainActivity paramMainActivity)
  {
    if ((paramSession != null) && (paramSession.isOpened()))
    {
      if (paramSessionState.equals(SessionState.OPENED_TOKEN_UPDATED))
        Logger.b("fb", new Object[] { "in onSessionStateChange tokenUpdated" });
      else
        requestUserInfo(paramSession, paramMainActivity);
    }
  }
  
  private static void requestUserInfo(Session paramSession, MainActivity paramMainActivity)
  {
    // The me request runs asynchronously, and its result goes to UserInfoCallback together with
    // the session it was made for.
    Request.newMeRequest(paramSession, new UserInfoCallback(paramSession, paramMainActivity)).executeAsync();
  }
  
  public static class SessionStatusCallback
    implements Session.StatusCallback
  {
    MainActivity activity;
    
    public SessionStatusCallback(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }
    
    @Override
    public void call(Session paramSession, SessionState paramSessionState, Exception paramException)
    {
      FacebookLogin.onSessionStateChanged(paramSession, paramSessionState, paramException, this.activity);
    }
  }
}
