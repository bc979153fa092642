/*
 * Receives the server's cage resource listing from BirdlandApi and runs
 * AssetDownloader.loadCageResources on it, then reports to the caller's completion listener:
 * onSuccess with null once all assets are in place, onError otherwise.
 */
package garteto.download;

import com.socialin.android.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.cage.Cage;
import garteto.api.BirdlandApi;

class CageLoadResponseHandler extends BirdlandApi.ResponseAdapter {
    private final AssetDownloader.ProgressListener statusListener;
    private final BirdlandApi.ResponseListener completionCallback;
    private final Cage cageData;

    CageLoadResponseHandler(Cage cageData, AssetDownloader.ProgressListener statusCallback, BirdlandApi.ResponseListener completionCallback) {
        this.cageData = cageData;
        this.statusListener = statusCallback;
        this.completionCallback = completionCallback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.debug("loadCageResourcesAsync new thread2");
        //LOAD RESOURCES
        try {
            AssetDownloader.loadCageResources(response, cageData, statusListener);
            completionCallback.onSuccess(null);

        } catch (JSONException e) {
            e.printStackTrace();
            // JSON errors pass the response text along; other failures, such as a download
            // IOException, pass null.
            completionCallback.onError(response != null ? response.toString() : null, e);
        } catch (Exception e) {
            e.printStackTrace();
            completionCallback.onError(null, e);
        }
    }
}
