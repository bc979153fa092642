package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

/**
 * UI-thread step that shows the bird image mirrored, so the bird faces the other way.
 */
class FlippedBirdImageSetter implements Runnable
{
	final PetLabItem item;
	private final Bitmap bitmap;
	
	FlippedBirdImageSetter (PetLabItem item, Bitmap bmp)
	{
		this.item = item;
		this.bitmap = bmp;
	}
	
	public void run()
	{
		item.showImage(item.flipBitmap(bitmap));
	}
}
