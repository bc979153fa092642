/*
 * Handles the server's answer to a gift sent from SendGiftDialog. Both outcomes hide the progress
 * shown before sending. Success also redraws, signals the owner's friend actor with state 1,
 * stores the dialog's SentRecord in the database and reports goal type 28. Failure only logs.
 */
package garteto.dialog;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi;
import garteto.database.DatabaseManager;
import garteto.breeding.GoalManager;

class GiftResponseHandler implements BirdlandApi.ResponseListener {
    /**
     * Read for the friend and giftItem fields, which SendGiftDialog sets in its constructor.
     */
    final SendGiftDialog owner;

    GiftResponseHandler(SendGiftDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        DinoGame.getInstance().mainActivity.hideProgress();
        DinoGame.getInstance().mainActivity.requestRender();
        owner.friend.onStateChanged(1);

        DatabaseManager.getInstance().insertSentGift(owner.giftItem);

        GoalManager.getInstance().handleGoalType(28);
    }

    @Override
    public void onError(String response, Exception e) {
        DinoGame.getInstance().mainActivity.hideProgress();
        Logger.d("error addGiftForFriend , response: " + response + " e: " + e);
    }
}
