/*
 * Worker thread that fetches the image of the collection 1 reward item and decodes it into the
 * EasterInventoryDialog's background field. It then posts a SetImageRunnable so the image is shown
 * on the UI thread.
 */
package garteto.dialog;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import garteto.breeding.ValuesManager;
import garteto.download.AssetDownloader;
import garteto.dialog2.AppUtils;

class ShopImageLoader extends Thread {
	final EasterInventoryDialog dialog;

	ShopImageLoader(EasterInventoryDialog shopdialog) {
		super();
		dialog = shopdialog;
	}

	public void run() {
		File file = null;
		// The URL and the cache path both come from the reward item id held by ValuesManager.
		String url = "http://cdn.assets.example/dinogame/items/"
				+ ValuesManager.getInstance().getItem(1).item + ".png";

		String relPath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/"
				+ AppUtils.getLastTwoPathParts(url);
		try {

			file = AssetDownloader.downloadImageIfMissing(url, relPath, null);
			FileInputStream in = new FileInputStream(file);
			try {
				dialog.background = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			// Only the view lookup happens on this thread, and setting the bitmap is left to the
			// UI thread.
			ImageView bgView = (ImageView) dialog.findViewById(R.id.bg_cont);
			DinoGame.getInstance().runOnUi(new SetImageRunnable(this, bgView));
		}

		catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// After a read or other failure the cached file is deleted, so it is not kept for
			// later loads.
			if (file != null)
				AssetDownloader.deleteFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null)
				AssetDownloader.deleteFile(file.getPath());
		}
	}
}
