/*
 * Saves player data through GamePreferences, then kills this process; createErrorDialog uses it
 * for Quit on code 4.
 */
package garteto.dialog2;

import android.os.Process;
import android.view.View;

import garteto.breeding.GamePreferences;

class ExitClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        GamePreferences.getInstance().saveFromPlayer(true, true, true);
        Process.killProcess(Process.myPid());
    }
}
