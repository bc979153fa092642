/*
 * Holds one drop entry (good id, type, probability and count) read from a database cursor or a
 * JSON object and duplicated with copy(); synched starts at 1 and bonus at 0 unless a source sets
 * them.
 */
package garteto.cage;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class Drop {
    public int id;
    public int goodId;
    public String type;
    public int probability;
    public int count;
    public int bonus;
    public int synched;

    {
        goodId = 0;
        probability = 0;
        count = 0;
        bonus = 0;
        synched = 1;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public Drop() {
        goodId = 0;
        probability = 0;
        count = 0;
        bonus = 0;
        synched = 1;
    }

    /**
     * Reads _id, good_id, type, probability, count and synched; bonus has no column here and stays
     * 0.
     */
    public Drop(final Cursor cursor) {
        goodId = 0;
        probability = 0;
        count = 0;
        bonus = 0;
        synched = 1;
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        goodId = cursor.getInt(cursor.getColumnIndex("good_id"));
        type = cursor.getString(cursor.getColumnIndex("type"));
        probability = cursor.getInt(cursor.getColumnIndex("probability"));
        count = cursor.getInt(cursor.getColumnIndex("count"));
        synched = cursor.getInt(cursor.getColumnIndex("synched"));
    }

    /**
     * Absent numeric keys give 0 through optInt, but a missing type throws JSONException; synched
     * is not read and stays 1.
     */
    public Drop(final JSONObject jsonObject) throws JSONException {
        goodId = 0;
        probability = 0;
        count = 0;
        bonus = 0;
        synched = 1;
        id = jsonObject.optInt("id");
        probability = jsonObject.optInt("probability");
        goodId = jsonObject.optInt("good_id");
        count = jsonObject.optInt("count");
        type = jsonObject.getString("type");
    }

    /**
     * Overwrites only probability, count and goodId; id, type, bonus and synched keep their
     * values.
     */
    public void copyFrom(final Drop drop) {
        probability = drop.probability;
        count = drop.count;
        goodId = drop.goodId;
    }

    /**
     * clone() delegates here, so both return a new Drop with every field copied.
     */
    public Drop copy() {
        final Drop drop = new Drop();
        drop.id = id;
        drop.goodId = goodId;
        drop.type = type;
        drop.probability = probability;
        drop.count = count;
        drop.bonus = bonus;
        drop.synched = synched;
        return drop;
    }
}
