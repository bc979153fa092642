/*
 * Click handler that closes dialog 5 and asks the server to clean the cage whose id is stored
 * under "user.cage.id" in the activity's dialog arguments.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.api.BirdlandApi;

class CageInfoClick implements View.OnClickListener
{
    final MainActivity activity;
    
    CageInfoClick(final MainActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.dismissDialog(5);
        // No response listener is passed, so the result of the request does not come back here.
        BirdlandApi.cleanCage(this.activity.dialogArgs.getString("user.cage.id"), null);
    }
}
