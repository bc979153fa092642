/*
 * Holds a bird's mother and father ids, its own ids, cage id, name and elixir id, read from a JSON
 * object in which every key is required, so a missing one throws JSONException.
 */
package garteto.cage;

import org.json.JSONException;
import org.json.JSONObject;

public class ParrotLineage {
	public int motherId;
	public int fatherId;
	public int parrotId;
	public int userParrotId;
	public int userCageId;
	public String name;
	public int elixirId;
	
	@Override
	public Object clone(){
		return copy();
	}
	
	public ParrotLineage(){
		
	}	
	public ParrotLineage(JSONObject jsonObject) throws JSONException {
		motherId = jsonObject.getInt("parrot_id_mother");
		fatherId = jsonObject.getInt("parrot_id_father");
        parrotId = jsonObject.getInt("parrot_id");
        userParrotId = jsonObject.getInt("user_parrot_id");
        userCageId = jsonObject.getInt("user_cage_id");
        name = jsonObject.getString("name");
        elixirId = jsonObject.getInt("elixir_id");
	}
	
	/**
	 * Builds a new lineage field by field; clone returns the same result.
	 */
	public ParrotLineage copy(){
		ParrotLineage lineage = new ParrotLineage();
		lineage.motherId = motherId;
		lineage.fatherId = fatherId;
		lineage.parrotId = parrotId;
		lineage.userParrotId = userParrotId;
		lineage.userCageId = userCageId;
		lineage.name = name;
		lineage.elixirId = elixirId;
		
		return lineage;
	}
}
