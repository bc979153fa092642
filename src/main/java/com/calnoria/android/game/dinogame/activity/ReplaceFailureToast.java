/*
 * Runnable that shows the failure toast on the activity reached through StatusDialogRunnable and
 * StatusResponseHandler. It is posted for any status other than replace, add or done.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class ReplaceFailureToast implements Runnable
{
    final StatusDialogRunnable parent;
    
    ReplaceFailureToast(final StatusDialogRunnable parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void run() {
        AppUtils.showToast(this.parent.parent.activity, this.parent.parent.activity.getString(R.string.failure), 0);
    }
}
