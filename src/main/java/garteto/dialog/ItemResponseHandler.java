/*
 * Handles the reply to an item purchase. It builds the Item, reports goals and adds the item to
 * the current parrot's items. If the item's pack already has an entry in itemsPaths, it only posts
 * ShowItemTask. Otherwise it reads the resource data, downloads images unless they are embedded,
 * records a CageInfo and posts LoadAtlasTask. In both cases it then refreshes and closes both
 * dialogs.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi.ResponseListener;
import garteto.download.AssetDownloader;
import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Item;
import garteto.cage.Cage.CageInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ItemResponseHandler implements ResponseListener {
    final BuyItemClickListener owner;
    private final MessageDialog category;

    ItemResponseHandler(BuyItemClickListener owner, MessageDialog category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A missing "item" object throws JSONException, which the outer catch turns into
            // ItemJsonErrorToast.
            Item i = new Item(
                    response.getJSONObject("item"));
            // Goal events 2 and 4 get the price and numeric item id, and events 12 and 18 get the
            // price only.
            GoalManager.getInstance().handleGoal(2,
                    i.price, Integer.parseInt(i.itemId));
            GoalManager.getInstance().handleGoalValue(12, i.price);
            GoalManager.getInstance().handleGoal(4,
                    i.price, Integer.parseInt(i.itemId));
            GoalManager.getInstance().handleGoalValue(18,
                    i.price);
            // Added before the resource handling below, so the item stays in the list even if that
            // handling fails.
            UserDataManager.getInstance().getCurrentParrot().items
                    .add(i);
            // An entry in itemsPaths for this pack means its atlas was set up by an earlier
            // purchase. ShowItemTask places the item with that stored atlas.
            if (UserDataManager.getInstance().getCurrentParrot()
                    .itemsPaths.containsKey(i.packId)) {
                DinoGame.getInstance().postToRender(new ShowItemTask(this, i));
                DinoGame.getInstance().mainActivity.refresh();
                owner.owner.dismissSafely(category);
                owner.owner.dismissSafely(owner.owner);
            } else {
                try {
                    CageInfo atlasInfo = new CageInfo();
                    JSONObject resources = response.getJSONObject(
                            "resources").getJSONObject("item");

                    // from_embed equal to 1 marks the pack as embedded and skips the download; a
                    // missing key counts as 0, which means download.
                    atlasInfo.enabled = (resources.optInt(
                            "from_embed", 0) == 1 ? true : false);
                    if (!atlasInfo.enabled) {
                        AssetDownloader.downloadItemImages(response
                                .getJSONObject("resources"));
                    }
                    atlasInfo.value = i.packId;
                    String path = resources.getJSONArray(
                            "images").getString(0);
                    // Keeps the folder part of the first image path; for example, "items/p7/a.png"
                    // gives "items/p7". A path with no "/" makes substring(0, -1) throw, which
                    // leads to ItemParseErrorToast.
                    atlasInfo.label = path.substring(0,
                            path.lastIndexOf("/"));
                    // Recorded before the atlas loads, so buying another item from the same pack
                    // takes the ShowItemTask branch.
                    UserDataManager.getInstance().getCurrentParrot()
                            .itemsPaths.put(i.packId, atlasInfo);
                    DinoGame.getInstance().postToRender(new LoadAtlasTask(this, atlasInfo, i));
                    DinoGame.getInstance().mainActivity.refresh();
                    owner.owner.dismissSafely(category);
                    owner.owner.dismissSafely(owner.owner);
                } catch (Exception e) {
                    e.printStackTrace();
					DinoGame.getInstance().runOnUi(new ItemParseErrorToast(this));
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
			DinoGame.getInstance().runOnUi(new ItemJsonErrorToast(this));
        }
    }

    @Override
    public void onError(String str, Exception e) {
        Logger.log("error in response get item e:" + e + " response: " + str);
		// Only logs the reply and posts ItemFailureToast to the UI thread.
		DinoGame.getInstance().runOnUi(new ItemFailureToast(this));
    }
}
