/*
 * Posted by ShopImageLoader through runOnUiThread, it sets the decoded bitmap as the activity's
 * dialog image. The bitmap may be null if BitmapFactory could not decode the file.
 */
package com.calnoria.android.game.dinogame.activity;

import android.graphics.Bitmap;

class ShopImageSetter implements Runnable {

    final ShopImageLoader loader;
    private final Bitmap bitmap;

    ShopImageSetter(ShopImageLoader shopImageLoader, Bitmap bitmap) {
        this.loader = shopImageLoader;
        this.bitmap = bitmap;
    }

    public void run() {
        this.loader.activity.setDialogImage(this.bitmap);
    }
}
