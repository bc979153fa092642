// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.AnimationState: part of
// a small working runtime. Each track plays one animation: update advances its time and calls the
// listeners (onStart when set, onEvent for each event key passed, onComplete each time a loop ends
// with the loop count, onEnd when replaced or when a non-looping animation reaches its end, where it
// stays as the current entry holding its last pose); apply poses the skeleton's bones.
package garteto.skeleton;

import com.badlogic.gdx.utils.Array;

public class AnimationState {
	public interface AnimationStateListener {
		void onStart(int trackIndex);

		void onEvent(int trackIndex, Event event);

		void onEnd(int trackIndex);

		void onComplete(int trackIndex, int loopCount);
	}

	public static class TrackEntry {
		final Animation2 animation;
		final boolean loop;
		float time;
		boolean started, ended;

		TrackEntry(Animation2 animation, boolean loop) {
			this.animation = animation;
			this.loop = loop;
		}

		public Animation2 getAnimation() {
			return animation;
		}
	}

	private final AnimationStateData data;
	private final Array<TrackEntry> tracks = new Array<TrackEntry>();
	private final Array<AnimationStateListener> listeners = new Array<AnimationStateListener>();

	public AnimationState(AnimationStateData data) {
		this.data = data;
	}

	public void addListener(AnimationStateListener listener) {
		listeners.add(listener);
	}

	public TrackEntry getCurrent(int trackIndex) {
		return trackIndex < tracks.size ? tracks.get(trackIndex) : null;
	}

	/** Throws IllegalArgumentException if the skeleton data has no animation of that name. */
	public TrackEntry setAnimation(int trackIndex, String name, boolean loop) {
		Animation2 animation = data.getSkeletonData().findAnimation(name);
		if (animation == null) throw new IllegalArgumentException("Animation not found: " + name);
		while (tracks.size <= trackIndex)
			tracks.add(null);
		TrackEntry old = tracks.get(trackIndex);
		TrackEntry entry = new TrackEntry(animation, loop);
		tracks.set(trackIndex, entry);
		if (old != null && !old.ended) {
			old.ended = true;
			for (int i = 0; i < listeners.size; i++)
				listeners.get(i).onEnd(trackIndex);
		}
		for (int i = 0; i < listeners.size; i++)
			listeners.get(i).onStart(trackIndex);
		return entry;
	}

	public void update(float delta) {
		for (int t = 0; t < tracks.size; t++) {
			TrackEntry e = tracks.get(t);
			if (e == null || e.ended) continue;
			// Event keys fire for times in (last, now]; the first update includes time 0.
			float last = e.started ? e.time : -1;
			e.started = true;
			e.time += delta;
			float now = e.time, duration = e.animation.duration;
			if (e.loop && duration > 0) {
				for (int k = last < 0 ? 0 : (int)(last / duration); k * duration <= now; k++) {
					float loopStart = k * duration;
					if (k > 0 && loopStart > last)
						for (int i = 0; i < listeners.size; i++)
							listeners.get(i).onComplete(t, k);
					if (tracks.get(t) != e) break;
					fireEvents(t, e, last - loopStart, now - loopStart);
					if (tracks.get(t) != e) break;
				}
			} else {
				fireEvents(t, e, last, Math.min(now, duration));
				if (now >= duration && tracks.get(t) == e && !e.ended) {
					for (int i = 0; i < listeners.size; i++)
						listeners.get(i).onComplete(t, 1);
					if (tracks.get(t) == e && !e.ended) {
						e.ended = true;
						for (int i = 0; i < listeners.size; i++)
							listeners.get(i).onEnd(t);
					}
				}
			}
		}
	}

	private void fireEvents(int trackIndex, TrackEntry e, float from, float to) {
		Array<Event> events = e.animation.events;
		for (int n = 0; n < events.size && tracks.get(trackIndex) == e; n++) {
			Event event = events.get(n);
			if (event.time > from && event.time <= to)
				for (int i = 0; i < listeners.size; i++)
					listeners.get(i).onEvent(trackIndex, event);
		}
	}

	public void apply(Skeleton skeleton) {
		for (TrackEntry e : tracks) {
			if (e == null) continue;
			float duration = e.animation.duration;
			float time = e.loop && duration > 0 ? e.time % duration : Math.min(e.time, duration);
			e.animation.apply(skeleton, time);
		}
	}
}
