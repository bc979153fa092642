/*
 * Save handler of the rename dialog. It reads the typed name from txt_name and sends it with the
 * bird id stored under "user.bird.id". It then closes dialog 3 without waiting for the reply, and
 * RenameCallback applies the name later.
 */
package com.calnoria.android.game.dinogame.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.calnoria.dinogame.R;

import garteto.gamestage.GameStage;
import garteto.api.BirdlandApi;
import garteto.runner.CharacterActor;

class RenameClick implements View.OnClickListener
{
    final MainActivity activity;
    
    private final Dialog dialog;
    
    RenameClick(final MainActivity activity, final Dialog dialog)
    {
        this.activity=activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        String birdId = this.activity.dialogArgs.getString("user.bird.id");
        // The character is looked up now, so the callback can update it when the reply arrives.
        final CharacterActor dino = GameStage.instance.findBirdById(birdId);
        final String newName = ((EditText)this.dialog.findViewById(R.id.txt_name)).getText().toString();
        BirdlandApi.setParrotName(birdId, newName, new RenameCallback(this, dino, newName));
        this.activity.dismissDialog(3);
    }
}
