/*
 * OK button handler that runs the same save as the keyboard's done action: it shows loading, sends
 * the URL-encoded name for the current parrot's cage with dialogCallback, and updates the local
 * name.
 */
package garteto.runner;

import android.view.View;
import android.widget.EditText;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.net.URLEncoder;

import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;

class NameOkClickListener implements View.OnClickListener {
	final ChangeNameDialogRunnable outer;

	NameOkClickListener(ChangeNameDialogRunnable outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		DinoGame.getInstance().mainActivity
				.showLoading((String) null);
		String name = ((EditText) this.outer.outer.dialog.findViewById(R.id.txt_name))
				.getText().toString();
		BirdlandApi.setCageName(UserDataManager
				.getInstance().getCurrentParrot().userCageId,
				URLEncoder.encode(name), this.outer.outer.dialogCallback);

		// The local name is updated whatever the server request's outcome, since nothing here
		// waits on dialogCallback.
		UserDataManager.getInstance().setParrotName(name);
	}
}
