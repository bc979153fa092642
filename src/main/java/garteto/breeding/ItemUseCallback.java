/*
 * Handles the server reply when a reward collection is claimed. onSuccess raises the collection's
 * claimed count, sets synched to 0 and stores the collection, then takes each collection item's
 * maxCount back out of its progress. An item reward is added to the current parrot and passed on
 * through ItemPlaceTask, AtlasLoadTask or CageMessageTask. A theme reward goes to
 * ValuesManager.loadBackground. Parse failures end in an error dialog posted through the manager.
 */
package garteto.breeding;

import android.util.SparseArray;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;
import garteto.cage.Cage;
import garteto.cage.CollectionItem;
import garteto.cage.Item;
import garteto.cage.RewardCollection;
import garteto.database.DatabaseManager;
import garteto.dialog2.GameSettings;
import garteto.download.AssetDownloader;

import org.json.JSONException;
import org.json.JSONObject;

class ItemUseCallback
  extends BirdlandApi.ResponseAdapter
{
  final ValuesManager manager;
  /**
   * Index of the claimed collection in manager.items.
   */
  private final int itemIndex;
  
  ItemUseCallback(ValuesManager paramValuesManager, int paramInt)
  {
    this.manager = paramValuesManager;
    this.itemIndex = paramInt;
  }
  
  @Override
  public void onSuccess(JSONObject paramJSONObject)
  {
    try
    {
      RewardCollection localRewardCollection = (RewardCollection)this.manager.items.get(this.itemIndex);
      localRewardCollection.claimedCount = (1 + localRewardCollection.claimedCount);
      localRewardCollection.synched = 0;
      DatabaseManager.getInstance().insertCollection(localRewardCollection);
      SparseArray localSparseArray = localRewardCollection.items;
      for (int i = 0; i < localSparseArray.size(); i++)
      {
        CollectionItem localCollectionItem = (CollectionItem)localSparseArray.get(localSparseArray.keyAt(i));
        // Progress drops by each item's full maxCount, e.g. an item that needs 5 gets
        // addProgress(..., -5).
        int j = -1 * localCollectionItem.maxCount;
        this.manager.addProgress(localCollectionItem, this.itemIndex, j);
      }
      // An empty reward item string means there is no item reward; only then is the theme branch
      // tried.
      if (!localRewardCollection.reward.item.equals(""))
      {
        Item localItem = new Item(paramJSONObject.getJSONObject("item"));
        // The item id is parsed to an int for goals 2 and 4, so itemId must be numeric.
        GoalManager.getInstance().handleGoal(2, 0, Integer.parseInt(localItem.itemId));
        GoalManager.getInstance().handleGoalValue(12, 0);
        GoalManager.getInstance().handleGoal(4, 0, Integer.parseInt(localItem.itemId));
        // With no current parrot the item is added to no list here; only the placed message is
        // shown.
        if (UserDataManager.getInstance().getCurrentParrot() == null)
        {
          DinoGame.getInstance().postToRender(new CageMessageTask(this));
          DinoGame.getInstance().mainActivity.dismissLoading();
          return;
        }
        UserDataManager.getInstance().getCurrentParrot().items.add(localItem);
        // A known pack in layout mode 1 reuses its loaded atlas; in other layouts a known pack
        // still goes to AtlasLoadTask, which then only shows the toast.
        if ((UserDataManager.getInstance().getCurrentParrot().itemsPaths.containsKey(localItem.packId)) && (GameSettings.layoutMode == 1))
        {
          DinoGame.getInstance().postToRender(new ItemPlaceTask(this, localItem));
          DinoGame.getInstance().mainActivity.dismissLoading();
          return;
        }
        try
        {
          Cage.CageInfo localCageInfo = new Cage.CageInfo();
          JSONObject localJSONObject = paramJSONObject.getJSONObject("resources").getJSONObject("item");
          // A from_embed value of 1 makes AtlasLoadTask read internal files; otherwise the images
          // are downloaded first and later read from the external cache.
          localCageInfo.enabled = (localJSONObject.optInt("from_embed", 0) == 1);
          if (!localCageInfo.enabled)
            AssetDownloader.downloadItemImages(paramJSONObject.getJSONObject("resources"));
          localCageInfo.value = localItem.packId;
          String str = localJSONObject.getJSONArray("images").getString(0);
          // The label is the first image path up to its last slash, e.g. "a/b/pack.png" gives
          // "a/b", to which AtlasLoadTask adds "/pack"; a path with no slash throws and ends in
          // the handler below.
          localCageInfo.label = str.substring(0, str.lastIndexOf("/"));
          DinoGame.getInstance().postToRender(new AtlasLoadTask(this, localItem, localCageInfo, localItem));
          DinoGame.getInstance().mainActivity.dismissLoading();
          return;
        }
        catch (Exception localException)
        {
          // Any failure in this block, such as a missing resources object, posts
          // ShowItemErrorToast.
          localException.printStackTrace();
          this.manager.postToast(new ShowItemErrorToast(this));
          return;
        }
      }
      else if (!localRewardCollection.reward.theme.equals(""))
      {
        // For a theme reward, from_embed is read from the top level of the reply, not from
        // resources.
        boolean bool = paramJSONObject.optInt("from_embed", 0) == 1;
        this.manager.loadBackground(bool, localRewardCollection.reward.theme);
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      // JSON failures outside the inner block, such as a missing item object, end here and post
      // ShowItemErrorRetryToast.
      localJSONException.printStackTrace();
      this.manager.postToast(new ShowItemErrorRetryToast(this));
    }
  }
}
