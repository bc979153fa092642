// Replacement of the tween engine copy the code keeps as garteto.easing.DropEasing: a bouncing
// landing, UTE's Bounce.OUT.
package garteto.easing;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Bounce;

public final class DropEasing {

	public static final TweenEquation OUT = Bounce.OUT;

	private DropEasing() {
	}
}
