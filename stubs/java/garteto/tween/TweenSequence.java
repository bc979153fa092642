// Replacement of the tween engine copy the code keeps as garteto.tween.TweenSequence: UTE's Timeline
// (aurelienribon.tweenengine.Timeline) under the second naming; a Tween whose factories return
// TweenSequence. begin() opens a nested sequence, closed by end().
package garteto.tween;

import aurelienribon.tweenengine.Timeline;

public class TweenSequence extends Tween {

	TweenSequence(Timeline timeline) {
		super(timeline);
	}

	public static TweenSequence createSequence() {
		return new TweenSequence(Timeline.createSequence());
	}

	public static TweenSequence createParallel() {
		return new TweenSequence(Timeline.createParallel());
	}

	public TweenSequence begin() {
		timeline.beginSequence();
		return this;
	}
}
