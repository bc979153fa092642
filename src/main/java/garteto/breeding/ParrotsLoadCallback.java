/*
 * Turns a race-opponent response into Parrot2 objects on the race and starts one asynchronous
 * asset load per parrot. Each load reports to its own ParrotResourceListener, which compares its
 * count with the response's parrot total.
 */
package garteto.breeding;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.cage.Parrot2;
import garteto.api.BirdlandApi;
import garteto.download.AssetDownloader;

class ParrotsLoadCallback implements BirdlandApi.ResponseListener{
	final RaceManager race;

	ParrotsLoadCallback(RaceManager race) {
		this.race = race;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		// Expects race.parrots to be empty beforehand, so that get(i) returns the parrot just
		// added.
		for(int i = 0; i < response.getJSONArray("parrots").length(); i++) {
			race.parrots.add(new Parrot2(response.getJSONArray("parrots").getJSONObject(i).getJSONObject("parrot")));
			AssetDownloader.loadBirdAsync(response.getJSONArray("parrots").getJSONObject(i).getJSONObject("resource"), (Parrot2)race.parrots.get(i), new ParrotResourceListener(this, response));
		}
	}
	
	@Override
	public void onError(String error, Exception e) {
	}
};
