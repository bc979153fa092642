/*
 * Confirm-button handler of the restore dialog built by ConnectStatusRunnable. It switches the
 * local player to the account named by restoringUserId in the payload and restarts the app.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.dialog.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreConfirmClick implements View.OnClickListener
{
    final ConnectStatusRunnable parent;
    
    private final MessageDialog dialog;
    private final JSONObject payload;
    
    RestoreConfirmClick(final ConnectStatusRunnable parent, final MessageDialog dialog, final JSONObject payload)
    {
        this.parent=parent;
        this.dialog = dialog;
        this.payload = payload;
    }
    
    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes even when the payload lacks the id.
        this.dialog.dismiss();
        try {
            UserDataManager.getInstance().userData.reset();
            // This read can throw after reset has already cleared userData.
            final String user_id = this.payload.getString("restoringUserId");
            UserDataManager.getInstance().userData.userId = user_id;
            // The plain user id becomes "-1", while the restoring id is stored as the Birdland
            // user id and the player is marked as named.
            GamePreferences.getInstance().setUserId("-1");
            GamePreferences.getInstance().setBirdlandUserId(user_id);
            GamePreferences.getInstance().setHasName(true);
            DinoGame.getInstance().scheduleSoundToggle(false);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // restartApp runs whether or not the payload read succeeded, so a failed read still
        // restarts, with reset data and no new id.
        DinoGame.getInstance().restartApp();
    }
}
