/*
 * Share button for dialog 9. It closes the dialog and shares a breeding message through
 * shareToPlus, filling heyzup_breed with the first and second parrot ids from UserDataManager and
 * passing a fixed image location.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;

class ShareBreedListener implements View.OnClickListener {

    final MainActivity activity;

    ShareBreedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(9);
        this.activity.shareToPlus(this.activity.getString(R.string.heyzup_breed, UserDataManager.getInstance().getFirstParrotId(), UserDataManager.getInstance().getSecondParrotId()), "http://static.assets.example/dinogame/resources/xpecting.png");
    }
}
