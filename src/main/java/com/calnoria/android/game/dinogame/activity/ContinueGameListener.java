/*
 * Handles the continue button on dialog 8. It saves player data, closes the dialog and may open
 * one follow-up prompt chosen by the player's level. It then handles goal type 9, reloads goals
 * and refreshes the stage's game and cage buttons.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.breeding.GamePreferences;
import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;
import garteto.gamestage.GameStage;

class ContinueGameListener implements View.OnClickListener {

    final MainActivity activity;

    ContinueGameListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        // Saving happens first, before the dialog closes and before any prompt or goal call runs.
        GamePreferences.getInstance().saveFromPlayer(true, true, true);
        this.activity.dismissDialog(8);
        // The branches are exclusive: level 4 prompts for a rating, and level 5 shows dialog 16
        // only while no Google+ account is connected.
        if (UserDataManager.getInstance().userData.level == 4) {
            AppUtils.showRatingDialog(this.activity);
        } else if (UserDataManager.getInstance().userData.level == 5 && UserDataManager.getInstance().userData.googlePlusId.equals("")) {
            this.activity.showDialog(16);
        }
        // Goal type 9 is handled before the reload, and the button refresh comes after both.
        GoalManager.getInstance().handleGoalType(9);
        GoalManager.getInstance().reloadGoals();
        // GameStage.instance must already exist, because both refresh calls dereference it
        // directly.
        GameStage.instance.updateGameButtons();
        GameStage.instance.updateCageButton();
    }
}
