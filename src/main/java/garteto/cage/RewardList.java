/*
 * Reads the required coin, feather and exp arrays into integer lists in array order; a missing
 * array or a non-integer element throws JSONException, and an empty array leaves its list empty.
 */
package garteto.cage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardList
{
    public ArrayList coins;
    public ArrayList feathers;
    public ArrayList exp;
    
    public RewardList(final JSONObject jsonObject) throws JSONException {
        coins = new ArrayList();
        feathers = new ArrayList();
        exp = new ArrayList();
        for (int i = 0; i < jsonObject.getJSONArray("coin").length(); ++i) {
            coins.add(jsonObject.getJSONArray("coin").getInt(i));
        }
        for (int j = 0; j < jsonObject.getJSONArray("feather").length(); ++j) {
            feathers.add(jsonObject.getJSONArray("feather").getInt(j));
        }
        for (int k = 0; k < jsonObject.getJSONArray("exp").length(); ++k) {
            exp.add(jsonObject.getJSONArray("exp").getInt(k));
        }
    }
}
