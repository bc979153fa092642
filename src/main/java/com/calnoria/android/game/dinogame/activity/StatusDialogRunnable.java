/*
 * UI-thread reaction to the status returned to StatusResponseHandler. For "replace" it shows a
 * MessageDialog with two buttons, labelled with the restoring account's level and the current
 * level. ReplaceConfirmClick switches to the restoring account, and GplusShareClick maps the
 * activity's playerId with "gplus". "add" and "done" show nothing, and every other status posts
 * ReplaceFailureToast.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.dialog.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class StatusDialogRunnable implements Runnable
{
    final StatusResponseHandler parent;
    
    private final String status;
    private final JSONObject payload;
    
    StatusDialogRunnable(final StatusResponseHandler parent, final String status, final JSONObject payload)
    {
        this.parent=parent;
        this.status = status;
        this.payload = payload;
    }
    
    @Override
    public void run() {
        if (this.status.equals("replace")) {
            try {
                final MessageDialog temp_dlg = new MessageDialog(this.parent.activity);
                // 0 is View.VISIBLE, so the warning text is shown.
                temp_dlg.findViewById(R.id.warningText).setVisibility(0);
                final String restoringUserLvl = this.payload.getString("restoringUserLvl");
                // The current level becomes the second button's text, e.g. level 7 gives "7".
                final String currentLevel = new StringBuilder(String.valueOf(UserDataManager.getInstance().userData.level)).toString();
                temp_dlg.setItemNameRes(R.string.game_restart_title);
                temp_dlg.setBuyButton(this.parent.activity.getString(R.string.game_restart_btn_text, restoringUserLvl), new ReplaceConfirmClick(this, temp_dlg, this.payload)).setSkipButton(this.parent.activity.getString(R.string.game_restart_btn_text, currentLevel), new GplusShareClick(this, temp_dlg)).setExplain(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.game_restart_text1))).show();
                // Refresh and the just-connected flag run right after show, before either button
                // is pressed.
                UserDataManager.getInstance().refreshAll();
                GamePreferences.getInstance().setJustConnected(true);
            }
            catch (JSONException e2) {
                // A payload without restoringUserLvl throws before show, so no dialog appears and
                // nothing is refreshed.
                e2.printStackTrace();
            }
        }
        else if (!this.status.equals("add") && !this.status.equals("done")) {
            this.parent.activity.runOnUiThread(new ReplaceFailureToast(this));
        }
    }
}
