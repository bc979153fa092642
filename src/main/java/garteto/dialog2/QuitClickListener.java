/*
 * Saves player data through GamePreferences, then kills this process; createErrorDialog wires it
 * to the quit button.
 */
package garteto.dialog2;

import android.os.Process;
import android.view.View;

import garteto.breeding.GamePreferences;

class QuitClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        GamePreferences.getInstance().saveFromPlayer(true, true, true);
        Process.killProcess(Process.myPid());
    }
}
