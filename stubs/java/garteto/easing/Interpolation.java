// Replacement of the tween engine copy the code keeps as garteto.easing.Interpolation: smooth
// start and stop, UTE's Sine.INOUT.
package garteto.easing;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Sine;

public final class Interpolation {

	public static final TweenEquation smooth = Sine.INOUT;

	private Interpolation() {
	}
}
