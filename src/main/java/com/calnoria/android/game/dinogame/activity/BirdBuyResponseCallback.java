/*
 * Receives the server's reply to a bird purchase. On success it queues a unique-type check on the
 * game thread, builds a Parrot2 from the reply's parrot object, unlocks its species and reports
 * goal events. It then adds the bird on the render thread at once, or starts a background thread
 * that downloads the images first. On error it logs and queues an error dialog on the game thread.
 */
package com.calnoria.android.game.dinogame.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.breeding.GoalManager;
import garteto.breeding.SpeciesManager;
import garteto.cage.Parrot2;
import garteto.gamestage.GameStage;
import garteto.atlas.GameScreen;
import com.socialin.android.Logger;

class BirdBuyResponseCallback implements BirdlandApi.ResponseListener {
    final BirdBuyClickListener clickListener;

    BirdBuyResponseCallback(BirdBuyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(final JSONObject response) {

        try {
            clickListener.shopDialog.postToGameThread(new BirdBuyRetryTask(this));
            GameScreen gameScreen = GameScreen.instance;
            final Parrot2 parrot = new Parrot2(response.getJSONObject("parrot"));
            if (GameStage.instance.currentCageData.currentTheme.equals("-1")) {
                if (parrot.specie.equals("-1") || parrot.specie.equals("-1") || parrot.specie.equals("-1")) {
                    parrot.locked = true;
                }
            }
            SpeciesManager.getInstance().unlockSpecies(parrot.specie);
            // The species and parrot ids go through Integer.parseInt, so a non-numeric id throws
            // NumberFormatException, which the JSONException catch does not handle.
            GoalManager.getInstance().handleGoal(10, parrot.price, Integer.parseInt(parrot.specie));
            GoalManager.getInstance().handleGoal(1, parrot.price, Integer.parseInt(parrot.parrotId));
            GoalManager.getInstance().handleGoalValue(18, parrot.price);
            GoalManager.getInstance().handleGoal(29, parrot.price, Integer.parseInt(parrot.specie));

            // The direct path needs a skeleton atlas cached under parrotId or an embedded bird.
            // Only this branch closes the progress dialog and shop here; otherwise
            // BirdDownloadTask closes them.
            if (gameScreen.skeletonAtlases.containsKey(parrot.parrotId) || parrot.fromEmbed) {
                Logger.b("adding bird:");

                DinoGame.getInstance().postToRender(new BirdAddTask(this,
                        gameScreen, parrot));
                clickListener.shopDialog.dismissProgressDialog();
                clickListener.shopDialog.closeShop();
            } else {
                new Thread(new BirdDownloadTask(this,
                        response, parrot, gameScreen)).start();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String errorMsg, Exception e) {
        Logger.b("on error buy bird response: " + errorMsg + " e: " + e);
        clickListener.shopDialog.postToGameThread(new BuyErrorToastTask(this));
    }
}
