package garteto.breeding;

import com.socialin.android.Logger;

import java.util.ArrayList;

import garteto.api.BirdlandApi;
import garteto.cage.Specie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The species encyclopedia, asked from the server once (get_specie_infos). The info button stays
 * dimmed until loaded.
 */
public class SpeciesManager implements BirdlandApi.ResponseListener {

	public static boolean loaded = false;

	private static SpeciesManager instance;

	private boolean loading = false;

	/**
	 * Specie entries in server order.
	 */
	public ArrayList species = new ArrayList();

	private SpeciesManager() {
	}

	public static synchronized SpeciesManager getInstance() {
		if (instance == null) {
			instance = new SpeciesManager();
		}
		return instance;
	}

	/**
	 * Sends the request unless the species are loaded or already asked for.
	 */
	public synchronized void load() {
		if (loaded || loading) {
			return;
		}
		loading = true;
		BirdlandApi.getSpecieInfos(this);
	}

	/**
	 * Unlocks the species with this id, once the player owns a bird of it.
	 */
	public void unlockSpecies(String specieId) {
		for (int i = 0; i < species.size(); i++) {
			Specie specie = (Specie) species.get(i);
			if (String.valueOf(specie.getSpecieId()).equals(specieId)) {
				specie.setLocked(false);
			}
		}
	}

	/**
	 * Reads {"species":[...]}.
	 */
	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		JSONArray list = response.getJSONArray("species");
		ArrayList parsed = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			parsed.add(new Specie(list.getJSONObject(i)));
		}
		species = parsed;
		loaded = true;
		loading = false;
	}

	@Override
	public void onError(String message, Exception exception) {
		loading = false;
		Logger.error("species not loaded: " + message);
	}
}
