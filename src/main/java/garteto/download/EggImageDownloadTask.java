/*
 * Downloads the egg picture for one bird name into the .shopcache folder unless it is already
 * cached; errors are printed and dropped.
 */
package garteto.download;

import garteto.dialog2.AppUtils;

class EggImageDownloadTask implements Runnable {
    private final String eggName;

    EggImageDownloadTask(String colorName) {
        this.eggName = colorName;
    }

    @Override
    public void run() {
        String path = "http://static.game-assets.example/dinogame/resources/eggs/" + eggName + ".png";
        String localPath = "/Android/data/com.example.dinogame/.cache/.shopcache/" + AppUtils.getLastTwoPathParts(path);

        try {
            AssetDownloader.downloadImageIfMissing(path, localPath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
