/*
 * Runs on the UI thread when DownloadBirdTask fails with an error other than JSON. It follows the
 * owner chain four levels up to reach an activity and shows error dialog type 3.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class BirdDownloadErrorToast implements Runnable {
    final DownloadBirdTask owner;

    BirdDownloadErrorToast(DownloadBirdTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.createErrorDialog(owner.owner.owner.owner.activity, 3).show();
    }
}
