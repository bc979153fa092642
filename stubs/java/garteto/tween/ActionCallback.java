// Replacement of the tween engine copy the code keeps as garteto.tween.ActionCallback (its
// TweenCallback under the second naming). When the tween completes, all four methods run in this
// order; implementers override the one they need.
package garteto.tween;

public interface ActionCallback extends garteto.b.j {

	@Override
	default void a(int type, garteto.b.a source) {
		ActionEvent event = source instanceof ActionEvent ? (ActionEvent) source : null;
		onAction(type, event);
		onEvent(type, event);
		onComplete(type, event);
		onEnd(type, event);
	}

	default void onAction(int type, ActionEvent source) {
	}

	default void onEvent(int type, ActionEvent source) {
	}

	default void onComplete(int type, ActionEvent source) {
	}

	default void onEnd(int type, ActionEvent source) {
	}
}
