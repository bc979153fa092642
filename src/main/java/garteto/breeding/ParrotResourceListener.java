package garteto.breeding;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.download.AssetDownloader;

/**
 * One listener is created per parrot, and all of them share the same response JSON for the total
 * count.
 */
class ParrotResourceListener implements AssetDownloader.ResultCallback {
	final ParrotsLoadCallback loader;
	private final JSONObject json;

	ParrotResourceListener(ParrotsLoadCallback breedingCallback, JSONObject json) {
		loader = breedingCallback;
		this.json = json;
	}

	@Override
	public void onResult(boolean success, Object resource) {
		// The count rises whether or not loading succeeded, so a failed resource still counts
		// toward the start. Each loader reports from its own thread, so the count is taken under
		// the race's lock: no report is lost and only the last one starts the race.
		int loaded;
		synchronized (loader.race) {
			loaded = ++loader.race.finishedLoads;
		}
		try {
			// start the race once every parrot's resources have loaded
			if(loaded == json.getJSONArray("parrots").length()) {
				// startRace creates and places scene actors, so it is posted to the render thread.
				DinoGame.getInstance().postToRender(new StartRaceTask(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
};
