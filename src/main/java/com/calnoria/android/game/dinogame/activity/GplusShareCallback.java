/*
 * Response listener for the "gplus" mapping request sent by GplusShareClick. On success it
 * dismisses the restore dialog and restarts the app through DinoGame.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog.MessageDialog;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

class GplusShareCallback implements BirdlandApi.ResponseListener
{
    final GplusShareClick parent;
    
    private final MessageDialog dialog;
    
    GplusShareCallback(final GplusShareClick parent, final MessageDialog dialog)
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
     * On error nothing is reported and the dialog remains shown.
     */
    @Override
    public void onError(final String response, final Exception e) {
    }
}
