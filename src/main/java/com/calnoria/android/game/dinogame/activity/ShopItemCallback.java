/*
 * Handles the server's reply to a non-theme purchase from ShopBuyClick. It builds an Item from the
 * response, feeds its price to goals 2, 12, 4 and 18, and adds it to the current parrot's items.
 * If the parrot already has a path entry for the item's pack, the item is added on the render
 * thread directly. Otherwise a CageInfo is built from the response's resources, recorded, and
 * AtlasLoadTask is posted. Both branches close the progress dialog and the shop, and each kind of
 * failure posts its own offline toast task to the game thread.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;
import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.Item;
import garteto.download.AssetDownloader;
import garteto.api.BirdlandApi;

import org.json.JSONException;
import org.json.JSONObject;

class ShopItemCallback implements BirdlandApi.ResponseListener
{
    final ShopBuyClick parent;
    
    ShopItemCallback(final ShopBuyClick parent)
    {
        this.parent=parent;
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        try {
            final Item item = new Item(response.getJSONObject("item"));
            // itemId must be numeric text, e.g. "37" is passed to goals 2 and 4 as 37.
            GoalManager.getInstance().handleGoal(2, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoalValue(12, item.price);
            GoalManager.getInstance().handleGoal(4, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoalValue(18, item.price);
            UserDataManager.getInstance().getCurrentParrot().items.add(item);
            // A known packId, e.g. one recorded by an earlier pass through the else branch, means
            // only the item itself has to be added.
            if (UserDataManager.getInstance().getCurrentParrot().itemsPaths.containsKey(item.packId)) {
                DinoGame.getInstance().postToRender(new ShopItemAtlasRunnable(this, item));
                this.parent.parent.dismissProgressDialog();
                this.parent.parent.closeShop();
            }
            else {
                try {
                    final Cage.CageInfo cageInfo = new Cage.CageInfo();
                    final JSONObject cageData = response.getJSONObject("resources").getJSONObject("item");
                    // A missing from_embed counts as 0, so enabled is false and the images are
                    // downloaded.
                    cageInfo.enabled = (cageData.optInt("from_embed", 0) == 1);
                    // Resources not bundled with the app are downloaded
                    if (!cageInfo.enabled) {
                        AssetDownloader.downloadItemImages(response.getJSONObject("resources"));
                    }
                    cageInfo.value = item.packId;
                    final String imagePath = cageData.getJSONArray("images").getString(0);
                    // The first image's folder becomes the label: "a/b/c.png" gives "a/b". A path
                    // with no slash makes substring throw, and the catch below turns that into
                    // OfflineToastTask.
                    cageInfo.label = imagePath.substring(0, imagePath.lastIndexOf("/"));
                    // The entry is stored before the atlas load is posted, so a later purchase
                    // from the same pack takes the first branch.
                    UserDataManager.getInstance().getCurrentParrot().itemsPaths.put(item.packId, cageInfo);
                    DinoGame.getInstance().postToRender(new AtlasLoadTask(this, cageInfo, item));
                    this.parent.parent.dismissProgressDialog();
                    this.parent.parent.closeShop();
                }
                catch (Exception e) {
                    // Any failure in this block, including a missing "resources" object, ends
                    // here. By this point the item is already in the parrot's items.
                    e.printStackTrace();
                    this.parent.parent.postToGameThread(new OfflineToastTask(this));
                }
            }
        }
        catch (JSONException e2) {
            // Only JSON errors outside the inner try reach here, such as a missing "item" object
            // in the response.
            e2.printStackTrace();
            this.parent.parent.postToGameThread(new OfflineToastTaskTwo(this));
        }
    }
    
    @Override
    public void onError(final String response, final Exception e) {
        // Request failures log the exception and response, then post the third toast variant.
        Logger.log("error in response get item e:" + e + " response: " + response);
        this.parent.parent.postToGameThread(new OfflineToastTaskThree(this));
    }
}
