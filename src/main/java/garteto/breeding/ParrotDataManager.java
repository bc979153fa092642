/*
 * Holds the roulette goods as Drop objects keyed by id. The map is seeded from the database cache
 * when the single instance is created and is replaced by loadParrots from a JSON array.
 * loadParrots writes each entry to the database and marks the goods as synched in GamePreferences.
 * saveParrots clears that mark and, once a load has happened, has the database recreate its table.
 */
package garteto.breeding;

import android.util.SparseArray;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.Drop;
import garteto.database.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONException;

public class ParrotDataManager {
	private static ParrotDataManager instance;
	
	public boolean hasLoaded = false;
	public boolean hasChanged = false;
	private SparseArray parrotsById = null;
	public boolean flagged = false;
	public int version = 0;
	
	private ParrotDataManager() {
		try{
			if (false) {
				throw (JSONException) null;
			}
			parrotsById = DatabaseManager.getInstance().getRouletteGoods();		
			if (parrotsById == null) {
				parrotsById = new SparseArray();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	public static ParrotDataManager getInstance() {
		if(instance == null) {
			instance = new ParrotDataManager();
		}
		return instance;
	}
	
	public void loadParrots(JSONArray array) {
		try {
			hasLoaded = true;			
			int length = array.length();
			
			// The map is replaced before parsing begins, so an exception partway through leaves
			// only the entries added up to that point.
			parrotsById = new SparseArray(length);		
			SparseArray oldParrotsById = DatabaseManager.getInstance().getRouletteGoods();	
			for (int i = 0; i < length; i++) {
				Drop drop = new Drop(array.getJSONObject(i));				
				boolean changed = false;
				// A cached Drop with the same id is updated in place from the new data and reused
				// as the map entry, so the cached object is kept. Otherwise the new Drop is
				// inserted.
				if (oldParrotsById != null && oldParrotsById.size() > 0) {
					
					for (int j = 0; j < oldParrotsById.size(); j++) {
						Drop d = (Drop) oldParrotsById.get(oldParrotsById.keyAt(j));
						if (d.id == drop.id) {
							changed = true;
							d.copyFrom(drop);
							
							DatabaseManager.getInstance().insertRouletteGood(d);	
							parrotsById.put(drop.id, d);
							break;
						}
					}
					
				}
				if (!changed) {					
					DatabaseManager.getInstance().insertRouletteGood(drop);	
					parrotsById.put(drop.id, drop);
				}
			}
					
			GamePreferences.getInstance().setRouletteGoodsSynched(true);
		} catch (Exception e) {			
			e.printStackTrace();
			DinoGame.getInstance().currentActivity.runOnUiThread(new ShowSuccessToastTask(this));			
		}
	}
	
	public void saveParrots() {
		GamePreferences.getInstance().setRouletteGoodsSynched(false);
		if(hasLoaded){
			DatabaseManager.getInstance().recreateRouletteGoodTable();
		}
	}
	

}
