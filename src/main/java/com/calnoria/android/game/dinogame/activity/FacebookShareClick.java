/*
 * Skip-button handler of the restore dialog built by ConnectStatusRunnable. It sends the stored
 * user name with the "fb" type to the mapping endpoint and hands the dialog to
 * FacebookShareCallback, which closes it on success.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.dialog.MessageDialog;
import garteto.api.BirdlandApi;

class FacebookShareClick implements View.OnClickListener
{
    final ConnectStatusRunnable parent;
    
    private final String userName;
    private final MessageDialog dialog;
    
    FacebookShareClick(final ConnectStatusRunnable parent, final String userName, final MessageDialog dialog)
    {
        this.parent=parent;
        this.userName = userName;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View arg0) {
        BirdlandApi.updateGooglePlusOrFbMap(this.userName, "fb", new FacebookShareCallback(this, this.dialog));
    }
}
