/*
 * Reacts to a connection status handed to SignOutRequestCallback by showing either a restore
 * prompt or a toast. For "replace" it builds a MessageDialog with two buttons, labelled with the
 * restoring account's level and the current level. RestoreConfirmClick switches to the restoring
 * account, and FacebookShareClick sends the stored userName with the "fb" type. "add" and "done"
 * post ConnectSuccessToast, and every other status posts ConnectFailureToast. Both toasts reach
 * owner.activity through their parent link.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.dialog.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ConnectStatusRunnable implements Runnable
{
    final SignOutRequestCallback owner;
    
    /**
     * Handed to FacebookShareClick as the name sent with the "fb" mapping request.
     */
    private final String userName;
    private final String status;
    private final JSONObject payload;
    
    ConnectStatusRunnable(final SignOutRequestCallback owner, final String status, final JSONObject payload, final String userName)
    {
        this.owner=owner;
        this.status = status;
        this.payload = payload;
        this.userName = userName;
    }
    
    @Override
    public void run() {
        if (this.status.equals("replace")) {
            try {
                final MessageDialog temp_dlg = new MessageDialog(this.owner.activity);
                // 0 is View.VISIBLE, so the warning text is shown in this dialog.
                temp_dlg.findViewById(R.id.warningText).setVisibility(0);
                final String restoringUserLvl = this.payload.getString("restoringUserLvl");
                // The current level as text for the second button, e.g. level 12 gives "12".
                final String currentLevel = new StringBuilder(String.valueOf(UserDataManager.getInstance().userData.level)).toString();
                temp_dlg.setItemNameRes(R.string.game_restart_title);
                temp_dlg.setBuyButton(this.owner.activity.getString(R.string.game_restart_btn_text, restoringUserLvl), new RestoreConfirmClick(this, temp_dlg, this.payload)).setSkipButton(this.owner.activity.getString(R.string.game_restart_btn_text, currentLevel), new FacebookShareClick(this, userName, temp_dlg)).setExplain(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.game_restart_text1))).show();
                // Data is refreshed and the just-connected flag set as soon as the dialog is
                // shown, before either button is pressed.
                UserDataManager.getInstance().refreshAll();
                GamePreferences.getInstance().setJustConnected(true);
            }
            catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        else if (this.status.equals("add") || this.status.equals("done")) {
            this.owner.activity.runOnUiThread(new ConnectSuccessToast(this));
        }
        else {
            this.owner.activity.runOnUiThread(new ConnectFailureToast(this));
        }
    }
}
