/*
 * Record of a bag owner id and a taken timestamp, built directly or from the current row of a
 * database cursor.
 */
package garteto.cage;

import android.database.Cursor;

public class BagItem {
	public String bagOwnerId;
	public long dateTaken;
	
	public BagItem()
	{
		
	}
	
	public BagItem(String bagOwnerId, long dateTaken)
	{
		this.bagOwnerId = bagOwnerId;
		this.dateTaken = dateTaken;
	}
	
	/**
	 * Reads the cursor's current row by column name, so the cursor must already be positioned on a
	 * row.
	 */
	public BagItem(Cursor cursor)
	{
		this.bagOwnerId = cursor.getString(cursor.getColumnIndex("bag_owner_id"));
		this.dateTaken = cursor.getLong(cursor.getColumnIndex("date_taken"));
	}
}
