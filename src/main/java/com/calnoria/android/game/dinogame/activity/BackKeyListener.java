/*
 * Dialog key listener that sends the player back to MainActivity's menu when the back key reaches
 * the dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
    final MainActivity activity;
    
    BackKeyListener(final MainActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.showMenu();
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs
        // after showMenu.
        return false;
    }
}
