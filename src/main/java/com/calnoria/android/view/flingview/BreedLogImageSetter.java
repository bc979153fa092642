/*
 * UI-thread step of BreedLogImageTask that passes the decoded bitmap, and the view id the task
 * carried, to the owning BreedLogItem's setImageById.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class BreedLogImageSetter implements Runnable
{
	final BreedLogImageTask owner;
	private final Bitmap bitmap;
	private final int index;
	
	BreedLogImageSetter (BreedLogImageTask owner, Bitmap bmp, int index)
	{
		this.owner = owner;
		this.bitmap = bmp;
		this.index = index;
	}
	
	public void run()
	{
		owner.owner.setImageById(bitmap, index);
	}
}
