/*
 * Fills the name field with the current parrot's name, selects all of it so that typing replaces
 * it, and shows the dialog. It depends on ChangeNameDialogRunnable having already built the dialog
 * on the image.
 */
package garteto.runner;

import android.widget.EditText;

import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;

class ShowNameDialogRunnable implements Runnable {
	final NameDialogImage outer;

	ShowNameDialogRunnable(NameDialogImage outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		((EditText) this.outer.dialog.findViewById(R.id.txt_name)).setText(UserDataManager.getInstance().getCurrentParrot().name);
		((EditText) this.outer.dialog.findViewById(R.id.txt_name)).selectAll();
		this.outer.dialog.show();
	}
}
