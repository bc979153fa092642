/*
 * Breed log list cell that stores its lineage and child records and starts image loads. Each load
 * method builds a task and posts it through DinoGame's postToRender, and that task later calls
 * back on the UI thread to fill an ImageView in this layout.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.UserDataManager;
import garteto.cage.ParrotLineage;
import garteto.cage.Parrot2;

public class BreedLogItem extends RelativeLayout {
	
	private ParrotLineage breedLogData;
	private Parrot2 childData;
	
	public BreedLogItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public void setBreedLogData(ParrotLineage breedLogData)
	{
		this.breedLogData = breedLogData;
	}
	public ParrotLineage getBreedLogData()
	{
		return this.breedLogData;
	}
	
	public void setChildData(Parrot2 child)
	{
		this.childData = child;
	}
	
	public Parrot2 getChildData()
	{
		return childData;
	}
	
	public void loadBreedLogImage(String imgName, int imgViewId, String prefix)
	{
		// The argument order differs from the parameters: imgName becomes the task's suffix and
		// imgViewId becomes its target view id.
		BreedLogImageTask task = new BreedLogImageTask(this, prefix, imgName, imgViewId);
		DinoGame.getInstance().postToRender(task);
	}
	
	public void loadChildImage(String imgName,  String prefix)
	{
		UserDataManager.getInstance().getCurrentParrot();
		BreedLogChildImageTask task = new BreedLogChildImageTask(this, prefix, imgName);
		DinoGame.getInstance().postToRender(task);
	}
	
	public void setImageById(Bitmap bmp, int imageId)
	{
		// Called on the UI thread by BreedLogImageSetter; imageId must name an ImageView inside
		// this layout, or the cast or the call fails.
		ImageView imgView = (ImageView) this.findViewById(imageId);
		imgView.setImageBitmap(bmp);
	}
}
