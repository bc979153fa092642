/*
 * Handles the reply that gives a bought theme's resources. It downloads the theme image unless it
 * is embedded, posts ApplyThemeTask to the render thread, refreshes, and closes the package
 * dialog. If anything fails, it deletes the theme file and shows error dialog type 3.
 */
package garteto.dialog;

import android.os.Environment;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.io.File;

import garteto.api.BirdlandApi.ResponseListener;
import garteto.download.AssetDownloader;
import garteto.cage.PackageEntry;
import garteto.dialog2.GameSettings;

import org.json.JSONObject;

class ThemeDownloadCallback2 implements ResponseListener {
    final PackageStuffDialog owner;
    private final String themePath;
    private final PackageEntry item;

    ThemeDownloadCallback2(PackageStuffDialog owner, String themePath, PackageEntry item) {
        this.owner = owner;
        this.themePath = themePath;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Any nonzero from_embed counts as embedded. A missing key gives 0, which means the
            // image is downloaded.
            boolean fromEmbed = response.optInt("from_embed", 0) != 0;
            Logger.log("set theme from embed: " + fromEmbed);
            if (!fromEmbed) {
                // Downloads from the path joined to GameSettings.languageCode and saves to
                // themePath, when the file is not already there.
                AssetDownloader.downloadImageIfMissing(
                        GameSettings.languageCode + themePath,
                        themePath, null);
            }
            
            DinoGame.getInstance().postToRender(new ApplyThemeTask(this, fromEmbed, item));
			DinoGame.getInstance().mainActivity.refresh();
			// The owner dismisses itself, closing the package dialog.
			owner.dismissSafely(owner);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the theme file under external storage, so a partial download is not reused
            // the next time.
            new File(Environment.getExternalStorageDirectory() + themePath).delete();
			DinoGame.getInstance().runOnUi(new ThemeFailureToast(this));
        }
    }

    @Override
    public void onError(String response, Exception e) {
    }
}
