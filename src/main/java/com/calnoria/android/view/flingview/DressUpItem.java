/*
 * Dress-up list cell whose bird record fixes an image URL from the record's id. loadImage
 * downloads that file into the shop cache when it is absent, has the current DressUpDialog decode
 * it, and posts the result to the UI thread. On the UI thread, showImage places the bitmap in
 * ponyImg and keeps a reference to it.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.io.File;

import garteto.cage.Parrot2;
import garteto.dialog.DressUpDialog;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

public class DressUpItem extends RelativeLayout {
	
	
	private Context context;
	private Parrot2 ponyData;
	
	private Bitmap image;
	
	public Parrot2 getPonyData() {
		return ponyData;
	}

	private String imageUrl;

	public void setPonyData(Parrot2 ponyData ) {
		this.ponyData = ponyData;
		// loadImage reads this URL to build its cache path, so this setter has to run before it.
		imageUrl = "http://static.game-assets.example/dinogame/birds/"+ponyData.parrotId+".png";
	}

	public DressUpItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public DressUpItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DressUpItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public void loadImage()
	{
		try {
			String targetPath;
			targetPath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts(imageUrl);
			File f = AssetDownloader.downloadImageIfMissing(imageUrl, targetPath, null);
			
			// Decoding is handed to the dialog's loadBitmap, with this item passed in;
			// DressUpDialog.current must be set when this runs.
			Bitmap image = DressUpDialog.current.loadBitmap(targetPath, f, this);
			
			DinoGame.getInstance().mainActivity.runOnUiThread(new DressUpImageSetter(this, image));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showImage(Bitmap bitmap)
	{
		ImageView imgView = (ImageView)findViewById(R.id.ponyImg);
		imgView.setImageBitmap(bitmap);
		this.image = bitmap;
	}
}
