/*
 * UI-thread step that puts the loader dialog's background bitmap into the given ImageView. A null
 * bitmap clears the image.
 */
package garteto.dialog;

import android.widget.ImageView;

class SetImageRunnable
    implements Runnable
{

    public void run()
    {
        imageView.setImageBitmap(loader.dialog.background);
    }

    final ShopImageLoader loader;
    private final ImageView imageView;
    SetImageRunnable(ShopImageLoader shopimageloader, ImageView imageview)
    {
        loader = shopimageloader;
        imageView = imageview;
    }
}
