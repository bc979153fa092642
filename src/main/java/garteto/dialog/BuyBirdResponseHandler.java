/*
 * Handles the reply to a bird purchase. On success it builds a Parrot2 from the "parrot" object
 * and may lock it. It reports purchase goals, then either adds the bird right away or starts a
 * background download of its images first. On failure it posts an error dialog to the UI thread.
 */
package garteto.dialog;

import android.graphics.drawable.Drawable;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi.ResponseListener;
import garteto.gamestage.GameStage;
import garteto.breeding.GoalManager;
import garteto.cage.PackageEntry;
import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;

import org.json.JSONException;
import org.json.JSONObject;

class BuyBirdResponseHandler implements ResponseListener {
    final BuyBirdClickListener owner;
    private final BirdBuyDialog dialog;
    private final PackageEntry item;
    private final Drawable icon;

    BuyBirdResponseHandler(BuyBirdClickListener owner, BirdBuyDialog dialog, PackageEntry item, Drawable icon) {
        this.owner = owner;
        this.dialog = dialog;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Posted before parsing, so the too-many-types check runs whether or not the parsing
            // below succeeds.
            DinoGame.getInstance().postToRender(new BuyBirdCheckTask(this, item, icon));
            
            GameScreen instance = GameScreen.instance;
            // A missing "parrot" object throws JSONException. The catch below only prints it, so
            // no error dialog is shown and the buy dialog stays open.
            Parrot2 parrot = new Parrot2(
                    response.getJSONObject("parrot"));
            boolean isWinter = GameStage.instance.currentCageData.currentTheme.equals("-1");
            boolean isTitans = parrot.specie.equals("-1");
            boolean isEvolutions = parrot.specie.equals("-1");
            boolean isEnabled = parrot.specie.equals("-1");
            // All three flags test whether specie equals "-1". So the bird is locked exactly when
            // both the current theme and the specie are "-1".
            if (isWinter && (isTitans || isEnabled || isEvolutions)) {
                parrot.locked = true;
            }
            
            // Reports goal events 10, 1 and 29 with the price. Integer.parseInt needs numeric
            // specie and parrot id strings.
            GoalManager.getInstance().handleGoal(10, parrot.price,
                    Integer.parseInt(parrot.specie));
            GoalManager.getInstance().handleGoal(1,
                    parrot.price, Integer.parseInt(parrot.parrotId));
            GoalManager.getInstance().handleGoal(29,
                    parrot.price, Integer.parseInt(parrot.specie));
            // Images are downloaded only when no skeleton atlas is loaded for this parrot id and
            // the bird is not embedded. Otherwise the bird is added at once.
            if (!instance.skeletonAtlases.containsKey(parrot.parrotId)
                    && !parrot.fromEmbed) {
                // The download runs on a new thread, so this callback does not wait for it.
                // DownloadBirdTask later adds the bird and closes the dialogs.
                Thread thread = new Thread(new DownloadBirdTask(this, response,
                        dialog, parrot, instance));
                thread.start();
            } else {
                Logger.log("adding bird:");
				DinoGame.getInstance().postToRender(new AddBirdTask(this, instance, parrot));
				DinoGame.getInstance().mainActivity.refresh();
                // Closes the buy dialog first, then the PackageStuffDialog that opened it.
                owner.owner.dismissSafely(dialog);
                owner.owner.dismissSafely(owner.owner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response, Exception e) {
        Logger.log("on error buy bird response: " + response + " e: " + e);
		// Only logs the reply. The error dialog is posted to the UI thread because it cannot be
		// shown from an arbitrary thread.
		DinoGame.getInstance().runOnUi(new BuyBirdFailureToast(this));
    }
}
