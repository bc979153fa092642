// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.Animation2 (an
// animation): part of a small working runtime; bone timelines (rotate, translate, scale) with linear
// keyframes and event keys. Its duration is the last key's time.
package garteto.skeleton;

import com.badlogic.gdx.utils.Array;

public class Animation2 {
	static final int ROTATE = 0, TRANSLATE = 1, SCALE = 2;

	/** One bone property over time: times[i] with values x[i] (and y[i]). */
	static class Timeline {
		int bone, type;
		float[] times, x, y;

		void apply(Bone bone, float time) {
			int last = times.length - 1;
			if (last < 0 || time < times[0]) return;
			float vx = x[last], vy = y[last];
			if (time < times[last]) {
				int i = 0;
				while (times[i + 1] <= time)
					i++;
				float p = (time - times[i]) / (times[i + 1] - times[i]);
				vx = x[i] + (x[i + 1] - x[i]) * p;
				vy = y[i] + (y[i + 1] - y[i]) * p;
			}
			Bone setup = bone.data;
			if (type == ROTATE)
				bone.rotation = setup.rotation + vx;
			else if (type == TRANSLATE) {
				bone.x = setup.x + vx;
				bone.y = setup.y + vy;
			} else {
				bone.scaleX = setup.scaleX * vx;
				bone.scaleY = setup.scaleY * vy;
			}
		}
	}

	private final String name;
	final Array<Timeline> timelines = new Array<Timeline>();
	/** Sorted by time. */
	final Array<Event> events = new Array<Event>();
	float duration;

	Animation2(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public float getDuration() {
		return duration;
	}

	public float a() {
		return duration;
	}

	/** Poses the skeleton's bones at a time within [0, duration]. */
	void apply(Skeleton skeleton, float time) {
		for (Timeline t : timelines)
			t.apply(skeleton.bones.get(t.bone), time);
	}
}
