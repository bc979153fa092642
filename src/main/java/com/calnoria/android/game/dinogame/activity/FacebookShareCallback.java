/*
 * Response listener for the "fb" mapping request sent by FacebookShareClick. On success it
 * dismisses the restore dialog that came with it and restarts the app through DinoGame.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog.MessageDialog;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

class FacebookShareCallback implements BirdlandApi.ResponseListener
{
    final FacebookShareClick parent;
    
    private final MessageDialog dialog;
    
    FacebookShareCallback(final FacebookShareClick parent, final MessageDialog dialog)
    {
        this.parent=parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        this.dialog.dismiss();
        DinoGame.getInstance().restartApp();
    }
    
    /**
     * On error nothing is reported and the dialog stays open.
     */
    @Override
    public void onError(final String response, final Exception e) {
    }
}
