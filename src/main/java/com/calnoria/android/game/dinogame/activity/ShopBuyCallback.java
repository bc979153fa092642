/*
 * Response listener for a theme purchase started by ShopBuyClick. On success it marks the wearable
 * as owned, asks ShopDialog to download the theme's resources, and adds the price to goals 24 and
 * 18. On error it logs and posts ShopBuyFailureRunnable to the game thread.
 */
package com.calnoria.android.game.dinogame.activity;

import com.socialin.android.Logger;
import garteto.breeding.GoalManager;
import garteto.cage.Wearable;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

class ShopBuyCallback implements BirdlandApi.ResponseListener
{
    final ShopBuyClick parent;
    
    private final Wearable data;
    
    ShopBuyCallback(final ShopBuyClick parent, final Wearable data)
    {
        this.parent=parent;
        this.data = data;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        this.data.setHasItem(true);
        // A missing from_embed field defaults to 0, so fromEmbed is false.
        final boolean fromEmbed = response.optInt("from_embed", 0) == 1;
        this.parent.parent.downloadThemeResources(fromEmbed);
        GoalManager.getInstance().handleGoalValue(24, this.data.getPrice());
        GoalManager.getInstance().handleGoalValue(18, this.data.getPrice());
    }
    
    @Override
    public void onError(final String response, final Exception e) {
        // The exception and the raw response are both logged before the error dialog is queued.
        Logger.log("error in response get item e:" + e + " response: " + response);
        this.parent.parent.postToGameThread(new ShopBuyFailureRunnable(this));
    }
}
