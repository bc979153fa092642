/*
 * UI-thread step that passes a bitmap loaded by DressUpItem.loadImage to that item's showImage.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class DressUpImageSetter implements Runnable
{
	final DressUpItem ditem;
	private final Bitmap bitmap;
	
	DressUpImageSetter (DressUpItem item, Bitmap bmp)
	{
		this.ditem = item;
		this.bitmap = bmp;
	}
	
	public void run()
	{
		ditem.showImage(bitmap);
	}
}
