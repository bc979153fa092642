/*
 * Click handler that closes dialog 3 and looks up the bird whose id the activity stored under
 * "user.bird.id" in its dialog arguments.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.gamestage.GameStage;
import garteto.runner.Bird;

class BirdInfoClick implements View.OnClickListener
{
    final MainActivity activity;
    
    BirdInfoClick(final MainActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.dismissDialog(3);
        // dialogArgs must already hold the id, put there before dialog 3 was shown.
        String birdId = this.activity.dialogArgs.getString("user.bird.id");
        final Bird bird = (Bird)GameStage.instance.findBirdById(birdId);
    }
}
