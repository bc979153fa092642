/*
 * Response listener for the sell request. On success it hides the activity's loading indicator and
 * posts SellBirdSuccessRunnable with the sold bird's id to the render queue. On error it only logs
 * the response and the exception.
 */
package com.calnoria.android.game.dinogame.activity;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;
import garteto.api.BirdlandApi;

class SellBirdResponseHandler implements BirdlandApi.ResponseListener {

    /**
     * Gives the path back through the listener to the activity whose loading indicator is
     * dismissed.
     */
    final SellBirdListener owner;
    private final String birdId;

    SellBirdResponseHandler(SellBirdListener sellBirdListener, String id) {
        this.owner = sellBirdListener;
        this.birdId = id;
    }

    @Override
    public void onSuccess(JSONObject object) {
        this.owner.activity.dismissLoading();
        DinoGame.getInstance().postToRender(new SellBirdSuccessRunnable(this, this.birdId));
    }

    @Override
    public void onError(String str, Exception exception) {
        Logger.debug("sell bird error, response: " + str + " e: " + exception);
    }
}
