/*
 * Records a receiver id and a send time as a long, built directly or from the receiver_id and
 * date_sent columns of a database row.
 */
package garteto.cage;

import android.database.Cursor;

public class SentRecord
{
    public String receiverId;
    public long dateSent;
    
    public SentRecord() {
    }
    
    public SentRecord(final String receiverId, final long dateSent) {
        this.receiverId = receiverId;
        this.dateSent = dateSent;
    }
    
    public SentRecord(final Cursor cursor) {
        receiverId = cursor.getString(cursor.getColumnIndex("receiver_id"));
        dateSent = cursor.getLong(cursor.getColumnIndex("date_sent"));
    }
}
