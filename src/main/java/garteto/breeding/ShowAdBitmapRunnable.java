/*
 * Render-side step after an ad icon loads. It sets the icon on the ad and shows the banner, then
 * loads the ad's imageUrl bitmap on this same thread and attaches it, so the banner appears before
 * the image is set.
 */
package garteto.breeding;

import android.graphics.Bitmap;

import garteto.download.AssetDownloader;
import garteto.gamestage.GameStage;

class ShowAdBitmapRunnable implements Runnable
{
    final AdManager.AdImageTask owner;
    private final Bitmap bitmap;
    
    ShowAdBitmapRunnable(final AdManager.AdImageTask owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        this.owner.ad.setIcon(this.bitmap);
        GameStage.instance.showAdBanner(this.owner.ad);
        this.owner.ad.setImage(AssetDownloader.loadBitmap(this.owner.ad.imageUrl, "/Android/data/com.example.game/.cache/.adcache/"));
    }
}
