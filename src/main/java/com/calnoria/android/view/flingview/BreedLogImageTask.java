/*
 * Background job that works like the child-image task but also carries a view id. It joins prefix,
 * suffix and ".png" into a URL, downloads the image into the shop cache when it is missing, and
 * decodes it. It then posts a BreedLogImageSetter so the bitmap lands in the ImageView with that
 * id. Exceptions are printed and nothing is posted.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

class BreedLogImageTask implements Runnable { 
	final BreedLogItem owner;
	private final String prefix;
	private final String suffix;
	/**
	 * Id of the ImageView in the owner's layout that receives the bitmap; it is passed to the
	 * setter unchanged.
	 */
	private final int index;
	
	BreedLogImageTask(BreedLogItem owner,  String prefix, String suffix, int index)
	{
		this.owner = owner;
		this.prefix = prefix;
		this.suffix = suffix;
		this.index = index;
	}
	
	public void run()
	{
		String imageUrl = prefix+suffix+".png";

		try {
			String targetPath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts(imageUrl);
			File f = AssetDownloader.downloadImageIfMissing(imageUrl, targetPath, null);
			
			FileInputStream in = new FileInputStream(f);
			Bitmap bmp;
			try {
				bmp = BitmapFactory
						.decodeStream(in);
			} finally {
				in.close();
			}
			
			DinoGame.getInstance().mainActivity.runOnUiThread(new BreedLogImageSetter(this, bmp, index));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
}
