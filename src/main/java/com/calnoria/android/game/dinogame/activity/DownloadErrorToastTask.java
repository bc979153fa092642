/*
 * Shows error dialog type 0 on the shop's host activity when BirdDownloadTask catches a
 * JSONException.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog2.AppUtils;

class DownloadErrorToastTask implements Runnable {
    final BirdDownloadTask downloadTask;

    DownloadErrorToastTask(BirdDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        //Error downloading bird data
        AppUtils.createErrorDialog(downloadTask.responseCallback.clickListener.shopDialog.getHostActivity(), 0).show();

    }
}
