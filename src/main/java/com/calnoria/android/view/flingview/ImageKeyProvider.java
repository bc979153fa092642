/*
 * Data behind a shop grid item; ImageLoadHandler uses the returned key directly as the image URL.
 */
package com.calnoria.android.view.flingview;

public interface ImageKeyProvider {

	String getImageKey();
}
