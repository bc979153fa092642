/*
 * Response listener for the rename request sent by RenameClick. On success it writes the new name
 * into the character's dinoData, so the local name changes only after the server accepts it. On
 * error it logs the response and exception and leaves the old name.
 */
package com.calnoria.android.game.dinogame.activity;

import com.socialin.android.Logger;
import garteto.api.BirdlandApi;
import garteto.runner.Bird;
import garteto.runner.CharacterActor;

import org.json.JSONObject;

class RenameCallback implements BirdlandApi.ResponseListener
{
    final RenameClick parent;
    
    private final CharacterActor item;
    private final String newName;
    
    RenameCallback(final RenameClick parent, final CharacterActor item, final String newName)
    {
        this.parent=parent;
        this.item = item;
        this.newName = newName;
    }
    
    @Override
    public void onSuccess(final JSONObject arg0) {
        this.item.dinoData.name=this.newName;
        if (this.item instanceof Bird) {}
    }
    
    @Override
    public void onError(final String arg0, final Exception arg1) {
        Logger.log("error rename , response: " + arg0 + " e: " + arg1);
    }
}
