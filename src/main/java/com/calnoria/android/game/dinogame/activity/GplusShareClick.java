/*
 * Skip-button handler of the restore dialog built by StatusDialogRunnable. It maps the activity's
 * playerId with the "gplus" type.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.dialog.MessageDialog;
import garteto.api.BirdlandApi;

class GplusShareClick implements View.OnClickListener
{
    final StatusDialogRunnable parent;
    
    private final MessageDialog dialog;
    
    GplusShareClick(final StatusDialogRunnable parent, final MessageDialog dialog)
    {
        this.parent=parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View arg0) {
        // The activity is reached through two parent links: StatusDialogRunnable, then
        // StatusResponseHandler.
        BirdlandApi.updateGooglePlusOrFbMap(this.parent.parent.activity.playerId, "gplus", new GplusShareCallback(this, this.dialog));
    }
}
