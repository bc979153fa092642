// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.Event: part of a small
// working runtime; an event key of an animation, handed to AnimationStateListener.onEvent.
package garteto.skeleton;

public class Event {
	private final EventData data;
	final float time;

	Event(EventData data, float time) {
		this.data = data;
		this.time = time;
	}

	public EventData getData() {
		return data;
	}
}
