/*
 * Loads an ad icon bitmap off the UI thread, then has the render thread build a button atlas from
 * it. loadAdIcon posts a LoadIconRunnable to the UI thread, and that runnable starts an
 * IconLoadTask. The task's doInBackground fetches the bitmap into the ad cache directory and also
 * tries to download the configured button pack. onPostExecute runs back on the UI thread and posts
 * LoadAdAtlasRunnable to the render side, but only when the bitmap is non-null.
 */
package garteto.breeding;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.download.AssetDownloader;
import garteto.dialog2.AppUtils;

public class AdIconLoader
{
    /**
     * The task is started through runOnUi because an AsyncTask has to be created and executed on
     * the UI thread.
     */
    public void loadAdIcon(final String s) {
        DinoGame.getInstance().runOnUi(new LoadIconRunnable(this, s));
    }
    
    class IconLoadTask extends AsyncTask
    {
        String iconUrl;
        
        @Override
        protected Object doInBackground(final Object... params) {
            return this.loadBitmap((String[])params);
        }
        
        @Override
        protected void onPostExecute(final Object o) {
            this.onBitmapLoaded((Bitmap)o);
        }
        
        /**
         * Returns the given icon. The configured atlas pack download is attempted separately.
         */
        protected Bitmap loadBitmap(final String... array) {
            this.iconUrl = array[0];
            final Bitmap bitmap = AssetDownloader.loadBitmap(this.iconUrl, "/Android/data/com.example.game/.cache/.adcache/");
            try {
                // The atlas pack of the button, whose page is the icon loaded above.
                final String target = "/Android/data/com.example.game/.cache/.adcache/" + AppUtils.getFileName("http://cdn.example/game/images/ad_icon/" + UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPack);
                AssetDownloader.downloadImageIfMissing("http://cdn.example/game/images/ad_icon/" + UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPack, target, null);
            }
            catch (Exception ex) {
                // A failed pack download is only logged, and the bitmap is still returned, so the
                // icon chain can go on.
                ex.printStackTrace();
            }
            return bitmap;
        }
        
        protected void onBitmapLoaded(final Bitmap bitmap) {
            // A null bitmap ends the chain here, so the atlas is not loaded when the icon failed,
            // even if the pack download succeeded.
            if (bitmap != null) {
                DinoGame.getInstance().postToRender(new LoadAdAtlasRunnable(this));
            }
        }
    }
}
