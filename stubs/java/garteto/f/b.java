// Replacement of the skeleton runtime copy the code keeps as garteto.f.b (its AnimationState, old
// obfuscated names): the garteto.skeleton.AnimationState of the small working runtime.
package garteto.f;

public class b extends garteto.skeleton.AnimationState {
	public b(d data) {
		super(data);
	}

	/** setAnimation. */
	public void a(int trackIndex, String name, boolean loop) {
		setAnimation(trackIndex, name, loop);
	}

	/** update. */
	public void a(float delta) {
		update(delta);
	}

	/** apply. */
	public void a(i skeleton) {
		apply(skeleton);
	}
}
