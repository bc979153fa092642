/*
 * Wraps the caller's listener for login. On success it builds the global UserDataManager from the
 * profile JSON before forwarding, so the listener can already use getInstance. It then schedules
 * or cancels the repeating alarm according to the profile config. On error it forwards first and,
 * in debug mode, reports the message.
 */
package garteto.breeding;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;
import garteto.api.BirdlandApi;

class LoginCallback
    implements BirdlandApi.ResponseListener
{

    LoginCallback(final String s, final BirdlandApi.ResponseListener listener)
    {
        socialinUserId = s;
        cb = listener;
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
        throws JSONException
    {
        UserDataManager.instance = new UserDataManager(jsonobject, socialinUserId);
        cb.onSuccess(jsonobject);
        if(UserDataManager.getInstance().userData.config.setNotificationAlarm)
            AppUtils.scheduleRepeatingAlarm((Context) DinoGame.getInstance().currentActivity, UserDataManager.getInstance().userData.config.alarmRepeatInterval);
        else
            AppUtils.cancelAlarm(DinoGame.getInstance().currentActivity);
    }

    @Override
    public void onError(String s, Exception exception)
    {
        cb.onError(s, exception);
        if(UserDataManager.debugMode)
        {
            // Keeps at most the first 600 characters of the message, with null turned into an
            // empty string, before tagging it.
            String err = (new StringBuilder((s = s == null ? "" : s.substring(0, s.length() > 600 ? 600 : s.length())))).append("  ++New User").toString();
            BirdlandApi.reportError(err, DinoGame.getInstance().currentActivity);
        }
    }

    private final BirdlandApi.ResponseListener cb;
    private final String socialinUserId;
}
