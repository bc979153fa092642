// Replacement of the tween engine copy the code keeps as garteto.easing.Easing: its easing
// equations as UTE's TweenEquation (aurelienribon.tweenengine.equations), the type ease() takes.
package garteto.easing;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.equations.Sine;

public final class Easing {

	public static final TweenEquation EASE_IN = Quad.IN;
	public static final TweenEquation EASE_OUT = Quad.OUT;
	public static final TweenEquation EASE_IN_OUT = Quad.INOUT;
	public static final TweenEquation SMOOTH = Sine.INOUT;
	/** Rising, slowing towards the top. */
	public static final TweenEquation UP = Quad.OUT;
	/** Falling, speeding up towards the bottom. */
	public static final TweenEquation DOWN = Quad.IN;
	public static final TweenEquation easeIn = Quad.IN;
	public static final TweenEquation easeOut = Quad.OUT;

	private Easing() {
	}
}
