/*
 * Runs on the UI thread after setting up a theme fails. It shows error dialog type 3 unless the
 * activity is finishing.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class ThemeFailureToast implements Runnable {
    final ThemeDownloadCallback2 owner;

    ThemeFailureToast(ThemeDownloadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean finishing = owner.owner.isActivityFinishing();
		if(!finishing) 
			AppUtils.createErrorDialog(owner.owner.activity, 3).show();
    }
}
