package garteto.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads images from URLs into ImageViews through the shop image cache. A view whose image can not
 * be fetched or decoded shows the fallback drawable instead.
 */
public class ImageLoader {
	final Context context;
	final int fallbackRes;

	public ImageLoader(Context context, int fallbackRes) {
		this.context = context;
		this.fallbackRes = fallbackRes;
	}

	public void displayImage(String url, ImageView view) {
		new ImageLoadTask(this, url, view).execute();
	}
}
