/*
 * Handles the "got it" button of the too-many-birds notice. It closes the notice and saves the
 * preference so the notice is not shown again.
 */
package garteto.dialog;

import android.view.View;

import garteto.breeding.GamePreferences;

class DeclineClickListener implements View.OnClickListener {
		
		DeclineClickListener(final PackageStuffDialog packageStuffDialog, 
		                                             MessageDialog dialog) {
			this.owner = packageStuffDialog;
			this.dialog = dialog;
		}

	private final PackageStuffDialog
	                             owner;
	private final MessageDialog  dialog;

	@Override
	public void onClick(View v) {

		// Any failure is silently ignored, including one while saving the preference.
		try {
			owner.dismissSafely(dialog);
			
			GamePreferences.getInstance().setShowTooManyBirdTypesDialog(false);
		}
		catch (Exception e) {
		}
	}
}
