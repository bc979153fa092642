/*
 * Handles the server's reply to a reward claim and applies the reward according to its type. It
 * first clears the ad's served flag in preferences. For an item or a creature it parses the JSON,
 * reports goal progress, and either posts a render-side Runnable directly or downloads assets
 * first. Feathers only bring a toast. Every successful branch ends with the loading indicator
 * hidden, and failures show an error dialog on the UI thread.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.DebugLog;

import garteto.api.BirdlandApi;
import garteto.download.AssetDownloader;
import garteto.cage.AdData;
import garteto.cage.Item;
import garteto.cage.Cage;
import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;

import org.json.JSONException;
import org.json.JSONObject;

class ItemRewardCallback implements BirdlandApi.ResponseListener
{
    final AdManager owner;
    private final AdData request;
    
    ItemRewardCallback(final AdManager owner, final AdData request) {
        this.owner = owner;
        this.request = request;
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // The flag is cleared before the type check, so it is reset even if applying the reward
        // fails afterwards; parseAds checks this flag before scheduling a claim.
        GamePreferences.getInstance().setInterstitialAdServed(this.request.id, false);
        // item and creature are matched case-insensitively, while feather is matched exactly.
        if (this.request.rewardType.equalsIgnoreCase("item")) {
            try {
                final Item item = new Item(jsonObject.getJSONObject("item"));
                GoalManager.getInstance().handleGoalValue(12, item.price);
                GoalManager.getInstance().handleGoal(4, item.price, Integer.parseInt(item.itemId));
                GoalManager.getInstance().handleGoal(2, item.price, Integer.parseInt(item.itemId));
                // The item is added to the player's list before its art is set up, so it stays
                // recorded even if the atlas setup below throws.
                UserDataManager.getInstance().getCurrentParrot().items.add(item);
                // A packId already in itemsPaths skips any download and lets AddItemRunnable take
                // the atlas from packAtlases.
                if (UserDataManager.getInstance().getCurrentParrot().itemsPaths.containsKey(item.packId)) {
                    DinoGame.getInstance().postToRender(new AddItemRunnable(this, item));
                    DinoGame.getInstance().mainActivity.hideLoading();
                }
                else {
                    try {
                        final Cage.CageInfo cageInfo = new Cage.CageInfo();
                        final JSONObject itemResources = jsonObject.getJSONObject("resources").getJSONObject("item");
                        // A from_embed value of 1 means LoadAtlasRunnable loads the pack from
                        // internal files and nothing is downloaded; a missing value or any other
                        // value downloads the item images first.
                        cageInfo.enabled = itemResources.optInt("from_embed", 0) == 1;
                        if (!cageInfo.enabled) {
                            AssetDownloader.downloadItemImages(jsonObject.getJSONObject("resources"));
                        }
                        cageInfo.value = item.packId;
                        final String string = itemResources.getJSONArray("images").getString(0);
                        // label is the first image path with its file name cut off, so
                        // "a/b/pack.png" gives "a/b", and LoadAtlasRunnable appends "/pack" to it.
                        // A path with no slash makes lastIndexOf return -1, substring throws, and
                        // the catch below handles it.
                        cageInfo.label = string.substring(0, string.lastIndexOf("/"));
                        // The pack is registered before its atlas loads, so a later reward from
                        // the same pack takes the direct path above.
                        UserDataManager.getInstance().getCurrentParrot().itemsPaths.put(item.packId, cageInfo);
                        DinoGame.getInstance().postToRender(new LoadAtlasRunnable(this, cageInfo, item, item));
                        DinoGame.getInstance().mainActivity.hideLoading();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        DinoGame.getInstance().runOnUi(new ShowItemErrorRunnable(this));
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                DinoGame.getInstance().runOnUi(new ShowItemFailRunnable(this));
            }
            return;
        }
        if (this.request.rewardType.equalsIgnoreCase("creature")) {
            try {
                final GameScreen instance = GameScreen.instance;
                final Parrot2 parrot = new Parrot2(jsonObject.getJSONObject("parrot"));
                GoalManager.getInstance().handleGoal(10, parrot.price, Integer.parseInt(parrot.specie));
                GoalManager.getInstance().handleGoal(1, parrot.price, Integer.parseInt(parrot.parrotId));
                GoalManager.getInstance().handleGoal(29, parrot.price, Integer.parseInt(parrot.specie));
                // A download is needed only when no skeleton atlas is loaded for this parrot id
                // and the parrot is not embedded. The download thread then hides the loading
                // indicator itself.
                if (!instance.skeletonAtlases.containsKey(parrot.parrotId) && !parrot.fromEmbed) {
                    new Thread(new DownloadBirdTask(this, jsonObject, parrot, instance)).start();
                    return;
                }
                DebugLog.log("adding bird:");
                DinoGame.getInstance().postToRender(new AddBirdRunnable(this, instance, parrot));
                DinoGame.getInstance().mainActivity.hideLoading();
                return;
            }
            catch (JSONException ex2) {
                ex2.printStackTrace();
                DinoGame.getInstance().runOnUi(new ShowItemFailRunnable(this));
                return;
            }
        }
        // Feathers need no assets, so this branch only hides the loading indicator and toasts the
        // reward value.
        if (this.request.rewardType.equals("feather")) {
            DinoGame.getInstance().mainActivity.hideLoading();
            AdManager.showToast(this.owner, "You got " + this.request.rewardValue + " feathers as a reward");
            return;
        }
        // Any other reward type only hides the loading indicator.
        DinoGame.getInstance().mainActivity.hideLoading();
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        DebugLog.log("error in response get item e:" + ex + " response: " + s);
        DinoGame.getInstance().runOnUi(new ItemErrorRunnable(this));
    }
}
