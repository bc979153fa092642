/*
 * Queued task that makes the wallpaper build and show a new WallpaperScreen.
 */
package garteto.wallpaper;

class SceneReloader implements Runnable {
    final BirdWallpaper screen;

	SceneReloader(BirdWallpaper screen) {
        this.screen = screen;
    }

	@Override
	public void run() {
		screen.startScreen();
		
	} 
 }
