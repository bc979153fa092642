/*
 * Runnable that shows the successfully-connected toast on the activity of ConnectStatusRunnable's
 * owner. It is posted for the add and done statuses.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class ConnectSuccessToast implements Runnable
{
    final ConnectStatusRunnable parent;
    
    ConnectSuccessToast(final ConnectStatusRunnable parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void run() {
        AppUtils.showToast(this.parent.owner.activity, this.parent.owner.activity.getString(R.string.successfully_connected), 0);
    }
}
