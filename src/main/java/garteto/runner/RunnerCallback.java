/*
 * Tween callback that ends a runner's jump: it clears animating and resets the skeleton's time
 * scale to speed/150.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RunnerCallback implements TweenCallback {
	final RunnerActor owner;
	
	RunnerCallback (RunnerActor owner){
		this.owner = owner;
	}
	
	@Override
	public void onEvent(int what, BaseTween<?> e) {
		owner.animating = false;
		owner.skeleton.setTimeScale(owner.speed /150f);
	}
}
