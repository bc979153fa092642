/*
 * Shows error dialog type 3 on the shop's host activity after BirdDownloadTask fails with a
 * non-JSON exception and has deleted the bird's cache folder.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog2.AppUtils;

class DownloadFailedToastTask implements Runnable {
    final BirdDownloadTask downloadTask;

    DownloadFailedToastTask(BirdDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        AppUtils.createErrorDialog(downloadTask.responseCallback.clickListener.shopDialog.getHostActivity(), 3).show();
    }
}
