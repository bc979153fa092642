/*
 * Runs on the UI thread when DownloadBirdTask cannot read the "resources" JSON. It follows the
 * owner chain four levels up to an activity and shows error dialog type 0.
 */
package garteto.dialog;

import garteto.dialog2.AppUtils;

class BirdJsonErrorToast implements Runnable {
    final DownloadBirdTask owner;

    BirdJsonErrorToast(DownloadBirdTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.createErrorDialog(owner.owner.owner.owner.activity, 0).show();
    }
}
