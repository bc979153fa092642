/*
 * Handler bound to ShopGridPager's image thread. Each message carries a FlingerItem, and the
 * item's image key is downloaded, decoded and returned to the UI thread through ImageUpdateTask.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;

import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

// Loads shop item images on the background looper and hands them to the UI thread.
class ImageLoadHandler extends Handler {
	ImageLoadHandler(ShopGridPager pager, Looper looper)
	{
		super(looper);
		shop = pager;
	}
	
	final ShopGridPager shop;

	

	@Override
	public void handleMessage(Message msg) {

			final FlingerItem item = (FlingerItem) msg.obj;

			// Items that are already loading or already hold a bitmap are skipped, so duplicate
			// messages for the same item do no work.
			if (item.loading || item.bitmapLoaded)
				return;

			String imageUrl = null;
			if (item.getData() != null)
				imageUrl = item.getData().getImageKey();

			if (imageUrl != null)
			{
				// Set before the download starts, so messages for this item that arrive while it
				// runs are dropped by the check above.
				item.loading = true;
				String targetPath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts(imageUrl);
				Bitmap bmp;
				try {
					File f = AssetDownloader.downloadImageIfMissing(imageUrl, targetPath, null);

					FileInputStream in = new FileInputStream(f);
					try {
						bmp = BitmapFactory
								.decodeStream(in);
					} finally {
						in.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// On any failure the no_image drawable is used instead, so the item still
					// receives a bitmap.
					bmp = BitmapFactory.decodeResource(shop.activity.getResources(), R.drawable.no_image);
				}
				shop.activity.runOnUiThread(new ImageUpdateTask(this, item, bmp));
			}
	}
};
