/*
 * Species info panel that loads its picture with an AsyncTask. loadSpecieImage starts a
 * SpecieImageTask, whose background step downloads a scaled image named by the key into the shop
 * cache and decodes it. The task's post-execute step then runs on the UI thread and puts the
 * result in dinoSelectorImg.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.dinogame.R;

import java.io.File;
import java.io.FileInputStream;

import garteto.cage.Specie;
import garteto.dialog2.AppUtils;
import garteto.download.AssetDownloader;

public class ItemInfoSelector extends RelativeLayout {
	
	/**
	 * Holds only the most recent task started by loadSpecieImage.
	 */
	private SpecieImageTask loadTask; 
	private Specie specieInfoData;
	
	public Specie getSpecieInfoData() {
		return specieInfoData;
	}

	public void setSpecieInfoData(Specie specie) {
		this.specieInfoData = specie;
	}

	public ItemInfoSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemInfoSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemInfoSelector(Context context) {
		super(context);
	}
	
	public void loadSpecieImage(String lowercaseName, String capitalName)
	{
		// The first argument becomes the image key used in the URL; the second is stored as the
		// task's name.
		loadTask = new SpecieImageTask(lowercaseName, capitalName);
		loadTask.execute();
	}
	
	
	
	public class SpecieImageTask extends AsyncTask<Void, Void, Bitmap>
	{
		private Context context;
		private String name;
		private String imageKey;
		
		SpecieImageTask (String key, String n)
		{
			name = n;
			imageKey = key;
			context = context;
		}
		
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected Bitmap doInBackground(Void... params) {
			return decodeImage(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap bmp) {
			
			// Runs on the UI thread; bmp is null when the download or the decode failed, and that
			// null is passed on to the view.
			this.setImage(bmp);
		}
		
		protected Bitmap decodeImage(Void... params)
		{
			String imageUrl = "http://static.game-assets.example/dinogame/birds/scaled/"+imageKey+".png";    
			
			String targetPath;
			// Stays null if any step throws, and onPostExecute then receives that null.
			Bitmap bmp = null;
			try {
				targetPath = "/Android/data/com.calnoria.dinogame/.cache/.shopcache/"+AppUtils.getLastTwoPathParts(imageUrl);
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
			}
			
			
			return bmp;
			
		}
		
		protected void setImage(Bitmap bmp)
		{
			ImageView imgView = (ImageView)findViewById(R.id.dinoSelectorImg);
			imgView.setImageBitmap(bmp);
		}
	}
	
}
