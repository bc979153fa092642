package garteto.wallpaper;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import garteto.database.DatabaseManager;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;

/**
 * Live wallpaper service that runs BirdWallpaper on libGDX's live-wallpaper backend.
 */
public class BirdWallpaperService extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		// The wallpaper reads the display orientation, the asset size and the wallpaper table the
		// game updates, so all three are set up before the listener starts.
		BirdWallpaper.display = getWindowManager().getDefaultDisplay();
		int[] resolution = AppUtils.getResolution(this);
		GameSettings.screenSize[0] = resolution[0];
		GameSettings.screenSize[1] = resolution[1];
		DatabaseManager.getInstance().initialize(getApplicationContext());

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		initialize(new BirdWallpaper(), cfg);
	}
}
