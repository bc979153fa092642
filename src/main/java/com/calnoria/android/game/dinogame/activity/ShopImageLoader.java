/*
 * A Runnable that loads a shop image through a local cache and hands the decoded bitmap to the UI
 * thread. It builds the cache path from the last two parts of the URL and lets AssetDownloader
 * fetch the file when it is missing. It then decodes the file and posts ShopImageSetter to show
 * it.
 */
package com.calnoria.android.game.dinogame.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

class ShopImageLoader implements Runnable {

    final MainActivity activity;
    private final String imageUrl;

    ShopImageLoader(MainActivity mainActivity, String url) {
        this.activity = mainActivity;
        this.imageUrl = url;
    }

    public void run() {
        try {
            String cachePath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/" + AppUtils.getLastTwoPathParts(this.imageUrl);
            Bitmap decodeStream;
            // try-with-resources closes the stream before the UI post. Any failure is printed, and
            // then no image is set.
            try (FileInputStream in = new FileInputStream(AssetDownloader.downloadImageIfMissing(this.imageUrl, cachePath, null))) {
                decodeStream = BitmapFactory.decodeStream(in);
            }
            DinoGame.getInstance().mainActivity.runOnUiThread(new ShopImageSetter(this, decodeStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
