/*
 * Pet lab list cell whose setBirdData fixes a scaled image URL from the bird id. loadBirdImage and
 * loadBirdThumb both download that same file into the shop cache when it is missing and decode it.
 * They then post the bitmap to the UI thread through different setters, one for the flipped image
 * and one for the thumbnail. showImage fills petImg and keeps the bitmap, and flipBitmap mirrors
 * an image horizontally.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;

import garteto.cage.Parrot2;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

public class PetLabItem extends RelativeLayout {
	
	private Parrot2 birdData;
	/**
	 * Only stored and returned through the getter and setter; nothing else in this class reads it.
	 */
	private boolean blockedFlag = false;
	private Context context;
	private String imageUrl;
	
	/**
	 * Set by showImage and null before any image has been shown.
	 */
	private Bitmap imgBmp;
	
	public boolean getBlockedFlag() {
		return blockedFlag;
	}

	public void setBlockedFlag(boolean blockedFlag) {
		this.blockedFlag = blockedFlag;
	}

	public Parrot2 getBirdData() {
		return birdData;
	}
	

	public Bitmap getImgBmp() {
		return imgBmp;
	}

	public PetLabItem(Context context) {
		super(context);
		this.context = context;
	}

	public PetLabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PetLabItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setBirdData(Parrot2 bird)
	{
		this.birdData = bird;
		
		// Both load methods read this URL, so bird data must be set before either of them runs.
		this.imageUrl = "http://static.game-assets.example/dinogame/birds/scaled/"+bird.parrotId+".png";
		
	}
	
	public void loadBirdImage()
	{
		
		try {
			String targetPath;
			targetPath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts(imageUrl);
			File f = AssetDownloader.downloadImageIfMissing(imageUrl, targetPath, null);
			FileInputStream in = new FileInputStream(f);
			Bitmap image;
			try {
				image = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			
			DinoGame.getInstance().mainActivity.runOnUiThread(new FlippedBirdImageSetter(this, image));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	public void loadBirdThumb()
	{
		
		try {
			String targetPath;
			targetPath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts(imageUrl);
			File f = AssetDownloader.downloadImageIfMissing(imageUrl, targetPath, null);
			FileInputStream in = new FileInputStream(f);
			Bitmap image;
			try {
				image = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			
			// The two load methods differ only in which setter receives the decoded bitmap.
			DinoGame.getInstance().mainActivity.runOnUiThread(new BirdThumbImageSetter(this, image));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	public Bitmap flipBitmap(Bitmap source)
	{
		Matrix m = new Matrix();
        // A scale of -1 on x and 1 on y mirrors the image left to right; createBitmap returns a
        // bitmap of the source's width and height, and the final true turns on filtering.
        m.postScale(-1, 1);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
		
	}
	
	public void showImage(Bitmap bitmap)
	{
		ImageView imgView = (ImageView)findViewById(R.id.petImg);
		imgView.setImageBitmap(bitmap);
		this.imgBmp = bitmap;
	}
	
}
