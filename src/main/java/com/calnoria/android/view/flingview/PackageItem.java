package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.cage.PackageEntry;

/**
 * List cell that only carries its PackageEntry record. setPackageItemData and getPackageItemData store
 * it and return it. No image is loaded.
 */
public class PackageItem extends RelativeLayout {
	
	private PackageEntry packageItemData;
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
	
	public void setPackageItemData(PackageEntry item)
	{
		this.packageItemData = item;
	}
	public PackageEntry getPackageItemData()
	{
		return this.packageItemData;
	}
	

}
