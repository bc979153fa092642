/*
 * Runs on the UI thread after BreedLogChildImageTask has decoded a bitmap, and places it in the
 * childPetImg view of the task's owning BreedLogItem.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calnoria.dinogame.R;

class ChildPetImageSetter implements Runnable
{
	final BreedLogChildImageTask task;
	private final Bitmap bitmap;
	
	ChildPetImageSetter (BreedLogChildImageTask task, Bitmap bmp)
	{
		this.task = task;
		this.bitmap = bmp;
	}
	
	public void run()
	{
		ImageView imgView = (ImageView)task.owner.findViewById(R.id.childPetImg);
		imgView.setImageBitmap(bitmap);
	}
}
