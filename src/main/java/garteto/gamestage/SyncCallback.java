/*
 * API response handler that logs a successful sync response together with its body and then resets
 * the screen's birdCount to zero.
 */
package garteto.gamestage;

import com.socialin.android.Logger;

import garteto.api.BirdlandApi;

import org.json.JSONObject;

class SyncCallback extends BirdlandApi.ResponseAdapter {
	final GameStage screen;

	SyncCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.log("GameStage", "sync success " + response);
		screen.birdCount = 0;
	}
}
