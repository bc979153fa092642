/*
 * Runs on the UI thread with a bitmap from ImageLoadHandler, hands it to the item, and invalidates
 * the item so it redraws.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class ImageUpdateTask implements Runnable
{
	private final FlingerItem item;
	private final Bitmap bitmap;
	
	final ImageLoadHandler handler;
	
	ImageUpdateTask (ImageLoadHandler handler, FlingerItem item, Bitmap bmp)
	{
		this.handler = handler;
		this.item = item;
		this.bitmap = bmp;
	}
	
	public void run()
	{
		item.onBitmapLoaded(bitmap);
		item.invalidate();
	}
}
