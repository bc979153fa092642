/*
 * Reports live wallpaper support. Devices below API level 5 (ECLAIR) get false, and the rest defer
 * to the package manager's feature check.
 */
package garteto.wallpaper;

import android.app.Activity;
import android.os.Build;

public class WallpaperSupport {

    public static boolean isLiveWallpaperSupported(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk < Build.VERSION_CODES.ECLAIR) {
            return false;
        }

        return LiveWallpaperChecker.hasLiveWallpaperFeature(activity);
    }

}
