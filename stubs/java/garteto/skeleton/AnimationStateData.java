// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.AnimationStateData:
// part of a small working runtime; the skeleton data an AnimationState plays, and the mix
// durations the code sets (stored, not used: animations switch without crossfading).
package garteto.skeleton;

import java.util.HashMap;

public class AnimationStateData {
	private final Font skeletonData;
	private final HashMap<String, Float> mixes = new HashMap<String, Float>();

	public AnimationStateData(Font skeletonData) {
		this.skeletonData = skeletonData;
	}

	Font getSkeletonData() {
		return skeletonData;
	}

	/** setMix(from, to, duration). */
	public void a(Animation2 from, Animation2 to, float duration) {
		mixes.put(from.getName() + "\n" + to.getName(), duration);
	}
}
