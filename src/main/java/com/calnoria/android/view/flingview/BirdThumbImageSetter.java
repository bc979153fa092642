package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

/**
 * UI-thread step that hands a decoded bird thumbnail to PetLabItem.showImage.
 */
class BirdThumbImageSetter implements Runnable
{
	final PetLabItem item;
	private final Bitmap bitmap;
	
	BirdThumbImageSetter (PetLabItem item, Bitmap bmp)
	{
		this.item = item;
		this.bitmap = bmp;
	}
	
	public void run()
	{
		item.showImage(bitmap);
	}
}
