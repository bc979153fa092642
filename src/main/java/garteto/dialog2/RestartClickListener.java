/*
 * Restart button for createErrorDialog; a click calls DinoGame's restartApp.
 */
package garteto.dialog2;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

class RestartClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        DinoGame.getInstance().restartApp();
    }
}
