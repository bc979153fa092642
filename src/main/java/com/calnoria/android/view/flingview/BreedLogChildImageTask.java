/*
 * Background job that joins a prefix, a suffix and ".png" into an image URL, downloads that PNG
 * into the shop cache when it is not already there, and decodes it. It then posts the bitmap to
 * the main activity's UI thread through ChildPetImageSetter, which puts it in the owner item's
 * child image view. Any exception is only printed and nothing is posted, so the view keeps
 * whatever it showed before.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

class BreedLogChildImageTask implements Runnable { 
	final BreedLogItem owner;
	private final String prefix;
	private final String suffix;
	
	
	BreedLogChildImageTask(BreedLogItem owner,  String prefix, String suffix)
	{
		this.owner = owner;
		this.prefix = prefix;
		this.suffix = suffix;
		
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
			
			DinoGame.getInstance().mainActivity.runOnUiThread(new ChildPetImageSetter(this, bmp));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
}
