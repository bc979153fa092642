/*
 * UI-thread step that passes a bitmap decoded by ElixirItem.loadImage to that item's showImage.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class ElixirImageSetter implements Runnable
{
	final ElixirItem item;
	private final Bitmap bitmap;
	
	ElixirImageSetter (ElixirItem item, Bitmap bmp)
	{
		this.item = item;
		this.bitmap = bmp;
	}
	
	public void run()
	{
		item.showImage(bitmap);
	}
}
