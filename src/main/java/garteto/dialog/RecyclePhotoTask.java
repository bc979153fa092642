/*
 * Runs 500 ms after Cancel closes CameraDialog. It recycles the preview bitmap, nulls the field,
 * clears the image view, and ignores any exception on the way.
 */
package garteto.dialog;

import android.widget.ImageView;

import com.calnoria.dinogame.R;

class RecyclePhotoTask implements Runnable {
    final CameraDialog dialog;

    RecyclePhotoTask(final CameraDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        try {
            if (this.dialog.photo != null && !this.dialog.photo.isRecycled()) {
                this.dialog.photo.recycle();
                this.dialog.photo = null;
                ((ImageView)this.dialog.findViewById(R.id.photo)).setImageBitmap(null);
            }
        }
        catch (Exception ex) {}
    }
}
