/*
 * Describes a reward collection built from a database row, a row plus its items cursor, or a JSON
 * object. All three paths read the same fields. Collection id 1 takes its Reward from the
 * configured easterMissionRewards list, at the index stored in GamePreferences clamped to the last
 * entry, while other ids parse a JSON reward string. Items are stored in a SparseArray keyed by
 * item id, and copyFrom refreshes catalog fields from another instance.
 */
package garteto.cage;

import android.database.Cursor;
import android.util.SparseArray;

import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardCollection {
    
    public int id;
    public String name;
    public int position;
    public Reward reward;
    public int price;
    public int minLevel;
    public int maxLevel;
    /**
     * Read by the cursor constructors; the JSON constructor leaves it at 0.
     */
    public int claimedCount = 0;
    public int synched = 0;
    public boolean unlocked = false;
    public boolean released;
    /**
     * Stays null after the no-argument and single-cursor constructors; only the two-cursor and
     * JSON constructors fill it.
     */
    public SparseArray<CollectionItem> items;
    public String imgUrl;
    
    public RewardCollection() {}
    
    public RewardCollection(Cursor cursor) throws JSONException {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        
        if (id == 1) { // collection 1 takes its reward from the configured list
            int cursorIndex = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
            
            // Only the upper end is clamped: a stored index of 5 with three rewards becomes 2,
            // while an empty list or a negative index makes get throw.
            if (cursorIndex >= UserDataManager.getInstance().userData.config.easterMissionRewards.size()) {
                cursorIndex = UserDataManager.getInstance().userData.config.easterMissionRewards.size() - 1;
            }
            
            reward = UserDataManager.getInstance().userData.config.easterMissionRewards.get(cursorIndex);
        } else  {
            // The reward column holds JSON text, and text that does not parse throws JSONException
            // out of the constructor.
            reward = new Reward(new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
        }
        
        imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
        maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
        price = cursor.getInt(cursor.getColumnIndex("price"));
        // released is true when the column is 1, as toCollectionValues writes it, and as in JSON.
        released = cursor.getInt(cursor.getColumnIndex("released")) == 1;
        claimedCount = cursor.getInt(cursor.getColumnIndex("claimed_count"));

    }
    
    /**
     * Reads the row that cursor points at without moving or closing it, but walks itemsCursor from
     * its first row and closes it.
     */
    public RewardCollection(Cursor cursor, Cursor itemsCursor) throws JSONException {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));

        if (id == 1) { // collection 1 takes its reward from the configured list
            int cursorIndex = GamePreferences.getInstance().getSpecialCollectionRewardCursor();

            if (cursorIndex >= UserDataManager.getInstance().userData.config.easterMissionRewards.size()) {
                cursorIndex = UserDataManager.getInstance().userData.config.easterMissionRewards.size() - 1;
            }

            reward = UserDataManager.getInstance().userData.config.easterMissionRewards.get(cursorIndex);
        } else  {
            reward = new Reward(new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
        }
        
        imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
        maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
        price = cursor.getInt(cursor.getColumnIndex("price"));
        released = cursor.getInt(cursor.getColumnIndex("released")) == 1;
        claimedCount = cursor.getInt(cursor.getColumnIndex("claimed_count"));
        
        items = new SparseArray<CollectionItem>(itemsCursor.getCount());
        
        // An empty items cursor fails moveToFirst and leaves an empty array. Items are keyed by
        // the _id column, which is also item.id, and a repeated id replaces the earlier item.
        if (itemsCursor.moveToFirst()) {
            while (!itemsCursor.isAfterLast()) {
                CollectionItem item = new CollectionItem(itemsCursor);
                items.put(itemsCursor.getInt(itemsCursor.getColumnIndex("_id")), item);
                itemsCursor.moveToNext();
            }
        }
        itemsCursor.close();
    }

    /**
     * No claimed_count is read here, so claimedCount stays 0.
     */
    public RewardCollection(JSONObject json) throws JSONException {
        id = json.getInt("id");
        name = json.getString("name");
        
        if (id == 1) { // collection 1 takes its reward from the configured list
            int cursorIndex = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
            
            if (cursorIndex >= UserDataManager.getInstance().userData.config.easterMissionRewards.size()) {
                cursorIndex = UserDataManager.getInstance().userData.config.easterMissionRewards.size() - 1;
            }
            
            reward = UserDataManager.getInstance().userData.config.easterMissionRewards.get(cursorIndex);
        } else  {
            // reward is read with getString and parsed as its own JSONObject, so it must hold JSON
            // object text.
            reward = new Reward(new JSONObject(json.getString("reward")));
        }
        
        imgUrl = json.optString("img_url");
        position = json.optInt("position");
        minLevel = json.getInt("min_level");
        maxLevel = json.getInt("max_level");
        price = json.optInt("price", 0);
        released = json.getInt("released") == 1;
        
        // items is also read with getString, so it must hold JSON array text, and each element
        // must be an object or the cast throws ClassCastException.
        JSONArray itemsJson = new JSONArray(json.getString("items"));
        items = new SparseArray<CollectionItem>(itemsJson.length());
        
        JSONObject data;
        CollectionItem item;
        for (int i = 0; i < itemsJson.length(); ++i) {
            data = (JSONObject) itemsJson.get(i);
            item = new CollectionItem(data);
            // Keyed by item.id, so a repeated id keeps only the last item.
            items.put(item.id, item);
        }
    }

    /**
     * id, imgUrl, claimedCount, synched and unlocked keep their current values. The items array
     * is shared with the source, not copied.
     */
    public void copyFrom(RewardCollection collection) {
        name = collection.name;
        reward = collection.reward;
        price = collection.price;
        position = collection.position;
        minLevel = collection.minLevel;
        maxLevel = collection.maxLevel;
        items = collection.items;
        released = collection.released;
    }
    
}
