// Replacement of the tween engine copy the code keeps as garteto.b.f (its Tween statics): hands on
// to the static settings of aurelienribon.tweenengine.Tween.
package garteto.b;

import aurelienribon.tweenengine.Tween;
import garteto.tween.Accessor;

public final class f {

	private f() {
	}

	/** Waypoint limit, at least 5: the engine's default of 0 makes waypoint() throw. */
	public static void e(int limit) {
		Tween.setWaypointsLimit(Math.max(5, limit));
	}

	public static void a(Class<?> type, Accessor<?> accessor) {
		Tween.registerAccessor(type, accessor);
	}
}
