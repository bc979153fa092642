/*
 * Runs one bird's asset load off the calling thread for AssetDownloader.loadBirdAsync. It
 * downloads the bird's images, queues its egg image by parrotId and requires a bird_xml key in the
 * response. The callback is always called with the bird, and success is true only if every step
 * finished.
 */
package garteto.download;

import android.os.Environment;

import java.io.File;

import garteto.cage.Parrot2;
import garteto.dialog2.GameSettings;

import org.json.JSONException;
import org.json.JSONObject;

class BirdLoadTask implements Runnable {
    private final Parrot2 birdInfo;
    private final AssetDownloader.ResultCallback callback;
    private final JSONObject jsonData;

    BirdLoadTask(JSONObject response, Parrot2 bird, AssetDownloader.ResultCallback cd) {
        this.jsonData = response;
        this.birdInfo = bird;
        this.callback = cd;
    }

    @Override
    public void run() {
        boolean success = false;

        try {
            AssetDownloader.downloadBirdImages(jsonData);
            AssetDownloader.queueEggImage(birdInfo.parrotId);
            // The value is unused; getString throws if bird_xml is missing, so the load then
            // counts as failed.
            jsonData.getString("bird_xml");
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if (false) {

                AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory()
                        .getPath()
                        + "/Android/data/com.example.dinogame/.cache/"
                        + (String) null));

            }
            // On failures other than JSON errors, the bird's folder under the accessToken cache
            // root is removed, since downloadImageIfMissing would otherwise keep any files already
            // written there.
            AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/Android/data/com.example.dinogame/.cache/"
                    + GameSettings.accessToken + "/" + birdInfo.colors));
        }

        callback.onResult(success, birdInfo);
    }
}
