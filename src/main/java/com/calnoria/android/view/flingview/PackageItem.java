package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.cage.Dialog2;

/**
 * List cell that only carries its Dialog2 record. setPackageItemData and getPackageItemData store
 * it and return it. No image is loaded.
 */
public class PackageItem extends RelativeLayout {
	
	private Dialog2 packageItemData;
	private Context context;
	public PackageItem(Context context) {
		super(context);
		this.context = context;
	}

	public PackageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PackageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setPackageItemData(Dialog2 item)
	{
		this.packageItemData = item;
	}
	public Dialog2 getPackageItemData()
	{
		return this.packageItemData;
	}
	

}
