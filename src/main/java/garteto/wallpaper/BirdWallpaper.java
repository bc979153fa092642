/*
 * Drives the live wallpaper's frame loop and keeps the running instance in a static field. create
 * stores the instance and builds a WallpaperScreen. Each render first drains queued Runnables,
 * then clears the colour buffer, draws the screen with the frame delta, and then ticks every
 * registered Tickable with that same delta. resume asks the database whether the wallpaper
 * changed. If it did, resume disposes the current screen and queues a SceneReloader, so the
 * replacement is built at the start of the next render.
 */
package garteto.wallpaper;

import android.util.Log;
import android.view.Display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.util.ArrayList;

import garteto.database.DatabaseManager;
import garteto.dialog2.Tickable;

public class BirdWallpaper extends WallpaperApplication {
	
	public static Display display;
	
	private static BirdWallpaper instance;
	
	private static boolean beforePreview; 
	
	public static BirdWallpaper getInstance() {
		return instance;
	}
	@Override
	public void create() {
		Log.i("BirdWallpaper","create");
		instance = this;
        startScreen();		
	}	 
	
	public WallpaperScreen screen;
	
	@Override
	public void render() {
		frameCount++;
		// Tasks run before drawing, so a SceneReloader queued by resume replaces the disposed
		// screen before screen.render touches it. A task that posts another task also has it run
		// in this same frame.
		while (pendingTasks.size() != 0) {
			Runnable task = (Runnable) pendingTasks.remove(0);
			task.run();
		}
		
		GL20 gl = Gdx.graphics.getGL20();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float delta = Gdx.graphics.getDeltaTime();
		if(screen != null)
		screen.render(delta);
		
		for (int i = 0; i < frameListeners.size(); i++) {
			Tickable t = (Tickable) frameListeners.get(i);
			t.update(delta);
		}
	}
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
	
	public void startScreen() {
		screen = new WallpaperScreen(this);
		screen.show();		
	}
	@Override
	public void pause() {
		Log.i("BirdWallpaper","pause");
		super.pause();
	}
	@Override
	public void resume() {
		Log.i("BirdWallpaper","resume");
		Log.i("BirdWallpaper","isBeforePreviewed:  "+ beforePreview);
		if(DatabaseManager.getInstance().consumeWallpaperChanged()){
			if(screen != null)
				screen.dispose();
			getInstance().postRunnable(new SceneReloader(this));
			
		}
		
		// The log line above prints the value left by the previous resume, because the flag is
		// only updated here.
		if(isPreview()){
			beforePreview = true;
		}else{
			beforePreview = false;
		}
		super.resume();
	}
	@Override
	public void dispose() {
		Log.i("BirdWallpaper","dispose");
		super.dispose();
		// After dispose, getInstance returns null.
		instance = null;	
	}
	
	
	
	
	ArrayList pendingTasks;
	
	public long frameCount;
	public BirdWallpaper(){
		pendingTasks = new ArrayList();
		frameListeners = new ArrayList();
	}
	
	
	public void postRunnable(Runnable task) {
		pendingTasks.add(task);
		
	}
	
	private ArrayList frameListeners;
	
	public void addFrameListener(Tickable r) {
		frameListeners.add(r);
	}
	
	public void removeFrameListener(Tickable r) {
		// addFrameListener accepts duplicates, and remove drops only the first occurrence.
		if (frameListeners.contains(r)) {
			frameListeners.remove(r);
		}
	}

}
