// Replacement of the tween engine copy the code keeps as garteto.b.l (its TweenManager): hands on
// to aurelienribon.tweenengine.TweenManager.
package garteto.b;

import aurelienribon.tweenengine.TweenManager;

public class l {

	final TweenManager manager = new TweenManager();

	/** Advances every tween by delta seconds. */
	public void a(float delta) {
		manager.update(delta);
	}

	public boolean isTweening(Object target) {
		return manager.containsTarget(target);
	}

	public boolean isAttached(Object target) {
		return manager.containsTarget(target);
	}

	public void killTweens(Object target) {
		manager.killTarget(target);
	}
}
