/*
 * Response listener for a theme request. On success it downloads background images unless the
 * response is marked from_embed. It then posts ThemeApplyCallback to the render queue, dismisses
 * the progress dialog and closes the shop. Any exception deletes the external files and posts
 * ThemeErrorRunnable instead.
 */
package com.calnoria.android.game.dinogame.activity;

import android.os.Environment;

import java.io.File;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;
import garteto.api.BirdlandApi;
import garteto.cage.Wearable;
import garteto.download.AssetDownloader;

class ThemeResponseHandler implements BirdlandApi.ResponseListener {

    final ShopDialog screen;
    private final String externalPath;
    private final Wearable response;

    ThemeResponseHandler(ShopDialog shopDialog, String path, Wearable wearable) {
        this.screen = shopDialog;
        this.externalPath = path;
        this.response = wearable;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // A missing from_embed counts as 0, so z is false and images are downloaded. Any
            // nonzero value, such as 1, skips the download.
            boolean z = object.optInt("from_embed", 0) != 0;
            // getJSONObject throws when resources is missing, which sends control to the catch
            // block before anything is posted.
            JSONObject jSONObject = object.getJSONObject("resources");
            Logger.debug("set theme from embed: " + z);
            if (!z) {
                AssetDownloader.downloadBackgroundImages(jSONObject);
            }
            DinoGame.getInstance().postToRender(new ThemeApplyCallback(this, z, this.response));
            this.screen.dismissProgressDialog();
            this.screen.closeShop();
        } catch (Exception e) {
            e.printStackTrace();
            // The stored path is appended to the external storage root, and everything under the
            // result is deleted.
            AssetDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory() + this.externalPath));
            this.screen.postToGameThread(new ThemeErrorRunnable(this));
        }
    }

    @Override
    public void onError(String str, Exception exception) {
    }
}
