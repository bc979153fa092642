/*
 * Runs on the UI thread after a bird purchase request fails. It shows error dialog type 0, but not
 * when the activity is finishing, because a dialog cannot be attached to a finishing activity.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class BuyBirdFailureToast implements Runnable {
    final BuyBirdResponseHandler owner;

    BuyBirdFailureToast(BuyBirdResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean finishing = owner.owner.owner.isActivityFinishing();
		if(!finishing)
			AppUtils.createErrorDialog(owner.owner.owner.activity, 0).show();
    }
}
