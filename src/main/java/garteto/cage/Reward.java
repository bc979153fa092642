/*
 * Reads a reward's coin, experience, bird, item, theme and unlock fields from a JSON object with
 * capitalized keys, where missing keys give 0 or an empty string, and keeps the source object so
 * toString prints it.
 */
package garteto.cage;

import org.json.JSONObject;

public class Reward
{
    public int coin = 0;
    public int exp = 0;
    JSONObject json;
    public String bird;
    public String theme;
    public String unlockBird;
    public String item;
    public String unlockItem;
    
    public Reward(JSONObject json) {
        this.coin = json.optInt("Coin");
        this.exp = json.optInt("Exp");
        this.bird = json.optString("Bird", "");
        this.item = json.optString("Item", "");
        this.theme = json.optString("Theme", "");
        this.unlockBird = json.optString( "UnlockBird", "" );
        this.unlockItem = json.optString("UnlockItem", "");
        this.json = json;
    }
    
    @Override
    public String toString()
    {
        return json.toString();
    }
}
