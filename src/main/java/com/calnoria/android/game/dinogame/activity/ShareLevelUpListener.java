/*
 * Share button for dialog 8. It logs the image location under the tag my, closes the dialog and
 * shares a level-up message built from the player's first name and level. For example, level 5 is
 * passed as the text 5.
 */
package com.calnoria.android.game.dinogame.activity;

import android.util.Log;
import android.view.View;

import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;

class ShareLevelUpListener implements View.OnClickListener {

    final MainActivity activity;

    ShareLevelUpListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        Log.d("my", "http://static.assets.example/dinogame/resources/LvlUp.png");
        this.activity.dismissDialog(8);
        this.activity.shareToPlus(this.activity.getString(R.string.heyzup_lvl_up, UserDataManager.getInstance().userData.firstName, String.valueOf(UserDataManager.getInstance().userData.level)), "http://static.assets.example/dinogame/resources/LvlUp.png");
    }
}
