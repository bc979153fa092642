/*
 * Runs on the render thread when Save is pressed in CameraDialog. It writes the photo to a
 * timestamped PNG file, shares the same image as PNG bytes, and then recycles the bitmap.
 */
package garteto.dialog;

import android.graphics.Bitmap;

import com.calnoria.android.game.dinogame.DinoGame;

import java.io.ByteArrayOutputStream;
import java.io.File;

import garteto.media.ImageSaver;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.FacebookShare;

class SavePhotoTask implements Runnable {
    final CameraDialog dialog;

    SavePhotoTask(final CameraDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        // A missing or already recycled bitmap is skipped, as happens after Cancel's
        // RecyclePhotoTask.
        if (this.dialog.photo != null && !this.dialog.photo.isRecycled()) {
            // saving stays true until the bitmap is recycled, so the dialog will not post this
            // task a second time.
            this.dialog.saving = true;
            AnalyticsTracker.trackScreenshotSaved();
            final File file = ImageSaver.saveBitmap(null, "bird_" + System.currentTimeMillis() + ".png", this.dialog.photo, DinoGame.getInstance().mainActivity, Bitmap.CompressFormat.PNG, true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            this.dialog.photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            FacebookShare.shareToFacebook(DinoGame.getInstance().mainActivity, "FACEBOOK_APP_ID", null, byteArrayOutputStream.toByteArray(), "");
            if (file != null) {
                DinoGame.getInstance().mainActivity.runOnUiThread(new PhotoSavedNotifier(this));
            }
            this.dialog.photo.recycle();
            this.dialog.saving = false;
        }
    }
}
