// Replacement of the tween engine copy the code keeps as garteto.tween.Tween: hands on to UTE's
// Timeline (aurelienribon.tweenengine.Timeline, final, so wrapped). beginParallel() opens a group
// whose children run together; parallel() opens a track whose children run one after another
// beside the other tracks (the callers' hop in RunnerActor relies on that); end() closes either.
package garteto.tween;

import aurelienribon.tweenengine.Timeline;
import garteto.b.j;
import garteto.b.l;

public class Tween extends ActionEvent {

	final Timeline timeline;

	Tween(Timeline timeline) {
		super(timeline);
		this.timeline = timeline;
	}

	public static Tween createSequence() {
		return new Tween(Timeline.createSequence());
	}

	public static Tween sequence() {
		return createSequence();
	}

	public static Tween newSequence() {
		return createSequence();
	}

	public static Tween newParallel() {
		return new Tween(Timeline.createParallel());
	}

	public Tween beginParallel() {
		timeline.beginParallel();
		return this;
	}

	public Tween parallel() {
		timeline.beginSequence();
		return this;
	}

	public Tween end() {
		timeline.end();
		return this;
	}

	public Tween push(Tween2 tween) {
		timeline.push(tween.tween);
		return this;
	}

	public Tween add(Tween2 tween) {
		return push(tween);
	}

	public Tween pushPause(float seconds) {
		timeline.pushPause(seconds);
		return this;
	}

	public Tween delay(float seconds) {
		timeline.delay(seconds);
		return this;
	}

	public Tween setCallback(j callback) {
		callback(callback);
		return this;
	}

	public Tween start(l manager) {
		attach(manager);
		return this;
	}

	/** Kills the timeline and its children; its callback does not run. */
	public void cancel() {
		kill();
	}
}
