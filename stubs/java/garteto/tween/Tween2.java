// Replacement of the tween engine copy the code keeps as garteto.tween.Tween2: hands on to UTE's
// Tween (aurelienribon.tweenengine.Tween, final, so wrapped). Tween types follow
// garteto.gamestage.ActorAccessor. Every setter returns this, before and after start, so
// `.start(m).setCallback(cb)` still attaches the callback.
package garteto.tween;

import aurelienribon.tweenengine.TweenEquation;
import garteto.b.j;
import garteto.b.l;

public class Tween2 extends ActionEvent {

	final aurelienribon.tweenengine.Tween tween;

	Tween2(aurelienribon.tweenengine.Tween tween) {
		super(tween);
		this.tween = tween;
	}

	/** A tween of the target towards 0 unless a target setter says otherwise. */
	static aurelienribon.tweenengine.Tween engineTo(Object target, int type, float duration) {
		return aurelienribon.tweenengine.Tween.to(target, type, duration).target(0f, 0f, 0f);
	}

	/** An empty tween whose only job is to call back after its delay. */
	static aurelienribon.tweenengine.Tween engineCall() {
		return aurelienribon.tweenengine.Tween.call((type, source) -> {
		});
	}

	public static Tween2 to(Object target, int type, float duration) {
		return new Tween2(engineTo(target, type, duration));
	}

	public static Tween2 call(j callback) {
		return new Tween2(engineCall()).setCallback(callback);
	}

	public static Tween2 action(j callback) {
		return call(callback);
	}

	public static Tween2 delayed(j callback) {
		return call(callback);
	}

	public static Tween2 timer(j callback) {
		return call(callback);
	}

	public Tween2 target(float value) {
		tween.target(value);
		return this;
	}

	public Tween2 target(float x, float y) {
		tween.target(x, y);
		return this;
	}

	public Tween2 targetPair(float x, float y) {
		return target(x, y);
	}

	public Tween2 targetTriple(float x, float y, float z) {
		tween.target(x, y, z);
		return this;
	}

	public Tween2 targetValue(float value) {
		return target(value);
	}

	public Tween2 scaleTo(float x, float y) {
		return target(x, y);
	}

	public Tween2 scale(float x, float y) {
		return target(x, y);
	}

	public Tween2 alpha(float value) {
		return target(value);
	}

	public Tween2 fadeTo(float value) {
		return target(value);
	}

	public Tween2 targetRelative(float x, float y) {
		tween.targetRelative(x, y);
		return this;
	}

	public Tween2 offset(float x, float y) {
		return targetRelative(x, y);
	}

	public Tween2 moveBy(float x, float y) {
		return targetRelative(x, y);
	}

	public Tween2 rotateBy(float value) {
		tween.targetRelative(value);
		return this;
	}

	public Tween2 waypoint(float x, float y) {
		tween.waypoint(x, y);
		return this;
	}

	public Tween2 ease(TweenEquation equation) {
		tween.ease(equation);
		return this;
	}

	public Tween2 setEasing(TweenEquation equation) {
		return ease(equation);
	}

	public Tween2 delay(float seconds) {
		tween.delay(seconds);
		return this;
	}

	public Tween2 after(float seconds) {
		return delay(seconds);
	}

	public Tween2 setCallback(j callback) {
		callback(callback);
		return this;
	}

	public Tween2 onComplete(j callback) {
		return setCallback(callback);
	}

	public Tween2 start(l manager) {
		attach(manager);
		return this;
	}

	public Tween2 addTo(l manager) {
		return start(manager);
	}

	/** Kills the tween; its callback does not run. */
	public void cancel() {
		kill();
	}
}
