// Replacement of the skeleton runtime copy the code keeps as garteto.f.l (its SkeletonRenderer, old
// obfuscated names): the garteto.skeleton.SkeletonRenderer of the small working runtime.
package garteto.f;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class l extends garteto.skeleton.SkeletonRenderer {
	/** draw. */
	public void a(PolygonSpriteBatch batch, i skeleton) {
		draw(batch, skeleton);
	}
}
