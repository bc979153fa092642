/*
 * A fullscreen dialog that previews a screenshot bitmap and either saves it or discards it.
 * setScreenshot stores the bitmap in photo. Save posts SavePhotoTask to the render thread, and
 * Cancel schedules RecyclePhotoTask. Both tasks read and recycle the same photo field.
 */
package garteto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.FontCache;

public class CameraDialog extends Dialog implements View.OnClickListener
{
    Bitmap photo;
    Runnable savePhotoTask;
    boolean saving;
    private TextView titleView;
    
    /**
     * The theme argument is ignored; the dialog always uses Theme_Transparent.
     */
    public CameraDialog(final Context context, final int theme) {
        super(context, R.style.Theme_Transparent);
        this.photo = null;
        this.saving = false;
        this.savePhotoTask = new SavePhotoTask(this);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.setContentView(R.layout.camera_dialog);
        this.findViewById(R.id.btn_photo_save).setOnClickListener(this);
        this.findViewById(R.id.btn_photo_cancel).setOnClickListener(this);
        (this.titleView = (TextView)this.findViewById(R.id.cameraTitle)).setTypeface(FontCache.getLargeFont(context));
    }
    
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_photo_save: {
                // SavePhotoTask sets saving while it runs, so pressing Save again in that time
                // posts nothing new. The dialog closes either way.
                if (!this.saving) {
                    DinoGame.getInstance().postToRender(this.savePhotoTask);
                }
                this.dismiss();
                break;
            }
            case R.id.btn_photo_cancel: {
                this.dismiss();
                // Recycling waits 500 ms after dismiss, on a Handler of the thread handling the
                // click.
                new Handler().postDelayed(new RecyclePhotoTask(this), 500L);
                break;
            }
        }
    }
    
    /**
     * The bitmap is recycled later by whichever of Save or Cancel runs.
     */
    public void setScreenshot(final Bitmap photo) {
        this.photo = photo;
        ((ImageView)this.findViewById(R.id.photo)).setImageBitmap(photo);
    }
}
