/*
 * Builds the cage-name dialog and stores it on the owning NameDialogImage without showing it. The
 * image's constructor passes it to runOnUi. It loads the layout, sets the title text and font, and
 * stops the keyboard from opening on its own. It then wires the name field's editor action and the
 * OK and Cancel buttons to listeners. Those listeners reach the dialog through this runnable's
 * outer image.
 */
package garteto.runner;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.FontCache;

class ChangeNameDialogRunnable implements Runnable {
	final NameDialogImage outer;

	ChangeNameDialogRunnable(NameDialogImage outer){
		this.outer = outer;
	}

	@Override
	public void run() {
		// The dialog is kept on the image so the show, save and cancel handlers can all use the
		// same instance later.
		this.outer.dialog = new Dialog(DinoGame.getInstance().mainActivity,
				R.style.Confirm_Dialog);
		this.outer.dialog.setContentView(R.layout.change_name_dialog);
		TextView txt = (TextView) this.outer.dialog
				.findViewById(R.id.txt_title);

		txt.setText(String.format(DinoGame
				.getInstance().mainActivity.getResources()
				.getString(R.string.change_cage_name)));
		txt.setTypeface(FontCache
				.getLargeFont(DinoGame.getInstance().mainActivity));
		// Stops the soft keyboard from opening by itself when the dialog window appears.
		this.outer.dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		((EditText) this.outer.dialog.findViewById(R.id.txt_name))
				.setOnEditorActionListener(new NameEditorActionListener(this));

		Button btnOk = (Button) this.outer.dialog.findViewById(R.id.btnOk);
		btnOk.setTypeface(FontCache.getLargeFont(DinoGame
				.getInstance().mainActivity));
		this.outer.dialog.findViewById(R.id.btnOk).setOnClickListener(
				new NameOkClickListener(this));

		this.outer.dialog.findViewById(R.id.btnCancel).setOnClickListener(
				new NameCancelClickListener(this));
	}
}
