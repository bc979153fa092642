/*
 * doInBackground fetches and decodes the picture and returns it, or null on failure; onPostExecute
 * then shows either that bitmap or the loader's fallbackRes.
 */
package garteto.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

/**
 * Downloads the image, unless it is already cached, and decodes it off the UI thread; the view is
 * set on the UI thread.
 */
class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private final ImageLoader loader;
	private final String url;
	private final ImageView view;

	ImageLoadTask(ImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			File file = AssetDownloader.downloadImageIfMissing(url, "/Android/data/com.calnoria.dinogame/.cache/.shopcache/" + AppUtils.getLastTwoPathParts(url), null);
			FileInputStream in = new FileInputStream(file);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closing in finally releases the file even when decoding throws.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether in download, opening or decoding, gives null, as does data
			// BitmapFactory cannot decode; either way the fallback image is shown.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(loader.fallbackRes);
		}
	}
}
