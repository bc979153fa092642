/*
 * Parses rewards for a level range: min_level and max_level default to 1, and the required objects
 * under keys "1", "2" and "3" become three RewardTier values. Each tier holds four integer lists
 * read in array order from the coin, feather, food and exp arrays.
 */
package garteto.cage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelRewards
{
    public int minLevel;
    public int maxLevel;
    public RewardTier tier1;
    public RewardTier tier2;
    public RewardTier tier3;
    
    public class RewardTier
    {
        public ArrayList coins;
        public ArrayList feathers;
        public ArrayList food;
        public ArrayList exp;
        
        /**
         * All four arrays are required: a missing one or a non-integer element throws
         * JSONException, and an empty array gives an empty list.
         */
        public RewardTier(final JSONObject jsonObject) throws JSONException {
            coins = new ArrayList();
            feathers = new ArrayList();
            food = new ArrayList();
            exp = new ArrayList();
            for (int i = 0; i < jsonObject.getJSONArray("coin").length(); ++i) {
                coins.add(jsonObject.getJSONArray("coin").getInt(i));
            }
            for (int j = 0; j < jsonObject.getJSONArray("feather").length(); ++j) {
                feathers.add(jsonObject.getJSONArray("feather").getInt(j));
            }
            for (int k = 0; k < jsonObject.getJSONArray("food").length(); ++k) {
                food.add(jsonObject.getJSONArray("food").getInt(k));
            }
            for (int l = 0; l < jsonObject.getJSONArray("exp").length(); ++l) {
                exp.add(jsonObject.getJSONArray("exp").getInt(l));
            }
        }
    }
    
    public LevelRewards(final JSONObject jsonObject) throws JSONException {
        minLevel = jsonObject.optInt("min_level", 1);
        maxLevel = jsonObject.optInt("max_level", 1);
        tier1 = new RewardTier(jsonObject.getJSONObject("1"));
        tier2 = new RewardTier(jsonObject.getJSONObject("2"));
        tier3 = new RewardTier(jsonObject.getJSONObject("3"));
    }
}
