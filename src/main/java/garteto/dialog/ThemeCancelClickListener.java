/*
 * Handles the cancel button of the apply-theme confirmation. It only closes that dialog, so
 * selectedTheme stays as the tap left it.
 */
package garteto.dialog;

import android.view.View;

class ThemeCancelClickListener implements View.OnClickListener {
	ThemeCancelClickListener(final PackageStuffDialog packageStuffDialog,
			MessageDialog dialog) {
		this.owner = packageStuffDialog;
		this.dialog = dialog;
	}

	private final PackageStuffDialog owner;
	private final MessageDialog dialog;

	@Override
	public void onClick(View v) {
		owner.dismissSafely(dialog);
	}
}
