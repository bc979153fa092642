/*
 * Stand-in (test only): a Robolectric shadow of android.service.wallpaper.WallpaperService.Engine.
 * Under Robolectric no system attaches a wallpaper engine (binding the service's attach needs
 * WallpaperManager, which Robolectric cannot load for SDK 35), so the engine's isPreview would
 * read a connection that is null. attach does what the system's attach and first layout do for
 * the engine: onCreate with its surface holder, onSurfaceCreated, onSurfaceChanged with the
 * display's size, then reports it visible; isPreview answers false (the home screen's wallpaper,
 * not the chooser's preview) and isVisible what was reported. detach hides it and destroys its surface and the engine, as the system does.
 */
package standin.renderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {

	private boolean visible;

	@Implementation
	protected boolean isPreview() {
		return false;
	}

	@Implementation
	protected boolean isVisible() {
		return visible;
	}

	/** Makes the service's engine and attaches it as the home screen's wallpaper. */
	public static WallpaperService.Engine attach(WallpaperService service) {
		WallpaperService.Engine engine = service.onCreateEngine();
		ShadowWallpaperEngine shadow = Shadow.extract(engine);
		DisplayMetrics metrics = service.getResources().getDisplayMetrics();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, metrics.widthPixels, metrics.heightPixels);
		shadow.visible = true;
		engine.onVisibilityChanged(true);
		return engine;
	}

	public static void detach(WallpaperService.Engine engine) {
		ShadowWallpaperEngine shadow = Shadow.extract(engine);
		shadow.visible = false;
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
	}
}
