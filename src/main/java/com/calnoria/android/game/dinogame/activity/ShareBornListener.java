/*
 * Share button for the queued dialog 11. It advances the dialog queue the same way
 * NextDialogListener does, then looks up the bird named in the activity's dialogArgs. It shares a
 * born message with that bird's name and image through shareToPlus.
 */
package com.calnoria.android.game.dinogame.activity;

import android.os.Bundle;
import android.view.View;

import com.calnoria.dinogame.R;
import garteto.gamestage.GameStage;
import garteto.runner.CharacterActor;

class ShareBornListener implements View.OnClickListener {

    final MainActivity activity;

    ShareBornListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(11);
        if (this.activity.dialogQueue.size() > 0) {
            this.activity.dialogQueue.remove(0);
            if (this.activity.dialogQueue.size() != 0) {
                this.activity.showDialogWithArgs(11, (Bundle) this.activity.dialogQueue.get(0));
            }
        }
        // These defaults stay in place if the lookup or any field access throws, so the share
        // still goes out with a single-space name and an empty image URL.
        String birdName = " ";
        String imageUrl = "";
        try {
            // The id is read after the queue has advanced, so it comes from whatever dialogArgs
            // holds at this point.
            CharacterActor findBirdById = GameStage.instance.findBirdById(this.activity.dialogArgs.getString("user.bird.id"));
            birdName = findBirdById.dinoData.name;
            // The image location is built from the bird's parrotId with a .png suffix.
            imageUrl = "http://static.assets.example/dinogame/birds/" + findBirdById.dinoData.parrotId + ".png";
        } catch (Exception e) {
        }
        this.activity.shareToPlus(this.activity.getString(R.string.heyzup_born, birdName), imageUrl);
    }
}
