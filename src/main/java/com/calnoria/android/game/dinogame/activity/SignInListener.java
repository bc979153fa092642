/*
 * Game services sign-in listener. On success it asks DinoGame to run ConnectedToastTask on the UI
 * thread; a failed sign-in does nothing.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import com.google.example.games.basegameutils.GameHelper;

class SignInListener implements GameHelper.GameHelperListener
{
    final MainActivity activity;
    
    SignInListener(final MainActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
    public void onSignInSucceeded() {
        DinoGame.getInstance().runOnUi(new ConnectedToastTask(this));
    }
    
    @Override
    public void onSignInFailed() {
    }
}
