/*
 * One requirement read from JSON; absent keys give id 1, min_level 1, max_level 1 and amount 0.
 */
package garteto.cage;

import org.json.JSONObject;

public class Requirement {
    public int amount;
    public int id;
    public int maxLevel;
    public int minLevel;

    public Requirement(final JSONObject jsonObject) {
        id = jsonObject.optInt("id", 1);
        minLevel = jsonObject.optInt("min_level", 1);
        maxLevel = jsonObject.optInt("max_level", 1);
        amount = jsonObject.optInt("amount", 0);
    }
}
