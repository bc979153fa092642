/*
 * Runs on the UI thread when the item's resource data cannot be used. It shows error dialog type 0
 * unless the activity is finishing.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class ItemParseErrorToast implements Runnable {
    final ItemResponseHandler owner;

    ItemParseErrorToast(ItemResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
		if(!owner.owner.owner.isActivityFinishing())
			AppUtils.createErrorDialog(owner.owner.owner.activity, 0).show();
    }
}
