/*
 * Runs on the UI thread when the item reply has no "item" object. It shows error dialog type 0
 * unless the activity is finishing.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class ItemJsonErrorToast implements Runnable {
    final ItemResponseHandler owner;

    ItemJsonErrorToast(ItemResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
		if(!owner.owner.owner.isActivityFinishing())
			AppUtils.createErrorDialog(owner.owner.owner.activity, 0).show();
    }
}
