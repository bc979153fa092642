/*
 * A named notification text loaded from JSON (key id) or from a database row (column _id).
 */
package garteto.cage;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage {
    public int id;
    public String name;
    public String message;

    public NotificationMessage() {
    }

    public NotificationMessage(final JSONObject jsonObject) throws JSONException {
        id = jsonObject.getInt("id");
        name = jsonObject.getString("name");
        message = jsonObject.getString("message");
    }

    public NotificationMessage(final Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        message = cursor.getString(cursor.getColumnIndex("message"));
    }

    /**
     * Updates name and message only, so the receiver keeps its own id.
     */
    public void copyFrom(final NotificationMessage message2) {
        name = message2.name;
        message = message2.message;
    }
}
