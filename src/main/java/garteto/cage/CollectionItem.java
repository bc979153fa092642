/*
 * Holds one item of a reward collection, built from a database cursor row or from a JSON object,
 * and can take catalog fields from another instance while keeping local progress. RewardCollection
 * builds these from an items cursor or a JSON items array and keys them by id.
 */
package garteto.cage;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionItem {
    
    public int id;
    public int collectionId;
    public int position;
    public int probability;
    public int count = 0;
    public int maxCount = 0;
    /**
     * Neither constructor sets synched or owned, so they keep their defaults of 1 and false.
     */
    public int synched = 1;
    public int price;
    public boolean released;
    public String imgUrl;
    public boolean owned = false;

    public String name;

    /**
     * Reads the row the cursor currently points at and does not move the cursor, so the caller
     * must advance it.
     */
    public CollectionItem(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        
        collectionId = cursor.getInt(cursor.getColumnIndex("collection_id"));
        price = cursor.getInt(cursor.getColumnIndex("price"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        probability = cursor.getInt(cursor.getColumnIndex("probability"));
        count = cursor.getInt(cursor.getColumnIndex("count"));
        maxCount = cursor.getInt(cursor.getColumnIndex("max_count"));
        // The database column 1 means released, as in JSON.
        released = cursor.getInt(cursor.getColumnIndex("released")) == 1 ? true : false;
    }
    
    
    /**
     * id, name, collection_id, position, probability, count and released are required, and a
     * missing one throws JSONException. img_url, price and max_count default to an empty string, 0
     * and 0.
     */
    public CollectionItem(JSONObject json) throws JSONException {
        id = json.getInt("id");
        name = json.getString("name");
        imgUrl = json.optString("img_url");
        
        collectionId = json.getInt("collection_id");
        price = json.optInt("price");
        position = json.getInt("position");
        probability = json.getInt("probability");
        count = json.getInt("count");
        maxCount = json.optInt("max_count", 0);
        released = json.getInt("released") == 1;
    }

    /**
     * id, count, imgUrl, owned and synched keep their current values.
     */
    public void copyFrom(CollectionItem collectionItem) {
        name = collectionItem.name;
        price = collectionItem.price;
        collectionId = collectionItem.collectionId;
        position = collectionItem.position;
        probability = collectionItem.probability;
        maxCount = collectionItem.maxCount;
        released = collectionItem.released;
    }
    
}
