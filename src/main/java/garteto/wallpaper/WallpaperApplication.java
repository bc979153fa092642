/*
 * Base listener for the libGDX Android wallpaper backend that remembers the preview flag the
 * backend reports. Its lifecycle callbacks only log or do nothing, and the offset and icon
 * callbacks are ignored. Subclasses override the lifecycle methods and call up to these.
 */
package garteto.wallpaper;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public abstract class WallpaperApplication implements ApplicationListener, AndroidWallpaperListener {
  /** true if we're in preview mode and not on a real wallpaper **/
  private boolean previewMode;
  
  public boolean isPreview(){
    return previewMode;
  } 
  
  @Override
  public void previewStateChange(boolean isPreview){
    // Updated by the backend on each preview change; BirdWallpaper.resume reads it through
    // isPreview.
    previewMode = isPreview;
  }
  
  /**
   * Home-screen scroll offsets are ignored, so the wallpaper does not pan.
   */
  @Override
  public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset){
  }
  
  @Override
  public void iconDropped(int x, int y){
  }
  
    
  @Override
  public void create(){
    Log.i("WallpaperApplication","create");
  }
  @Override
public void resume(){
    Log.i("WallpaperApplication","resume");
  }
  @Override
public void render(){
    
  }
  @Override
public void resize(int width,int height){
    
  }
  @Override
public void pause(){
    Log.i("WallpaperApplication","pause");
  }
  @Override
public void dispose(){
    Log.i("WallpaperApplication","dispose");
  }
  
  
  
};
