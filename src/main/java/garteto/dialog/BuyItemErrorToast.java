/*
 * Runs on the UI thread after a theme purchase fails. It shows error dialog type 0 unless the
 * activity is finishing.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class BuyItemErrorToast implements Runnable {
    final BuyItemResponseHandler owner;

    BuyItemErrorToast(BuyItemResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean finishing = owner.owner.owner.isActivityFinishing();
		if(! finishing)
			AppUtils.createErrorDialog(owner.owner.owner.activity, 0).show();
    }
}
