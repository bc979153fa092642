// Replacement of the tween engine copy the code keeps as garteto.tween.TweenAction: UTE's Tween
// (aurelienribon.tweenengine.Tween) under the second naming. It is a Tween2 whose factories return
// TweenAction, so the callers' casts to TweenAction hold.
package garteto.tween;

import garteto.b.j;

public class TweenAction extends Tween2 {

	TweenAction(aurelienribon.tweenengine.Tween tween) {
		super(tween);
	}

	public static TweenAction to(Object target, int type, float duration) {
		return new TweenAction(engineTo(target, type, duration));
	}

	public static TweenAction call(j callback) {
		TweenAction action = new TweenAction(engineCall());
		action.setCallback(callback);
		return action;
	}
}
