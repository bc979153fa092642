/*
 * Handles the done action from the name field's keyboard. It shows a loading indicator and sends
 * the typed name, URL-encoded, to setCageName for the current parrot's cage, with the image's
 * dialogCallback. It also sets the parrot's name locally at once, without waiting for the
 * response.
 */
package garteto.runner;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.net.URLEncoder;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;

class NameEditorActionListener implements TextView.OnEditorActionListener {
	final ChangeNameDialogRunnable outer;

	NameEditorActionListener(ChangeNameDialogRunnable outer) {
		this.outer = outer;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 6 is the IME "done" action
		if (actionId == 6) {
			DinoGame.getInstance().mainActivity
					.showLoading((String) null);
			String name = ((EditText) this.outer.outer.dialog
					.findViewById(R.id.txt_name)).getText().toString();
			BirdlandApi
					.setCageName(
							UserDataManager.getInstance().getCurrentParrot().userCageId,
							URLEncoder.encode(name),
							this.outer.outer.dialogCallback);

			UserDataManager.getInstance().setParrotName(name);
		}
		// Returning false lets the text view go on with its default handling of the action.
		return false;
	}
}
