/*
 * Elixir list cell that derives an image URL from the elixir id in setElixirData. loadImage blocks
 * on the download and the decode, then posts the bitmap to the UI thread. showImage puts the
 * bitmap in elixirImg and keeps it for getImgBmp.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;

import garteto.cage.ElixirData;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

public class ElixirItem extends RelativeLayout {
	
	private ElixirData elixirData;
	
	private boolean loaded = false;
	
	private Context context;
	
	private String imageUrl;
	
	/**
	 * Null until showImage has run on the UI thread.
	 */
	private Bitmap imgBmp;
	
	public ElixirData getElixirData() {
		return elixirData;
	}
	

	public Bitmap getImgBmp() {
		return imgBmp;
	}
	
	public ElixirItem(Context context) {
		super(context);
		this.context = context;
	}

	public ElixirItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	public ElixirItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setElixirData(ElixirData elixirData) {
		this.elixirData = elixirData;
		
		// loadImage builds its cache path from this URL, so elixir data has to be set first.
		imageUrl = "http://static.game-assets.example/dinogame/resources/elixir/"+elixirData.id+".png";
		
	}
	
	public void loadImage()
	{
		
		try {
			String targetPath;
			// Unlike the other cells, this one caches directly under .cache rather than in the
			// .shopcache subfolder.
			targetPath = "/Android/data/com.calnoria.dinogame/.cache/"+AppUtils.getLastTwoPathParts(imageUrl);
			File f = AssetDownloader.downloadImageIfMissing(imageUrl, targetPath, null);
			
			FileInputStream in = new FileInputStream(f);
			Bitmap image;
			try {
				image = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			
			// The view is changed on the UI thread, which Android requires; a failed download or
			// decode is only printed and posts nothing.
			DinoGame.getInstance().mainActivity.runOnUiThread(new ElixirImageSetter(this, image));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void showImage(Bitmap bitmap)
	{
		ImageView imgView = (ImageView)findViewById(R.id.elixirImg);
		imgView.setImageBitmap(bitmap);
		this.imgBmp = bitmap;
	}
	
}
