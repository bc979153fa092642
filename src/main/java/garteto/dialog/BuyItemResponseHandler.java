/*
 * Handles the reply to a theme purchase. On success it marks the selected theme as owned, passes
 * the embed flag to PackageStuffDialog to get the theme's resources, and reports goals. On failure
 * it posts an error dialog.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi.ResponseListener;
import garteto.breeding.GoalManager;
import garteto.cage.PackageEntry;

import org.json.JSONObject;

class BuyItemResponseHandler implements ResponseListener {
    final BuyItemClickListener owner;
    private final PackageEntry item;

    BuyItemResponseHandler(BuyItemClickListener owner, PackageEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject response) {
        owner.owner.selectedTheme.setHasItem(true);
        
        // from_embed equal to 1 means true; a missing key falls back to 0, which means false.
        boolean fromEmbed = response.optInt("from_embed", 0) == 1 ? true
                : false;
        owner.owner.ensureThemeResources(fromEmbed, item);
        
        // Both goal events 24 and 18 are reported with the item's capacity value.
        GoalManager.getInstance().handleGoalValue(24, item.getCapacity());
        GoalManager.getInstance().handleGoalValue(18,
                item.getCapacity());
    }

    @Override
    public void onError(String str, Exception e) {
        Logger.log("error in response get item e:" + e + " response: " + str);
		DinoGame.getInstance().runOnUi(new BuyItemErrorToast(this));
    }
}
