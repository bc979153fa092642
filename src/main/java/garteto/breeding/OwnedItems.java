/*
 * A lazily created singleton that caches the unlocked goods read from the database. It sorts their
 * ids into fish, item and theme lists so ownership checks are quick. merge adds server records
 * whose id is not yet cached, storing each in the database, the cache and the lists, and sets
 * dirty. save acts only when dirty is set: it recreates the database table and clears the
 * connected flag.
 */
package garteto.breeding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.GoodRecord;
import garteto.database.DatabaseManager;

public class OwnedItems
{
	/**
	 * Holds every cached record; the three category lists below hold only goodIds.
	 */
	private ArrayList records = new ArrayList();
	private ArrayList fishIds = new ArrayList();
	private ArrayList themeIds = new ArrayList();
	private ArrayList itemIds = new ArrayList();
	public boolean dirty = false;
	private static OwnedItems instance;
	
	private OwnedItems()
	{
		try
		{
			// never runs; keeps the JSONException handler below valid
			if(false)
				throw (JSONException) null;
			// get all good records
			records = DatabaseManager.getInstance().getUnlockedGoods();
			// if null, init
			if(records == null)
			{
				records = new ArrayList();
			}
			// else read existing
			else
			{
				GoodRecord record;
				for(int i = 0; i < records.size(); i++)
				{
					record = (GoodRecord)records.get(i);
					addToCategory(record);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public static OwnedItems getInstance()
	{
		if(instance == null)
			instance = new OwnedItems();
		return instance;
	}
	
	/**
	 * Type matching ignores case. A record of any other type stays in records but in no list, so
	 * every has method returns false for it.
	 */
	private void addToCategory(GoodRecord record)
	{
		if(record.type.equalsIgnoreCase("fish"))
		{
			fishIds.add(record.goodId);
		}
		else if(record.type.equalsIgnoreCase("item"))
		{
			itemIds.add(record.goodId);
		}
		else if(record.type.equalsIgnoreCase("theme"))
		{
			themeIds.add(record.goodId);
		}
	}
	
	public void merge(JSONArray jsonRecords)
	{
		try
		{
			// prepare for sync
			dirty = true;
			
			// merge unlocked records
			if(jsonRecords != null)
			{
				GoodRecord record;
				// Each server record is compared by id against the whole cache with a linear scan,
				// so duplicates within one merge are added only once.
				for(int i = 0; i < jsonRecords.length(); i++)
				{
					record = new GoodRecord(jsonRecords.getJSONObject(i));
					
					// check if local list contains the server record
					boolean has = false;
					if(records != null && records.size() > 0)
					{
						for(int j = 0; j < records.size(); j++)
						{
							if(((GoodRecord)records.get(j)).id == record.id)
							{
								has = true;
								break;
							}
						}
					}
					
					// if not add to cache and local, also add to category lists
					if(!has)
					{
						DatabaseManager.getInstance().insertUnlockedGood(record);
						records.add(record);
						addToCategory(record);
					}
				}
			}
			
			// fully connected
			GamePreferences.getInstance().setUnlockedConnected(true);
			
		} catch(Exception ex)
		{
			ex.printStackTrace();
			// Any failure, such as a malformed entry, stops the merge partway. Records added
			// before it stay cached, and an error dialog is posted to the UI thread.
			DinoGame.getInstance().currentActivity.runOnUiThread(new OwnedItemsErrorDialogTask(this));
		}
	}
	
	public void addEntry(String pType, int pSourceGoodId, int pGoodId)
	{
		GoodRecord record = new GoodRecord(pType, pSourceGoodId, pGoodId);
		DatabaseManager.getInstance().insertUnlockedGood(record);
		records.add(record);
		addToCategory(record);
	}
	
	public boolean hasFish(int pFishId)
	{
		return fishIds.contains(pFishId);
	}
	
	public boolean hasItem(int pItemId)
	{
		return itemIds.contains(pItemId);
	}
	
	public boolean hasTheme(int pThemeId)
	{
		return themeIds.contains(pThemeId);
	}
	
	public void save()
	{
		if(dirty)
		{
			DatabaseManager.getInstance().recreateUnlockedGoodTable();
			GamePreferences.getInstance().setUnlockedConnected(false);
		}
	}
}
