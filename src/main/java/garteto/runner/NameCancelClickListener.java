/*
 * Cancel button handler that dismisses the name dialog held by the NameDialogImage; nothing typed
 * is saved.
 */
package garteto.runner;

import android.view.View;

class NameCancelClickListener implements View.OnClickListener {
	final ChangeNameDialogRunnable outer;

	NameCancelClickListener(ChangeNameDialogRunnable outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		this.outer.outer.dialog.dismiss();
	}
}
