/*
 * Click handler that sets the activity's rewardDialog background with the dialogs_background_color
 * resource and then dismisses dialog 24 through the activity.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.dinogame.R;

class DialogBackgroundListener implements View.OnClickListener {

    final MainActivity activity;

    DialogBackgroundListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.rewardDialog.setBackgroundColor(R.color.dialogs_background_color);
        this.activity.dismissDialog(24);
    }
}
