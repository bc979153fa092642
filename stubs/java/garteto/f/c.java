// Replacement of the skeleton runtime copy's bone type that garteto.f.i.f() returns (old obfuscated
// names; the original letter is unknown): a handle on a garteto.skeleton.Bone of the small working
// runtime, whose a/b/d/e set x, y, scaleX and scaleY.
package garteto.f;

import garteto.skeleton.Bone;

public class c {
	private final Bone bone;

	c(Bone bone) {
		this.bone = bone;
	}

	/** setX. */
	public void a(float x) {
		bone.setX(x);
	}

	/** setY. */
	public void b(float y) {
		bone.setY(y);
	}

	/** setScaleX. */
	public void d(float scaleX) {
		bone.setScaleX(scaleX);
	}

	/** setScaleY. */
	public void e(float scaleY) {
		bone.setScaleY(scaleY);
	}
}
