/*
 * Shows the image-saved toast on the UI thread. SavePhotoTask posts it only when ImageSaver
 * returned a file.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class PhotoSavedNotifier implements Runnable {
    final SavePhotoTask task;

    PhotoSavedNotifier(final SavePhotoTask task) {
        this.task = task;
    }

    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), R.string.image_saved_massage, 0);
    }
}
