/*
 * Describes a goal and its progress, built from a database row or a JSON object, and finds an icon
 * for it in the shop catalogue. loadIcon picks a lookup by goal type; each lookup helper scans a
 * ShopManager list for a matching id and passes that entry's image key to loadCachedBitmap, which
 * fetches the file into the shop cache if it is absent and decodes it. loadIcon does nothing and
 * returns null until ShopManager.loaded is true.
 */
package garteto.cage;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import garteto.breeding.GoalManager;
import garteto.breeding.ShopManager;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goal definition plus its progress (status, curCount), built from a database row or from JSON.
 * synched, flagged and icon are never set by either constructor.
 */
public class Goal
{
    private final int defaultOne = 1;
    private final int defaultTwo = 2;
    public long id;
    public String title;
    public String description;
    public int value;
    public int count;
    public int type;
    public Reward reward;
    public String imgUrl;
    public int maxLevel;
    public int position;
    public int minLevel;
    public int cage;
    public String hint;
    public boolean available;
    public String statistics;
    /**
     * Progress fields: the cursor constructor reads status and cur_count from the row, while the
     * JSON constructor sets status to 0 and leaves curCount at 0.
     */
    public int status = 0;
    public int curCount = 0;
    public int synched = 0;
    public boolean flagged = false;
    public String achievementId;
    private Bitmap icon;
    
    public class Reward
    {
        public int coins;
        public int feathers;
        public int exp;
        public String bird;
        public String item;
        public String unlockBird;
        public String unlockItem;
        JSONObject json;
        
        {
            coins = 0;
            feathers = 0;
            exp = 0;
        }
        
        /**
         * Missing amount keys give 0 and missing text keys give an empty string through optInt and
         * optString; the source object is kept so toString reproduces it.
         */
        public Reward(final JSONObject json) {
            coins = 0;
            feathers = 0;
            exp = 0;
            coins = json.optInt("Coin");
            feathers = json.optInt("Feather");
            exp = json.optInt("Exp");
            bird = json.optString("Bird");
            item = json.optString("Item");
            unlockBird = json.optString("UnlockBird");
            unlockItem = json.optString("UnlockItem");
            this.json = json;
        }
        
        @Override
        public String toString() {
            return json.toString();
        }
    }
    
    public Goal() {
    }
    
    /**
     * The reward column holds JSON text that is parsed here, so invalid text throws JSONException;
     * available is true only when released is exactly 1.
     */
    public Goal(final Cursor cursor) throws JSONException {
        id = cursor.getLong(cursor.getColumnIndex("_id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        description = cursor.getString(cursor.getColumnIndex("description"));
        value = cursor.getInt(cursor.getColumnIndex("value"));
        count = cursor.getInt(cursor.getColumnIndex("count"));
        type = cursor.getInt(cursor.getColumnIndex("type"));
        reward = new Reward(new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
        imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
        maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
        cage = cursor.getInt(cursor.getColumnIndex("cage"));
        hint = cursor.getString(cursor.getColumnIndex("hint"));
        available = (cursor.getInt(cursor.getColumnIndex("released")) == 1);
        statistics = cursor.getString(cursor.getColumnIndex("statistics"));
        curCount = cursor.getInt(cursor.getColumnIndex("cur_count"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        achievementId = cursor.getString(cursor.getColumnIndex("achievement_id"));
    }
    
    /**
     * goal_id, title, goal_type, reward, released and achievement_id are required and throw
     * JSONException if missing, while the other keys fall back to 0 or an empty string. reward is
     * read as a string and parsed again, so the key may carry JSON text rather than a nested
     * object.
     */
    public Goal(final JSONObject jsonObject) throws JSONException {
        id = jsonObject.getLong("goal_id");
        title = jsonObject.getString("title");
        description = jsonObject.optString("description");
        value = jsonObject.optInt("value");
        count = jsonObject.optInt("count");
        type = jsonObject.getInt("goal_type");
        reward = new Reward(new JSONObject(jsonObject.getString("reward")));
        imgUrl = jsonObject.optString("img_url");
        maxLevel = jsonObject.optInt("max_level");
        position = jsonObject.optInt("position");
        minLevel = jsonObject.optInt("min_level");
        cage = jsonObject.optInt("cage");
        hint = jsonObject.optString("hint");
        available = (jsonObject.getInt("released") == 1);
        statistics = jsonObject.optString("statistics");
        status = 0;
        achievementId = jsonObject.getString("achievement_id");
    }
    
    public Bitmap getIcon() {
        return icon;
    }
    
    public void setIcon(final Bitmap icon) {
        this.icon = icon;
    }
    
    /**
     * Chooses the lookup by type: 10, 29 and 1 find a bird whose id equals value, 2 and 4 a
     * non-background item, 31 a dress-up item, and 30 a bird whose id equals count rather than
     * value. Any other type returns null.
     */
    public Bitmap loadIcon() {
        Bitmap bitmap = null;
        if (ShopManager.loaded) {
            if (type == 10 || type == 29 || type == 1) {
                bitmap = loadBirdIcon(value);
            }
            else if (type == 2 || type == 4) {
                bitmap = loadIconById(value);
            }
            else if (type == 30) {
                bitmap = loadBirdIcon(count);
            }
            else if (type == 31) {
                bitmap = loadItemIcon(value);
            }
        }
        return bitmap;
    }
    
    /**
     * Takes the first non-background item whose id matches; with no match it returns null without
     * touching the cache.
     */
    public Bitmap loadIconById(final int itemId) {
        Wearable wearable = null;
        for (int i = 0; i < ShopManager.getInstance().nonBackgroundItems.size(); ++i) {
            final Wearable candidate = ShopManager.getInstance().nonBackgroundItems.get(i);
            if (Integer.valueOf(candidate.getItemId()) == itemId) {
                wearable = candidate;
                break;
            }
        }
        if (wearable != null) {
            return loadCachedBitmap(wearable.getImageKey(), "/Android/data/com.calnoria.dinogame/.cache/.shopcache/");
        }
        return null;
    }
    
    /**
     * The local file is cacheDir followed by the part that AppUtils.getLastTwoPathParts takes from
     * url. Any exception during download, opening or decoding is printed and yields null, and the
     * stream is closed in finally whether or not decoding worked.
     */
    public Bitmap loadCachedBitmap(final String url, final String cacheDir) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            final File file = AssetDownloader.downloadImageIfMissing(url, cacheDir + AppUtils.getLastTwoPathParts(url), null);
            in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(in);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    
    /**
     * Same first-match scan as loadIconById, over the bird list.
     */
    public Bitmap loadBirdIcon(final int parrotId) {
        Parrot parrot = null;
        for (int i = 0; i < ShopManager.getInstance().birds.size(); ++i) {
            final Parrot candidate = ShopManager.getInstance().birds.get(i);
            if (Integer.valueOf(candidate.getParrotId()) == parrotId) {
                parrot = candidate;
                break;
            }
        }
        if (parrot != null) {
            return loadCachedBitmap(parrot.getImageKey(), "/Android/data/com.calnoria.dinogame/.cache/.shopcache/");
        }
        return null;
    }
    
    /**
     * Compares ids as text: itemId 42 becomes "42", so an entry stored as "042" would not match.
     */
    public Bitmap loadItemIcon(final int itemId) {
        final String idText = String.valueOf(itemId);
        ShopItem shopItem = null;
        for (int i = 0; i < ShopManager.getInstance().dressUpItems.size(); ++i) {
            final ShopItem candidate = ShopManager.getInstance().dressUpItems.get(i);
            if (candidate.getItemId().equals(idText)) {
                shopItem = candidate;
                break;
            }
        }
        if (shopItem != null) {
            return loadCachedBitmap(shopItem.getImageKey(), "/Android/data/com.calnoria.dinogame/.cache/.shopcache/");
        }
        return null;
    }
    
    /**
     * Copies the definition only. id, value, count, imgUrl, cage, status, curCount, synched,
     * flagged, achievementId and icon keep their values; reward is shared, not copied.
     */
    public void copyFrom(final Goal goal) {
        title = goal.title;
        description = goal.description;
        type = goal.type;
        reward = goal.reward;
        maxLevel = goal.maxLevel;
        position = goal.position;
        minLevel = goal.minLevel;
        hint = goal.hint;
        available = goal.available;
        statistics = goal.statistics;
    }
    
    /**
     * Linear scan of GoalManager's specialGoalTypes; true on the first entry equal to type, false
     * when none matches or the array is empty.
     */
    public boolean hasSpecialType() {
        boolean found = false;
        int[] specialGoalTypes;
        int i = 0;
        for (specialGoalTypes = GoalManager.getInstance().specialGoalTypes; i < specialGoalTypes.length; ++i) {
            if (specialGoalTypes[i] == type) {
                found = true;
                break;
            }
        }
        return found;
    }
}
