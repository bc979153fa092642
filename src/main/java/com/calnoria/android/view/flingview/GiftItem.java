/*
 * List cell that only stores the Gift record it displays, so click handlers can read it back with
 * getGiftData; it loads no images and keeps the constructing Context in a field.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.cage.Gift;

public class GiftItem extends RelativeLayout {
	
	
	private Gift giftData;
	private Context context;
	
	public GiftItem(Context context) {
		super(context);
		this.context = context;
	}

	public GiftItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public Gift getGiftData() {
		return giftData;
	}

	public void setGiftData(Gift giftData) {
		this.giftData = giftData;
	}
	
	
}
