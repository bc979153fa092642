/*
 * Images built on the game screen's shining-star region; initPool resets poolSize to 90 and
 * creates a PooledImagePool with that capacity and maximum.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import garteto.atlas.GameScreen;

public class PooledImage extends Image {
	PooledImage(){
		super(GameScreen.instance.shiningStarRegion);
	}
	
	public static int poolSize = 90;
	
	private static Pool pool;
	
	public static void initPool(){
		poolSize = 90;
		pool = new PooledImagePool(poolSize, poolSize);
	}
}
