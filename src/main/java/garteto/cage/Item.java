/*
 * Describes one item owned by the player and placed in a cage, parsed from a JSON object and
 * duplicated with copy(). The JSON constructor turns the stored position into screen coordinates,
 * maps the text position_type to a numeric placement, and derives the boolean role flags from the
 * type string.
 */
package garteto.cage;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class Item {
    public int price;
    public int maxValue;
    public float currentValue;
    public int level;
    public int slot;
    public int sellPriceCoins;
    public int buyPriceFeather;
    public int sellPriceFeather;
    public int buyExp;
    public int amount;
    public int claimTime;
    public int expireTime;
    public int zIndex;
    public String userItemId;
    public String userCageId;
    public String itemId;
    public int placement;
    public float posX;
    public float posY;
    public boolean mirrored;
    public boolean on;
    public boolean hasOnOff;
    public boolean food;
    public boolean standable;
    public boolean animated;
    public boolean birdhouse;
    public boolean producer;
    public boolean bubbler;
    public boolean grammophon;
    public boolean collectable;
    public TextureAtlas atlas;
    public String positionType;
    public String type;
    public String name;
    public String packId;
    public String description;

    /**
     * These defaults also apply before JSON parsing, so zIndex -1 and name "Untitled" remain
     * unless the JSON supplies values.
     */
    public Item() {
        name = "Untitled";
        claimTime = 0;
        expireTime = 0;
        zIndex = -1;
        mirrored = false;
        on = false;
        hasOnOff = false;
        food = false;
        standable = false;
        animated = false;
        birdhouse = false;
        producer = false;
        bubbler = false;
        grammophon = false;
        collectable = false;
    }

    public Item(final JSONObject jsonObject) {
        name = "Untitled";
        claimTime = 0;
        expireTime = 0;
        zIndex = -1;
        mirrored = false;
        on = false;
        hasOnOff = false;
        food = false;
        standable = false;
        animated = false;
        birdhouse = false;
        producer = false;
        bubbler = false;
        grammophon = false;
        collectable = false;
        // Only JSONException is caught: a missing required key stops parsing there and leaves
        // every later field at its default. level and price arrive as strings and are parsed, so a
        // non-numeric value throws NumberFormatException out of the constructor.
        try {
            userItemId = jsonObject.getString("user_item_id");
            itemId = jsonObject.getString("item_id");
            userCageId = jsonObject.getString("user_cage_id");
            currentValue = Float.parseFloat(jsonObject.getString("current_value"));
            maxValue = jsonObject.getInt("max_value");
            packId = jsonObject.getString("pack_id");
            level = Integer.parseInt(jsonObject.getString("level"));
            price = Integer.parseInt(jsonObject.getString("price"));
            sellPriceCoins = jsonObject.getInt("sell_price_coins");
            buyPriceFeather = jsonObject.getInt("buy_price_feather");
            sellPriceFeather = jsonObject.getInt("sell_price_feather");
            buyExp = jsonObject.getInt("buy_exp");
            type = jsonObject.optString("type", "");
            name = jsonObject.getString("name");
            description = jsonObject.getString("description");
            claimTime = jsonObject.optInt("claim_time", 0);
            expireTime = jsonObject.optInt("expire_time", 0);
            zIndex = jsonObject.optInt("z_index", -1);
            // position holds comma-separated key:value pairs read by place, not by key: for
            // "a:0,b:120,c:40" mirrored is true because the first value is not "1", posX is 120
            // and posY is 40.
            final String[] split = jsonObject.getString("position").split(",");
            mirrored = !split[0].split(":")[1].equals("1");
            posX = Float.parseFloat(split[1].split(":")[1]);
            posY = Float.parseFloat(split[2].split(":")[1]);
            // Scale the position from the reference layout to the current screen.
            final int referenceWidth = GameConstants.screenSizes[1][1];
            final int referenceHeight = GameConstants.screenSizes[1][0];
            // Example: posX 300 with referenceWidth 600 on a screenSize[1] of 1200 gives 300 / 600
            // * 1200 = 600; the cast makes the division float, so integer sizes do not truncate
            // it.
            posX = posX / (float) referenceWidth * GameSettings.screenSize[1];
            posY = posY / (float) referenceHeight * GameSettings.screenSize[0];
            food = type.equals("food");
            // positionType is stored only for food, although position_type is read again below for
            // every item and must be present.
            if (food) {
                positionType = jsonObject.getString("position_type");
            }
            final String placementType = jsonObject.getString("position_type");
            // bottom, top, backwall and side map to 1, 2, 3 and 4; any other text leaves placement
            // at 0.
            if (placementType.equals("bottom")) {
                placement = 1;
            } else if (placementType.equals("top")) {
                placement = 2;
            } else if (placementType.equals("side")) {
                placement = 4;
            } else if (placementType.equals("backwall")) {
                placement = 3;
            }
            // -1 means the item has no switch; any other value sets hasOnOff, and only 1 counts as
            // on.
            if (jsonObject.getInt("on_off") != -1) {
                hasOnOff = true;
                on = (jsonObject.getInt("on_off") == 1);
            } else {
                hasOnOff = false;
            }
            // Any string other than "0", including an empty one, counts as true.
            standable = !jsonObject.getString("standable").equals("0");
            animated = !jsonObject.getString("is_animate").equals("0");
            birdhouse = type.equals("birdhouse");
            producer = type.equals("producer");
            bubbler = type.equals("bubbler");
            grammophon = type.equals("grammophon");
            collectable = type.equals("collect");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Copies every field except atlas and positionType, which stay null. Because clone() delegates
     * here, a subclass instance is copied as a plain Item.
     */
    public Item copy() {
        final Item item = new Item();
        item.userItemId = userItemId;
        item.userCageId = userCageId;
        item.itemId = itemId;
        item.placement = placement;
        item.type = type;
        item.name = name;
        item.description = description;
        item.level = level;
        item.price = price;
        item.maxValue = maxValue;
        item.currentValue = currentValue;
        item.slot = slot;
        item.sellPriceCoins = sellPriceCoins;
        item.buyPriceFeather = buyPriceFeather;
        item.sellPriceFeather = sellPriceFeather;
        item.buyExp = buyExp;
        item.amount = amount;
        item.claimTime = claimTime;
        item.expireTime = expireTime;
        item.zIndex = zIndex;
        item.posX = posX;
        item.posY = posY;
        item.mirrored = mirrored;
        item.on = on;
        item.hasOnOff = hasOnOff;
        item.food = food;
        item.standable = standable;
        item.animated = animated;
        item.birdhouse = birdhouse;
        item.producer = producer;
        item.bubbler = bubbler;
        item.grammophon = grammophon;
        item.collectable = collectable;
        item.packId = packId;
        return item;
    }
}
