/*
 * Holds a type, an id and a goodId, filled directly, from a JSON object's "id", "type" and
 * "good_id" keys, or from the cursor's current row.
 */
package garteto.cage;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodRecord {
	public String type;
	public int id;
	public int goodId;
	
	public GoodRecord(){
		
	}
	
	public GoodRecord(String pType, int pId, int pGoodId){
		type = pType;
		id = pId;
		goodId = pGoodId;
	}
	
	public GoodRecord(JSONObject jsonObject) throws JSONException {
		id = jsonObject.getInt("id");
		type = jsonObject.getString("type");
		goodId = jsonObject.getInt("good_id");
	}	
	
	/**
	 * Reads the row the cursor is positioned on; the id comes from the "_id" column.
	 */
	public GoodRecord(Cursor cursor){
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		type = cursor.getString(cursor.getColumnIndex("type"));
		goodId = cursor.getInt(cursor.getColumnIndex("good_id"));		
	}
}
