/*
 * Asks the activity's PackageManager whether the device declares the live wallpaper system
 * feature.
 */
package garteto.wallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;

public class LiveWallpaperChecker {
	
	 public static boolean hasLiveWallpaperFeature(Activity activity) {
	    	return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
	}

}
