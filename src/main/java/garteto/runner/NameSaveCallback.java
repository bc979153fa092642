/*
 * Response handler for the cage-name save: on success it tells the main activity that the name
 * changed and then dismisses the dialog; other outcomes use ResponseAdapter's behaviour.
 */
package garteto.runner;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;

class NameSaveCallback extends BirdlandApi.ResponseAdapter {
	final NameDialogImage outer;

	NameSaveCallback(NameDialogImage outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(JSONObject wrap) {
		DinoGame.getInstance().mainActivity.onCageNameChanged();

		this.outer.dialog.dismiss();
	}
}
