/*
 * Runs on the UI thread after an item purchase request fails. It shows error dialog type 0 unless
 * the activity is finishing.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class ItemFailureToast implements Runnable {
    final ItemResponseHandler owner;

    ItemFailureToast(ItemResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.owner.owner.isActivityFinishing())
			AppUtils.createErrorDialog(owner.owner.owner.activity, 0).show();
    }
}
