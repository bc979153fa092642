// Replacement of the tween engine copy the code keeps as garteto.tween.ActionEvent (its BaseTween
// under the second naming): the source handed to ActionCallback, i.e. a Tween2, TweenAction, Tween
// or TweenSequence.
package garteto.tween;

import aurelienribon.tweenengine.BaseTween;

public abstract class ActionEvent extends garteto.b.a {

	protected ActionEvent(BaseTween<?> base) {
		super(base);
	}
}
