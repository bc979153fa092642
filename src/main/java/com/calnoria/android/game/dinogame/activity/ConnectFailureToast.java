/*
 * Runnable that shows the failure toast on the activity reached through ConnectStatusRunnable's
 * owner. It is posted for any status other than replace, add or done.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class ConnectFailureToast implements Runnable
{
    final ConnectStatusRunnable parent;
    
    ConnectFailureToast(final ConnectStatusRunnable parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void run() {
        AppUtils.showToast(this.parent.owner.activity, this.parent.owner.activity.getString(R.string.failure), 0);
    }
}
