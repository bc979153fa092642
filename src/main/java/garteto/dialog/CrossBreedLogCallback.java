/*
 * Parses the reply's cross_breed_log array into ParrotLineage objects, marks BreedDialog's logs as
 * loaded, and redraws through RefreshCrossBreedRunnable.
 */
package garteto.dialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.UserDataManager;
import garteto.cage.ParrotLineage;
import garteto.api.BirdlandApi;

/**
 * Appends server cross-breed entries to userData.pendingList, then redraws the breed dialog on
 * the UI thread.
 */
class CrossBreedLogCallback extends BirdlandApi.ResponseAdapter {
	final BreedDialog outer;

	CrossBreedLogCallback(BreedDialog breeddialog) {
		super();
		this.outer = breeddialog;
	}

	@Override
	public void onSuccess(JSONObject json) throws JSONException {
		JSONArray breedLogs = json.getJSONArray("cross_breed_log");
		// The list is created only when it is null and at least one entry exists. An empty array
		// leaves a null list null.
		if (breedLogs.length() > 0 && UserDataManager.getInstance().userData.pendingList == null)
			UserDataManager.getInstance().userData.pendingList = new ArrayList<>();
		// Entries are appended and earlier ones are kept, so a second identical reply adds the
		// same entries again.
		for (int i = 0; i < breedLogs.length(); i++) {
			JSONObject cross = breedLogs.getJSONObject(i);
			ParrotLineage lineage = new ParrotLineage(cross);
			UserDataManager.getInstance().userData.pendingList.add(lineage);
		}
		// Set even when the array is empty.
		BreedDialog.logsLoaded = true;
		DinoGame.getInstance().runOnUi(new RefreshCrossBreedRunnable(this));
	}
}
