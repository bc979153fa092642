/*
 * Listener for a status request. On success it reads "status", sets the preference to show the
 * Google Plus restore dialog, and passes the status and the full response to StatusDialogRunnable
 * on the UI thread.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.breeding.GamePreferences;
import garteto.api.BirdlandApi;

import org.json.JSONException;
import org.json.JSONObject;

class StatusResponseHandler implements BirdlandApi.ResponseListener
{
    final MainActivity activity;
    
    StatusResponseHandler(final MainActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onSuccess(final JSONObject response) throws JSONException {
        // A response without "status" throws JSONException out of onSuccess before the flag is
        // set.
        final String status = response.getString("status");
        GamePreferences.getInstance().setShowGooglePlusRestoreDialog(true);
        this.activity.runOnUiThread(new StatusDialogRunnable(this, status, response));
    }
    
    @Override
    public void onError(final String response, final Exception e) {
    }
}
