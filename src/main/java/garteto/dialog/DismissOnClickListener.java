/*
 * Handles the "show later" button of the too-many-birds notice. It only closes the notice and
 * leaves the do-not-show preference untouched.
 */
package garteto.dialog;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	DismissOnClickListener(final PackageStuffDialog packageStuffDialog, 
								 MessageDialog dialog8) {
				this.owner = packageStuffDialog;
				this.dialog = dialog8;
	}
	
	private final PackageStuffDialog owner;
	private final MessageDialog dialog;

	@Override
	public void onClick(View v) {
		
		try{
			owner.dismissSafely(dialog);
		}catch(Exception ex){

		}
	} 
}
