/*
 * Models one cage with its parrots and items, filled from JSON either fully, when the object has a
 * "parrots" key, or minimally with ids, type, limits and a parrot count. The loaded flag set by
 * parseFull decides whether counts and additions work on the in-memory birds and items lists or on
 * the parrotCountFromServer number. A full parse ends by starting a TimedAction, registered with
 * DinoGame, whose CageTickListener counts down item claim times. Food changes go through addFood,
 * which clamps currentFood between minFood and maxFood and refreshes the stage's theme background.
 */
package garteto.cage;

import java.util.ArrayList;
import java.util.HashMap;

import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;
import garteto.runner.GameActor;
import garteto.runner.SkeletonBackground;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cage
{
    /**
     * Filled only by parseFull and by addParrot on a loaded cage; getParrots hands out this same
     * list, so changes made by callers show here.
     */
    private ArrayList<Parrot2> birds = new ArrayList<Parrot2>();
    public ArrayList<Item> items = new ArrayList<Item>();
    public boolean fromEmbed = false;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public String userId;
    public String userCageId;
    public String currentTheme;
    public int maxParrot;
    public boolean dirty;
    public HashMap<String, CageInfo> itemsPaths = new HashMap();
    public ArrayList<Object> extras = new ArrayList();
    
    /**
     * Lower bound for addFood; both constructors copy it into lowFood.
     */
    public float minFood = 0f;
    public float maxFood;
    public float currentFood;
    public float lowFood;
    
    public boolean chestMoneyUsed;
    
    /**
     * Set only by parseFull, at its start. While false, getParrotCount, getTotalParrotValue and
     * addParrot use parrotCountFromServer, and addItem ignores its argument.
     */
    public boolean loaded = false;
    public String name;
    public int capacity;
    public int displayedCapacity;
    public int currentCapacity;
    
    /**
     * parseFull sets this to a quarter of maxFood and the four level fields to its multiples:
     * maxFood 100 gives 25, 50, 75 and 100, and maxFood 10 gives 2.5, 5, 7.5 and 10.
     */
    public float foodStep;
    public float foodLevelQuarter;
    public float foodLevelHalf;
    public float foodLevelThreeQuarters;
    public float foodLevelFull;
    
    public boolean resLoaded;
    
    public String type;
    public boolean garden;
    
    public CageStatus status;
    
    public int index;
    
    public static class CageInfo
    {
        public String label;
        public String value;
        public boolean enabled;
    }
    
    public static class CageStatus
    {
        public boolean active;
        public String code;
    }
    
    /**
     * Default for capacity and current_capacity when parseFull finds no such key.
     */
    public final int initialCount = 0;
    public final int initialLevel = 1;
    
    public Cage()
    {
        parrotCountFromServer = 0;
        maxParrot = 0;
        lowFood = minFood;
        resLoaded = false;
        loaded = false;
        type = "cage";
        garden = false;
    }
    
    /**
     * The presence of the "parrots" key decides between a full and a minimal parse. The index
     * field is assigned before parsing starts.
     */
    public Cage(JSONObject cage, int index)
    {
        parrotCountFromServer = 0;
        maxParrot = 0;
        lowFood = minFood;
        resLoaded = false;
        loaded = false;
        type = "cage";
        garden = false;
        this.index = index;
        
        // parseFull sets loaded to true. parseMinimal leaves it false, so a minimal cage reports
        // its parrot count from cage_parrot_counts.
        if (cage.has("parrots")) {
            parseFull(cage);
        } else {
            parseMinimal(cage);
        }
        
        this.index = index;
    }
    
    public void parseFull(JSONObject cage)
    {
        try {
            // Set before any key is read. A later missing key leaves the cage marked loaded with
            // only the fields parsed so far. The JSONException is logged, not thrown, and
            // startTicker is not reached.
            loaded = true;
            currentTheme = cage.getString("current_theme");
            maxParrot = cage.getInt("max_parrot");
            chestMoneyUsed = (cage.optInt("cageChestMoneyIsUsed", 1) == 1);
            fromEmbed = (cage.optInt("from_embed", 0) == 1);
            dirty = (cage.getInt("dirty") != 0);
            userId = cage.getString("user_id");
            userCageId = cage.getString("user_cage_id");
            screenWidth = cage.getInt("screen_width");
            screenHeight = cage.getInt("screen_height");
            // type is not read here, so garden follows its current value, which the JSON
            // constructor has just set to "cage".
            garden = type.equals("garden");
            // A missing max_food gives 0, which makes every food level 0 and makes addFood clamp
            // currentFood to 0.
            maxFood = cage.optInt("max_food");
            currentFood = cage.optInt("current_food");
            foodStep = maxFood / 4;
            foodLevelQuarter = foodStep;
            foodLevelHalf = foodStep * 2;
            foodLevelThreeQuarters = foodStep * 3;
            foodLevelFull = foodStep * 4;
            capacity = cage.optInt("capacity", initialCount);
            currentCapacity = cage.optInt("current_capacity", initialCount);
            displayedCapacity = currentCapacity;
            
            name = cage.optString("name","");
            
            // Both an empty name and the literal text "null" fall back to "Garden" or to "Land "
            // plus index+1, so index 0 gives "Land 1".
            if (name.equals("")) {
                if (garden){
                    name = "Garden";
                }
                else{
                    name = "Land "+(index+1);
                }
            }
            if (name.equals("null")){
                if (garden){
                    name = "Garden";
                }
                else{
                    name = "Land "+(index+1);
                }
            }
            // Items and parrots are appended to the existing lists, which are not cleared first.
            // Each array element must be a JSONObject, because a ClassCastException from the cast
            // is not caught here.
            JSONArray itemsD = cage.getJSONArray("items");
            int len = itemsD.length();
            for (int i = 0; i < len; ++i)
            {
                JSONObject item = (JSONObject) itemsD.get(i);
                Item itemData = new Item(item);
                this.items.add(itemData);
            }
            
            JSONArray parrotsD = cage.getJSONArray("parrots");
            len = parrotsD.length();
            for (int i = 0; i < len; ++i)
            {
                JSONObject parrot = (JSONObject) parrotsD.get(i);
                Parrot2 parrotData = new Parrot2(parrot);
                this.birds.add(parrotData);
            }
            startTicker();
        } catch (JSONException e) {
            Logger.error("error in parsing cage json", e);
        }
    }
    
    public void parseMinimal(JSONObject cage)
    {
        try {
            // A missing max_parrot defaults to 6 here, while parseFull requires the key. Any
            // exception, not just JSONException, is logged and swallowed, and fields set before
            // the failure keep their values.
            maxParrot = cage.optInt("max_parrot", 6);
            parrotCountFromServer = cage.optInt("cage_parrot_counts", 0);
            userCageId = cage.getString("user_cage_id");
            type = cage.getString("type");
            garden = type.equals("garden");
            capacity = cage.optInt("capacity");
            currentCapacity = cage.optInt("current_capacity");
        } catch (Exception e) {
            Logger.error("error in parsing cage json", e);
        }
    }
    
    /**
     * Collects parrots whose colors equal id by String.equals, so every parrot's colors must be
     * non-null. Returns an empty list when nothing matches.
     */
    public ArrayList<Parrot2> getParrotsOf(String id)
    {
        ArrayList<Parrot2> birdsOf = new ArrayList();
        for (int i = 0; i < birds.size(); i++) {
            if (birds.get(i).colors.equals(id)) {
                birdsOf.add(birds.get(i));
            }
        }
        return birdsOf;
    }
    
    /**
     * Returns the first actor in GameStage.instance.creatures flagged selected, or null if none
     * is. It reads none of this cage's state and needs GameStage.instance to exist.
     */
    public GameActor findSelectedCage() {
        ArrayList<GameActor> actors = GameStage.instance.creatures;
        for (int i = 0; i < actors.size(); i++) {
            GameActor actor = actors.get(i);
            if (actor.selected) {
                return actor;
            }
        }
        return null;
    }
    
    public int countParrotsNamed(String data)
    {
        int count = 0;
        for (int i = 0; i < birds.size(); i++) {
            if (birds.get(i).parrotId.equals(data)) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Reads only the birds list, so a cage that is not loaded reports 0 eggs even when
     * parrotCountFromServer is above 0.
     */
    public int getEggCount()
    {
        int count = 0;
        for (int i = 0; i < birds.size(); i++) {
            // Only parrots whose stage equals 1, eggs, are counted.
            if (birds.get(i).stage == 1) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Parrot count used while the cage is not loaded. parseMinimal seeds it from
     * cage_parrot_counts and addParrot raises it.
     */
    private int parrotCountFromServer = 0;
    private TimedAction ticker;
    
    public int getParrotCount()
    {
        return loaded ? birds.size() : parrotCountFromServer;
    }
    
    /**
     * Besides returning the total, this overwrites currentCapacity. A loaded cage sums each
     * parrot's capacity, so 2 and 3 give 5; other cages use the parrot count itself.
     */
    public int getTotalParrotValue()
    {
        int ct = 0;
        if (loaded)
        {
            for (int i = 0; i < birds.size(); i++) {
                ct += birds.get(i).capacity;
            }
            currentCapacity = ct;
        } else {
            currentCapacity = parrotCountFromServer;
            ct = parrotCountFromServer;
        }
        return ct;
    }
    
    /**
     * Removes by list position and refreshes the stage counter if a stage exists.
     * parrotCountFromServer is untouched, and on a cage that is not loaded the list is empty, so
     * any index fails.
     */
    public void removeParrot(int index)
    {
        birds.remove(index);
        
        if (GameStage.instance != null) {
            GameStage.instance.updateCageCounter();
        }
    }
    
    public void addParrot(Parrot2 parrot)
    {
        // On a cage that is not loaded, the parrot object is dropped and only the count rises.
        if (loaded)
        {
            birds.add(parrot);
            if (GameStage.instance != null) {
                GameStage.instance.updateCageCounter();
            }
        }
        else
        {
            parrotCountFromServer += 1;
        }
    }
    
    public void addItem(Item item)
    {
        if (loaded) {
            items.add(item);
        }
    }
    
    public ArrayList<Parrot2> getParrots() {
        return birds;
    }
    
    /**
     * Counts distinct (colors, specie) pairs by checking each parrot against those kept so far;
     * red/1, red/1 and blue/1 give 2.
     */
    public int countUniqueParrots()
    {
        ArrayList<Parrot2> unique = new ArrayList();
        int count = 0;
        for (int i = 0; i < birds.size(); i++)
        {
            Parrot2 p = birds.get(i);
            boolean found = false;
            for (int j = 0; j < unique.size(); j++)
            {
                Parrot2 up = unique.get(j);
                if ((up.colors.equals(p.colors)) && (up.specie.equals(p.specie)))
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                count++;
                unique.add(p);
            }
        }
        
        return count;
    }
    
    public int countParrotsOfType(int type)
    {
        if (birds == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < birds.size(); i++) {
            // specie is parsed on every comparison, so a non-numeric specie throws
            // NumberFormatException.
            if (Integer.parseInt(birds.get(i).specie) == type) {
                count++;
            }
        }
        return count;
    }
    
    public int countItemsOfType(int type)
    {
        if (items == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).itemId) == type) {
                count++;
            }
        }
        return count;
    }
    
    public int getItemCount()
    {
        if (items != null) {
            return items.size();
        }
        return 0;
    }
    
    public void startTicker()
    {
        ticker = new TimedAction(1.0F, true, true, new CageTickListener(this));
        DinoGame.getInstance().addUpdateable(ticker);
    }

    @Override
    public String toString()
    {
        com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
        sb.append(" isResLoaded: ").append(resLoaded).append(" isLoaded: ").append(loaded).append(" itemsPaths: ").append(itemsPaths.toString()).append(" birdDataListcount: ").append(birds.size()).append(" itemDataList: ").append(items.size()).append(" userCageId").append(userCageId);
        return sb.toString();
    }

    public void addFood(float value) {
        // Reads themeBackground first, so GameStage.instance must exist. A negative value drains
        // food: with maxFood 100 and currentFood 90, adding 20 clamps to 100, and adding -95
        // clamps to minFood 0.
        final SkeletonBackground background = GameStage.instance.themeBackground;
        currentFood += value;
                
        if (currentFood >= maxFood) {
            currentFood = maxFood;
        }
        if (currentFood <= minFood) {
            currentFood = minFood;
        }
                
        if (background != null) {
            background.updateTheme();
        }
    }

    public float getCurrentFood() {
        return currentFood;
    }
    
}
