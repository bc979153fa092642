/*
 * Downloads a cage's game assets from the server into a cache folder under external storage, and
 * loads cached images back as bitmaps. loadCageResourcesAsync asks BirdlandApi for the cage's
 * resource listing. CageLoadResponseHandler then calls loadCageResources, which walks the birds,
 * items, bird XML and backgrounds arrays and fetches each non-embedded file through cachePath,
 * downloadImageIfMissing, downloadImage and openStream. Several GameSettings fields are written
 * from the response paths, and deleteCachedFiles depends on GameSettings.accessToken being set
 * first. Shop images for birds and eggs are posted as separate tasks through
 * DinoGame.postToRender.
 */
package garteto.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.calnoria.dinogame.R;
import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import garteto.storage.FileStore;
import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.Parrot2;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;
import garteto.api.BirdlandApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides API for downloading/loading game resources (such as images)
 *
 */
public class AssetDownloader implements GameConstants {

    /**
     * Loads resources for given cage, in separate thread. When all resources are loaded, it notifies
     * <code>completionCallback</code>.
     */
    public static void loadCageResourcesAsync(Cage cageData, final BirdlandApi.ResponseListener completionCallback, ProgressListener statusCallback) {
        Logger.debug("loadCageResourcesAsync new thread");
        // Only the request is issued here; the downloads run later in
        // CageLoadResponseHandler.onSuccess, which reports success or error to completionCallback.
        BirdlandApi.getResources(
                GameSettings.userName,
                cageData.userCageId,
                GameSettings.apiBaseUrl,
                new CageLoadResponseHandler(cageData, statusCallback, completionCallback)
        );
    }

    /**
     * Loads assets for the given cage from the server response.
     */
    public static void loadCageResources(JSONObject response, Cage cageData, ProgressListener statusCallback) throws IOException, JSONException {
        Logger.debug("loadCageResources, Global.SIZE[0]: " + GameSettings.screenSize[0]);
        // statusCallback is optional; with null no progress text is sent, here or at any later
        // stage.
        if (statusCallback != null) {
            statusCallback.onProgress(
                    "" +
                            String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.loading_room_info))
            );
        }

        JSONArray items, images, birdsXml;

        // Every path in the response is relative: baseUrl is prefixed to each one to form the
        // download URL, while the relative path itself becomes the cache location.
        String baseUrl = response.getString("url");
        GameSettings.languageCode = baseUrl;

        if (statusCallback != null) {
            statusCallback.onProgress(
                    "" +
                            String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.loading_creatures))
            );
        }

        images = response.getJSONArray("birds");
        if (images.length() > 0) {
            // The cache root folder is taken from the first image of the first bird by cutting two
            // trailing segments: for "a/b/red/1.png", temp is "a/b/red" and accessToken becomes
            // "a/b". With no birds or no images the old value stays.
            JSONArray jsonArray = ((JSONObject) images.get(0))
                    .getJSONArray("images");

            if (jsonArray.length() > 0) {
                String temp = jsonArray.getString(0).substring(0,
                        jsonArray.getString(0).lastIndexOf('/'));
                String temp1 = temp.substring(0, temp.lastIndexOf('/'));
                GameSettings.accessToken = temp1;
            }
        }
        // Runs after accessToken is set, because it builds the folders to delete from that value.
        deleteCachedFiles();
        for (int i = 0; i < images.length(); i++) {
            JSONArray jsonArray = ((JSONObject) images.get(i))
                    .getJSONArray("images");

            String colorName = "";
            for (int j = 0; j < jsonArray.length(); j++) {
                String itemJson = jsonArray.getString(j);
                String temp = itemJson.substring(0,
                        itemJson.lastIndexOf("/"));
                // colorName is the folder holding the image: "a/b/red/1.png" gives temp "a/b/red"
                // and colorName "red".
                colorName = temp.substring(temp.lastIndexOf("/") + 1, temp
                        .length());
                // Images are fetched only for colors the cage actually holds, and only the first
                // matching parrot's fromEmbed flag decides; an embedded parrot needs no download.
                ArrayList<Parrot2> list = cageData.getParrotsOf(colorName);
                if (list.size() != 0) {
                    Parrot2 p = list.get(0);
                    if (!p.fromEmbed) {
                        String localPath = cachePath(itemJson);
                        downloadImageIfMissing(baseUrl
                                + jsonArray.get(j), localPath, null);
                    }
                }
            }
            // Uses the colorName of the last image in this bird's list; with an empty images array
            // it is still the empty string and the tasks are posted with it.
            queueBirdImage(colorName);
            queueEggImage(colorName);
        }

        if (statusCallback != null) {
            statusCallback.onProgress(
                    "" +
                            String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.loading_items))
            );
        }

        //DOWNLOAD ITEMS
        items = response.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject obj = items.getJSONObject(i);

            Cage.CageInfo shopInfo = new Cage.CageInfo();
            // An embed value of 1 marks an item shipped with the app, so its images are not
            // downloaded below; a missing key counts as 0.
            shopInfo.enabled = (obj.optInt("embed", 0) == 1);
            shopInfo.value = obj.getString("name");
            JSONArray jsonArray = obj.getJSONArray("images");

            // label is the folder of the first image, e.g. "x/items/lamp" for
            // "x/items/lamp/1.png"; an item with no images or a path without a slash throws here
            // and ends the whole load.
            shopInfo.label = jsonArray.getString(0).substring(0,
                    jsonArray.getString(0).lastIndexOf("/"));
            // Entries are keyed by item name, so a duplicate name replaces the earlier entry.
            cageData.itemsPaths.put(shopInfo.value, shopInfo);

            if (!shopInfo.enabled) {
                for (int k = 0; k < jsonArray.length(); k++) {
                    String localPath = cachePath(jsonArray.get(k));
                    downloadImageIfMissing(baseUrl + jsonArray.get(k),
                            localPath, null);
                }
            }
        }

        //DOWNLOAD BIRD XML
        {
            birdsXml = response.getJSONArray("birds_xmls");
            if (birdsXml.length() > 0) {
                // The folder of the first XML path is kept in GameSettings.deviceId; the XML files
                // then go through the same cached download as the images.
                String temp = birdsXml.getString(0).substring(0,
                        birdsXml.getString(0).lastIndexOf('/'));
                GameSettings.deviceId = temp;
            }

            for (int i = 0; i < birdsXml.length(); i++) {
                String xmlName = birdsXml.getString(i);
                String localPath = cachePath(xmlName);
                downloadImageIfMissing(baseUrl + xmlName, localPath,
                        null);
            }

        }

        if (statusCallback != null) {
            statusCallback.onProgress(
                    "" +
                            String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.loading_theme))
            );
        }

        //DOWNLOAD BACKGROUNDS
        JSONArray backgrounds = response.getJSONArray("backgrounds");
        // Only the last background survives the loop into cageData.status; with an empty array
        // status stays null.
        Cage.CageStatus status = null;
        for (int i = 0; i < backgrounds.length(); i++) {
            JSONObject obj = backgrounds.getJSONObject(i);
            status = new Cage.CageStatus();
            status.code = obj.optString("name", "1");
            // As with items, an embed of 1 skips downloading; a missing name defaults to "1".
            status.active = (obj.optInt("embed", 0) == 1);
            JSONArray jsonArray = obj.getJSONArray("images");

            if (!status.active) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    String localPath = cachePath(jsonArray.get(j));
                    downloadImageIfMissing(baseUrl + jsonArray.get(j),
                            localPath, null);
                }
            }
        }
        cageData.status = status;
        // Set only after every download above has finished without an exception; any exception
        // leaves resLoaded as this method found it.
        cageData.resLoaded = true;
    }

    public static void deleteCachedFiles() {
        int cachedShopDataVersion = GamePreferences.getInstance()
                .getShopItemsVersion();
        int newShopDataVersion = UserDataManager.getInstance().userData.config.shopItemsVersion;

        // Cached bird folders are removed only when the server's shop items version is newer than
        // the stored one; the listed names are folders under the accessToken cache root.
        if (cachedShopDataVersion < newShopDataVersion) {
            String[] names = UserDataManager.getInstance().userData.config.birdsToClearCache;

            for (int i = 0; i < names.length; i++) {
                final File res = new File(Environment
                        .getExternalStorageDirectory().getPath()
                        + "/Android/data/com.example.dinogame/.cache/"
                        + GameSettings.accessToken + "/" + names[i]);
                deleteRecursively(res);

            }
        }
    }

    public static void downloadBirdImages(JSONObject response) throws IOException, JSONException {
        String baseUrl = response.getString("url");
        JSONObject bird = response.getJSONObject("bird");
        JSONArray images = bird.getJSONArray("images");

        String colorName = "";
        for (int i = 0; i < images.length(); i++) {
            downloadImageIfMissing(baseUrl + images.get(i),
                    cachePath(images.get(i)), null);
            // The color is the parent folder of each image, so after the loop it is the last
            // image's color, and both shop tasks below use it.
            colorName = images.getString(i).substring(0,
                    images.getString(i).lastIndexOf("/"));
            colorName = colorName.substring(colorName.lastIndexOf("/") + 1,
                    colorName.length());
        }
        queueBirdImage(colorName);
        queueEggImage(colorName);
    }

    public static void loadBirdAsync(JSONObject response, Parrot2 bird, ResultCallback cd) {
        // With a null response no thread starts and the callback is never called.
        if (response != null)
            new Thread(new BirdLoadTask(response, bird, cd)).start();
    }

    public static void downloadItemImages(JSONObject response) throws IOException, JSONException {
        String baseUrl = response.getString("url");
        JSONObject item = response.getJSONObject("item");
        JSONArray images = item.getJSONArray("images");

        for (int i = 0; i < images.length(); i++) {
            downloadImageIfMissing(baseUrl + images.get(i),
                    cachePath(images.get(i)), null);
        }
    }

    public static void downloadBackgroundImages(JSONObject response) throws IOException, JSONException {
        String baseUrl = response.getString("url");
        JSONObject item = response.getJSONObject("background");
        JSONArray images = item.getJSONArray("images");

        for (int i = 0; i < images.length(); i++) {
            downloadImageIfMissing(baseUrl + images.get(i),
                    cachePath(images.get(i)), null);
        }
    }

    private static String cachePath(Object name) throws IOException {
        String cacheDir = "/Android/data/com.example.dinogame/.cache/";
        String localPath = cacheDir + name;
        // Both paths are made canonical so ".." segments are resolved. A name like "../x" lands
        // outside the cache folder and is rejected. A name that resolves to the cache folder
        // itself is also rejected, since a separator must follow base.
        String base = new File(Environment.getExternalStorageDirectory() + cacheDir).getCanonicalPath();
        String target = new File(Environment.getExternalStorageDirectory() + localPath).getCanonicalPath();
        if (!target.startsWith(base + File.separator)) {
            throw new IOException("Invalid resource path: " + name);
        }
        // The returned path is relative to the external storage root, the form
        // downloadImageIfMissing expects.
        return localPath;
    }

    public static File downloadImageIfMissing(String path, String localPathRelativeToSdcard, ProgressListener cd) throws IOException {
        File f = new File(
                Environment.getExternalStorageDirectory() + localPathRelativeToSdcard);
        // Only existence is checked, so a cached file is never refreshed; cd hears about a file
        // only when it is actually downloaded.
        if (!f.exists()) {
            String fileNameOnly = localPathRelativeToSdcard.substring(
                    localPathRelativeToSdcard.lastIndexOf("/") + 1,
                    localPathRelativeToSdcard.length());
            if (cd != null)
                cd.onProgress(String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.downloading_text_without_point)) + " " + fileNameOnly + " file..."
                );
            f = downloadImage(path, localPathRelativeToSdcard);
        }

        return f;
    }

    public static File downloadImage(final String path, final String localPathRelativeToSdcard) throws IOException {
        Logger.debugJoin("NetUtils.downloadImage()-", new Object[]{path + "?t=" + Math.random(), " dirRelativeToRoot:", localPathRelativeToSdcard});
        final long startTime = System.currentTimeMillis();
        // The remote path goes through GameSettings.serverUrl in openStream. The local path is
        // split at its last slash into the directory and file name that FileStore.writeFile takes.
        final InputStream in = openStream(path);
        String fileNameOnly = localPathRelativeToSdcard.substring(
                localPathRelativeToSdcard.lastIndexOf("/") + 1,
                localPathRelativeToSdcard.length());
        final File f = FileStore.writeFile(
                localPathRelativeToSdcard.substring(0,
                        localPathRelativeToSdcard.lastIndexOf("/")),
                fileNameOnly, in);
        Logger.debugJoin("~NetUtils.downloadImage()-", new Object[]{path, " downloadTime:", System.currentTimeMillis() - startTime});
        return f;
    }

    public static InputStream openStream(final String url) throws IOException {
        URL url2 = new URL(GameSettings.serverUrl(url));
        HttpURLConnection connection = (HttpURLConnection) url2
                .openConnection();
        // Caching is turned off before getInputStream, since request settings cannot change once
        // the connection is open.
        configureNoCache(connection);
        InputStream inputStream = new BufferedInputStream(connection
                .getInputStream());
        return inputStream;
    }

    public static void configureNoCache(HttpURLConnection connection) throws ProtocolException {
        // setDefaultUseCaches changes the default for URLConnections created later, not just this
        // one; setUseCaches covers this connection.
        connection.setDefaultUseCaches(false);

        connection.setAllowUserInteraction(true);
        connection.setUseCaches(false);

        connection.setRequestMethod("GET");

        // The three headers ask servers and proxies for a fresh copy rather than a cached one.
        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestProperty("Expires", "-1");
    }

    public static boolean deleteRecursively(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. Only the
        // top delete's result is returned, so a failed child shows up there as false.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                deleteRecursively(new File(file, children[i]));
            }
        }

        return file.delete();
    }

    public static boolean deleteFile(String fileName) {
        try {
            // Any exception from FileStore.delete is printed and turned into a false result.
            FileStore.delete(fileName, false);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // Resource can not be deleted;
        }
        return false;
    }

    public static Bitmap loadBitmap(String resourcePath, String pathRelativeToSdcard) {
        Bitmap bitmap = null;

        try {
            // The resource's file name is appended to the given folder, so pathRelativeToSdcard
            // should end with a slash. Any failure, including a download error, yields a null
            // bitmap.
            File imageFile = AssetDownloader.downloadImageIfMissing(resourcePath, pathRelativeToSdcard + AppUtils.getFileName(resourcePath), null);
            FileInputStream in = new FileInputStream(imageFile);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Posts task which downloads the shop image of given bird
     *
     * @param colorName
     */
    public static void queueBirdImage(String colorName) {
        // The download does not run here: the task is handed to DinoGame.postToRender, and its
        // errors are printed there and not reported back.
        DinoGame.getInstance().postToRender(new BirdImageDownloadTask(colorName));
    }

    /**
     * Posts task which downloads image for egg of given bird
     *
     * @param colorName
     */
    public static void queueEggImage(String colorName) {
        DinoGame.getInstance().postToRender(new EggImageDownloadTask(colorName));
    }

    public interface ProgressListener {
        void onProgress(String remark);
    }

    /**
     * Callback interface to use when you need of asynchronous bird load
     *
     * @see AssetDownloader#loadBirdAsync(org.json.JSONObject, garteto.cage.Parrot2, garteto.download.AssetDownloader.ResultCallback)
     */
    public interface ResultCallback {
        /**
         * Callback on bird load complete
         *
         * @param success boolean which indicates result of bird load. If <code>true</code> bird is loaded successfully
         *
         * @param userData the bird that was loaded
         */
        void onResult(boolean success, Object userData);
    }
}
