/*
 * Runs on a background thread started by BuyBirdResponseHandler. It downloads a bought bird's
 * images, then posts the bird's addition to the render thread and closes the buy and package
 * dialogs. If the "resources" JSON is missing, it shows error dialog type 0. Any other failure
 * deletes the bird's cache folder and shows error dialog type 3.
 */
package garteto.dialog;

import android.os.Environment;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.io.File;

import garteto.download.AssetDownloader;
import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;
import garteto.dialog2.GameSettings;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadBirdTask implements Runnable {
    final BuyBirdResponseHandler owner;
    private final JSONObject json;
    private final BirdBuyDialog dialog;
    private final Parrot2 bird;
    private final GameScreen atlasCache;

    DownloadBirdTask(BuyBirdResponseHandler owner, JSONObject json, BirdBuyDialog dialog, Parrot2 bird, GameScreen atlasCache) {
        this.owner = owner;
        this.json = json;
        this.dialog = dialog;
        this.bird = bird;
        this.atlasCache = atlasCache;
    }

    @Override
    public void run() {
        Logger.log("downloading...");
        try {
            // A blocking call, which is why it runs on this separate thread and not on the UI or
            // render thread.
            AssetDownloader.downloadBirdImages(json
                    .getJSONObject("resources"));
            Logger.log("adding bird");
			// The bird is added on the render thread only after every image download has returned.
			DinoGame.getInstance().postToRender(new AddDownloadedBirdTask(this, atlasCache, bird));
			DinoGame.getInstance().mainActivity.refresh();
            // Goes from BuyBirdResponseHandler to BuyBirdClickListener to PackageStuffDialog,
            // closing the buy dialog and then the package dialog.
            owner.owner.owner.dismissSafely(dialog);
            owner.owner.owner.dismissSafely(owner.owner.owner);
        } catch (JSONException e) {
            e.printStackTrace();
			DinoGame.getInstance().runOnUi(new BirdJsonErrorToast(this));
        } catch (Exception e) {
            e.printStackTrace();
            String notMountedPart = Environment.getExternalStorageDirectory()
                    .getPath();
            // Built as storage root, then the cache folder, then GameSettings.accessToken, then
            // "/", then the bird's colors value.
            String path = notMountedPart + "/Android/data/com.example.dinogame/.cache/"
                    + GameSettings.accessToken + "/" + bird.colors;
            AssetDownloader.deleteRecursively(new File(path));
			DinoGame.getInstance().runOnUi(new BirdDownloadErrorToast(this));
        }
    }
}
