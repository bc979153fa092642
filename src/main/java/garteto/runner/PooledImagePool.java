/*
 * A libGDX Pool whose newObject goes through createImage, so each new pooled object is a fresh
 * PooledImage.
 */
package garteto.runner;

import com.badlogic.gdx.utils.Pool;

class PooledImagePool extends Pool {

	PooledImagePool(int initialCapacity, int max) {
		super(initialCapacity, max);
	}

	@Override
	protected Object newObject() {
		return createImage();
	}
	
	protected PooledImage createImage(){
		return new PooledImage();
	}	
}
