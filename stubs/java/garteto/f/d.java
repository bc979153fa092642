// Replacement of the skeleton runtime copy the code keeps as garteto.f.d (its AnimationStateData, old
// obfuscated names): the garteto.skeleton.AnimationStateData of the small working runtime.
package garteto.f;

public class d extends garteto.skeleton.AnimationStateData {
	public d(j data) {
		super(data);
	}
}
