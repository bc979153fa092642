/*
 * Sell button for dialog 2. It takes the bird id from the activity's dialogArgs, closes the dialog
 * and refuses the sale with a toast when one or fewer birds are flying. Otherwise it shows
 * loading, displays reward 8 at the bird's position and sends the sell request.
 * SellBirdResponseHandler continues from there.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.dinogame.R;
import garteto.api.BirdlandApi;
import garteto.breeding.RewardDisplay;
import garteto.dialog2.AppUtils;
import garteto.gamestage.GameStage;
import garteto.runner.Bird;

class SellBirdListener implements View.OnClickListener {

    final MainActivity activity;
    private final Bird bird;

    SellBirdListener(MainActivity mainActivity, Bird bird) {
        this.activity = mainActivity;
        this.bird = bird;
    }

    public void onClick(View view) {
        String string = this.activity.dialogArgs.getString("user.bird.id");
        this.activity.dismissDialog(2);
        // With exactly one flying bird, the count of 1 stops here, so this path never sells the
        // last flying bird.
        if (GameStage.instance.countFlyingBirds() <= 1) {
            AppUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.bird_count), 0);
            return;
        }
        this.activity.showLoading("");
        // The reward is shown as soon as the request is sent, before any server answer arrives.
        RewardDisplay.getInstance().showReward(8, this.bird.dinoData, true, this.bird.getX(), this.bird.getY(), true);
        BirdlandApi.sellParrot(string, new SellBirdResponseHandler(this, string));
    }
}
