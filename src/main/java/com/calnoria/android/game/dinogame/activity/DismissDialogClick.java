/*
 * Click handler that dismisses the activity's dialog 17.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class DismissDialogClick implements View.OnClickListener
{
    final MainActivity activity;
    
    DismissDialogClick(final MainActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        // An exception from dismissDialog, e.g. when dialog 17 was never shown, is swallowed.
        try {
            this.activity.dismissDialog(17);
        }
        catch (Exception ex) {}
    }
}
