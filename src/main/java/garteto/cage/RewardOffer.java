/*
 * An offer whose type and value come from the required nested reward object, while two id and
 * count pairs come from the top level and default to 0.
 */
package garteto.cage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardOffer
{
    public String type;
    public int value;
    public int firstId;
    public int secondId;
    public int firstCount;
    public int secondCount;
    public ArrayList stacks;
    
    {
        type = "";
        value = 0;
        firstId = 0;
        secondId = 0;
        firstCount = 0;
        secondCount = 0;
        stacks = new ArrayList();
    }
    
    public class ItemStack
    {
        public int id;
        public int count;
        
        public ItemStack(final int id, final int count) {
            this.id = id;
            this.count = count;
        }
    }
    
    public RewardOffer(final JSONObject jsonObject) throws JSONException {
        type = "";
        value = 0;
        firstId = 0;
        secondId = 0;
        firstCount = 0;
        secondCount = 0;
        stacks = new ArrayList();
        final JSONObject rewardJson = jsonObject.getJSONObject("reward");
        type = rewardJson.optString("type");
        value = rewardJson.optInt("value");
        firstId = jsonObject.optInt("firstId");
        firstCount = jsonObject.optInt("firstCount");
        secondId = jsonObject.optInt("secondId");
        secondCount = jsonObject.optInt("secondCount");
        // stacks always gets exactly two entries, first then second, even when the ids are 0; each
        // holds copies of the ints, so later edits to firstId or firstCount do not reach it.
        stacks.add(new ItemStack(firstId, firstCount));
        stacks.add(new ItemStack(secondId, secondCount));
    }
}
