/*
 * Holds one player's profile and owned cages and gardens from server JSON. loadCages must run
 * before findCage or selectCage, which search cages, then gardens, by userCageId; selectCage
 * records the match in selectedIndex and inGardens.
 */
package garteto.cage;

import java.util.ArrayList;

import com.socialin.android.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	public String userId;

	public String firstName;

	public String lastName;

	public String pictureUrl;

	public int level;

	public int experience;

	public boolean hasLoaded = false;
	
	public ArrayList<Cage> cages;
	
	public ArrayList<Cage> gardens;
	
	public boolean inGardens = false;
	
	public int selectedIndex = 0;

	public UserInfo() {

	}

	/**
	 * With first_name present, fields come from uid, first_name, last_name and pic_square;
	 * otherwise they come from user_id and name, with lastName empty and pictureUrl null. A
	 * missing key is logged and leaves the later fields unset.
	 */
	public UserInfo(JSONObject result) {
		try {
			if (result.has("first_name")) {
				userId = result.getString("uid");
				firstName = result.getString("first_name");
				lastName = result.getString("last_name");
				pictureUrl = result.getString("pic_square");

			} else {
				userId = result.getString("user_id");
				firstName = result.getString("name");
				lastName = "";
			}
			
			experience = result.getInt("experience");
			level = result.getInt("level");

		} catch (JSONException e) {
			Logger.log("", e);
		}

	}

	/**
	 * Entries typed garden go to gardens and all others to cages, each numbered within its own
	 * list: types cage, garden, cage give cage indexes 0 and 1 and garden index 0.
	 */
	public void loadCages(JSONObject result) throws JSONException {
		cages = new ArrayList<Cage>();
		gardens = new ArrayList<Cage>();
		int gardenIndex = 0;
		int cageIndex = 0;
		
		JSONArray c = result.getJSONArray("cages");
		for (int i = 0; i < c.length(); i++) {
			JSONObject current = c.getJSONObject(i);
			if (current.getString("type").equals("garden")) {
				Cage cage = new Cage(current, gardenIndex);
				gardens.add(cage);
				gardenIndex++;
			} else {
				Cage cage = new Cage(current, cageIndex);
				cages.add(cage);
				cageIndex++;
			}
		}
		
		// the first cage gets the full data
		Cage cage = cages.get(0);
		cage.parseFull(result);
	}
	
	public Cage findCage(String cageId) {
		
		for (int i = 0; i < cages.size(); i++) {
			Cage cage = cages.get(i);
			if (cageId.equals(cage.userCageId)) {
				return cage;
			}
		}
		
		// also find in gardens
		for (int i = 0; i < gardens.size(); i++) {
			Cage cage = gardens.get(i);
			if (cageId.equals(cage.userCageId)) {
				return cage;
			}
		}
		return null;
	}
	
	public void selectCage(String cageId) {
		for (int i = 0; i < cages.size(); i++) {
			Cage cage = cages.get(i);
			if (cageId.equals(cage.userCageId)) {
				selectedIndex = i;
				inGardens = false;
				return;
			}
		}
		
		// This loop does not return early, so the last matching garden wins; an unknown id leaves
		// the selection unchanged.
		for (int i = 0; i < gardens.size(); i++) {
			Cage cage = gardens.get(i);
			if (cageId.equals(cage.userCageId)) {
				selectedIndex = i;
				inGardens = true;
			}
		}

	}

}
