/*
 * Handles the server reply to UserDataManager.syncCollections. It works through the four lists it
 * was built with: claimed collections, collection items, claimed goals and roulette drops. When a
 * list is non-empty and the reply's flag for it equals 1, each entry is marked synched and passed
 * back to the matching DatabaseManager insert method. A list the server did not confirm keeps its
 * synched value unchanged.
 */
package garteto.breeding;

import java.util.ArrayList;

import org.json.JSONObject;

import com.socialin.android.Logger;
import garteto.cage.CollectionItem;
import garteto.cage.Drop;
import garteto.cage.Goal;
import garteto.cage.RewardCollection;
import garteto.database.DatabaseManager;
import garteto.api.BirdlandApi;

class CollectionSyncCallback extends BirdlandApi.ResponseAdapter
{

    /**
     * These are the same list objects syncCollections posted, so the entries changed here are the
     * ones that were sent.
     */
    CollectionSyncCallback(final UserDataManager manager, final ArrayList collections, final ArrayList items, final ArrayList goals, final ArrayList drops)
    {
        super();
        claimedCollections = collections;
        collectionItems = items;
        claimedGoals = goals;
        owner = manager;
        rouletteGoods = drops;
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        int i;
        i=0;
        // mark synced items in the local database
        if (claimedCollections!=null && claimedCollections.size()>0){
            // Collections and collection items share the "collections" flag. optInt reads a
            // missing key as 0, which skips the update.
            if (jsonobject.optInt("collections") == 1){
                for (i=0; i<claimedCollections.size(); i++){
                    RewardCollection collection= (RewardCollection)claimedCollections.get(i);
                    Logger.b((new StringBuilder()).append("claimed collection id: ").append(collection.id).toString());
                    collection.synched = 1;
                    // claimedCount is the value syncCollections posted for this collection, so it
                    // is zeroed once the server has accepted it.
                    collection.claimedCount = 0;
                    DatabaseManager.getInstance().insertCollection(collection);
                }
            }
        }

        if (collectionItems!=null && collectionItems.size()>0){
            if (jsonobject.optInt("collections") == 1){
                for (i=0; i<collectionItems.size(); i++){
                    CollectionItem item= (CollectionItem)collectionItems.get(i);
                    Logger.b((new StringBuilder()).append("changed collection item id: ").append(item.id).toString());
                    item.synched = 1;
                    DatabaseManager.getInstance().insertCollectionItem(item);
                    }
                }
            }

        if (claimedGoals!=null && claimedGoals.size()>0){
            // Goals are confirmed by their own "claimed_goals" flag.
            if (jsonobject.optInt("claimed_goals") == 1){
                for (i=0; i<claimedGoals.size(); i++){
                    Goal goal= (Goal)claimedGoals.get(i);
                    Logger.b((new StringBuilder()).append("claimed goal id: ").append(goal.id).toString());
                    goal.synched = 1;
                    DatabaseManager.getInstance().insertGoal(goal);
                    }
                }
            }
        if (rouletteGoods!=null && rouletteGoods.size()>0){
            // Roulette drops are confirmed by the "roulette_goods" flag.
            if (jsonobject.optInt("roulette_goods") == 1){
                for (i=0; i<rouletteGoods.size(); i++){
                    Drop drop= (Drop)rouletteGoods.get(i);
                    Logger.b((new StringBuilder()).append("changed collection item id: ").append(drop.id).toString());
                    drop.synched = 1;
                    DatabaseManager.getInstance().insertRouletteGood(drop);
                    }
                }
            }
    }

    private final ArrayList claimedCollections;
    private final ArrayList claimedGoals;
    private final ArrayList rouletteGoods;
    private final ArrayList collectionItems;
    final UserDataManager owner;
}
