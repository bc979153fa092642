/*
 * Runnable that creates a non-cancelable LoadingDialog, stores it in the activity's loadingDialog
 * field and shows it, overwriting any reference held there before.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog.LoadingDialog;

class ShowProgressDialogRunnable implements Runnable
{
    final MainActivity activity;
    
    ShowProgressDialogRunnable(final MainActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void run() {
        this.activity.loadingDialog = new LoadingDialog(this.activity);
        this.activity.loadingDialog.setCancelable(false);
        this.activity.loadingDialog.show();
    }
}
