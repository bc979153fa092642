/*
 * Receives the profile from the me request and passes its id, name, link and email to the main
 * activity's sendShare. This happens only when the request's session is still the active one and a
 * user came back; a missing email is sent as an empty string.
 */
package garteto.breeding;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.socialin.android.Logger;

class UserInfoCallback
  implements Request.GraphUserCallback
{
  private final Session session;
  private final MainActivity activity;
  
  UserInfoCallback(Session paramSession, MainActivity paramMainActivity)
  {
    this.session = paramSession;
    this.activity = paramMainActivity;
  }
  
  @Override
  public void onCompleted(GraphUser paramGraphUser, Response paramResponse)
  {
    if ((this.session == Session.getActiveSession()) && (paramGraphUser != null))
    {
      Object localObject2 = paramGraphUser.getProperty("email");
      Object localObject1 = localObject2 == null ? "" : localObject2;
      this.activity.sendShare(paramGraphUser.getId(), paramGraphUser.getName(), paramGraphUser.getLink(), localObject1.toString());
    }
    // A response error is logged whether or not a user was delivered.
    if (paramResponse.getError() != null)
      Logger.b("fb", new Object[] { paramResponse.getError() });
  }
}
