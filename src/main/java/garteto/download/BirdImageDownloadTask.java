/*
 * Downloads the scaled shop picture of one bird, named by its color, into the .shopcache folder
 * unless it is already cached; errors are printed and dropped.
 */
package garteto.download;

import garteto.dialog2.AppUtils;

class BirdImageDownloadTask implements Runnable {
    private final String birdName;

    BirdImageDownloadTask(String colorName) {
        this.birdName = colorName;
    }

    @Override
    public void run() {
        String path = "http://static.game-assets.example/dinogame/birds/scaled/" + birdName + ".png";
        String localPath = "/Android/data/com.example.dinogame/.cache/.shopcache/" + AppUtils.getLastTwoPathParts(path);

        try {
            AssetDownloader.downloadImageIfMissing(path, localPath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
