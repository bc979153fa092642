// Replacement of the skeleton runtime copy the code keeps as garteto.f.i (its Skeleton, old
// obfuscated names): a garteto.skeleton.Skeleton of the small working runtime.
package garteto.f;

public class i extends garteto.skeleton.Skeleton {
	private c root;

	public i(j data) {
		super(data);
	}

	/** updateWorldTransform. */
	public void a() {
		updateWorldTransform();
	}

	/** setSlotsToSetupPose. */
	public void b() {
		setSlotsToSetupPose();
	}

	/** setSkin. */
	public void c(String skinName) {
		setSkin(skinName);
	}

	/** update. */
	public void c(float delta) {
		update(delta);
	}

	/** getRootBone. */
	public c f() {
		if (root == null) root = new c(getRootBone());
		return root;
	}
}
