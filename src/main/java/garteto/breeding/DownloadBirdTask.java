/*
 * Downloads a rewarded bird's images on its own thread from the response's resources object, then
 * hands the bird to the render thread. A missing or malformed resources entry shows a generic
 * error dialog. Any other failure deletes this bird's cache folder, named by access token and
 * colors, and shows a download-failure dialog.
 */
package garteto.breeding;

import android.os.Environment;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.DebugLog;

import java.io.File;

import garteto.download.AssetDownloader;
import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;
import garteto.dialog2.GameSettings;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadBirdTask implements Runnable
{
    final ItemRewardCallback owner;
    private final JSONObject response;
    private final Parrot2 parrot;
    private final GameScreen screen;
    
    DownloadBirdTask(final ItemRewardCallback owner, final JSONObject response, final Parrot2 parrot, final GameScreen screen) {
        this.owner = owner;
        this.response = response;
        this.parrot = parrot;
        this.screen = screen;
    }
    
    @Override
    public void run() {
        DebugLog.log("downloading...");
        try {
            AssetDownloader.downloadBirdImages(this.response.getJSONObject("resources"));
            DebugLog.log("adding bird");
            // Screen and collection changes are posted to the render thread instead of being made
            // on this download thread.
            DinoGame.getInstance().postToRender(new AddDownloadedBirdRunnable(this, this.screen, this.parrot));
            // The loading indicator is hidden only on success; both failure paths show a dialog
            // instead.
            DinoGame.getInstance().mainActivity.hideLoading();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            DinoGame.getInstance().runOnUi(new DownloadBirdErrorRunnable(this));
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.dinogame/.cache/" + GameSettings.accessToken + "/" + this.parrot.colors));
            DinoGame.getInstance().runOnUi(new DownloadFailRunnable(this));
        }
    }
}
