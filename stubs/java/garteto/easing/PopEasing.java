// Replacement of the tween engine copy the code keeps as garteto.easing.PopEasing: an overshooting
// ease out, UTE's Back.OUT.
package garteto.easing;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Back;

public final class PopEasing {

	public static final TweenEquation EASE_OUT = Back.OUT;

	private PopEasing() {
	}
}
