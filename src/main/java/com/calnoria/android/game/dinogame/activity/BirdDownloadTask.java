/*
 * Runs on its own thread to download a bought bird's images, listed under the reply's resources
 * object. It then posts BirdDownloadAddTask to the render thread and closes the progress dialog
 * and shop. A JSON error queues one error dialog. Any other exception deletes the bird's cache
 * folder and queues a different one.
 */
package com.calnoria.android.game.dinogame.activity;

import android.os.Environment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.Parrot2;
import garteto.dialog2.GameSettings;
import garteto.download.AssetDownloader;
import garteto.atlas.GameScreen;

class BirdDownloadTask implements Runnable {
    private final GameScreen gameScreen;
    private final Parrot2 parrot;
    final BirdBuyResponseCallback responseCallback;
    private final JSONObject response;

    BirdDownloadTask(BirdBuyResponseCallback responseCallback, JSONObject response, Parrot2 parrot, GameScreen gameScreen) {
        this.responseCallback = responseCallback;
        this.response = response;
        this.parrot = parrot;
        this.gameScreen = gameScreen;
    }

    @Override
    public void run() {
        Logger.b("downloading...");
        try {
            AssetDownloader.downloadBirdImages(response.getJSONObject("resources"));

            Logger.b("adding bird");
            DinoGame.getInstance().postToRender(new BirdDownloadAddTask(this,
                    gameScreen, parrot));

            responseCallback.clickListener.shopDialog.dismissProgressDialog();
            responseCallback.clickListener.shopDialog.closeShop();
        } catch (final JSONException e) {
            e.printStackTrace();
            responseCallback.clickListener.shopDialog.postToGameThread(new DownloadErrorToastTask(this));

        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the external cache path built from the access token and the parrot's colors
            // field, so partly written files are not left behind.
            AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + GameSettings.accessToken + "/" + parrot.colors));
            responseCallback.clickListener.shopDialog.postToGameThread(new DownloadFailedToastTask(this));
        }
    }
}
