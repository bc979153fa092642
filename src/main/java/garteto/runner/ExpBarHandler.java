/*
 * Tween callback for an ExpBar that notifies the bar's listener, if one is set, and then detaches
 * the bar.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ExpBarHandler implements TweenCallback {

	final ExpBar owner;
	
	ExpBarHandler(ExpBar dialog) {
		owner = dialog;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		if (owner.listener != null) owner.listener.onComplete();
		owner.remove();
	}

}
