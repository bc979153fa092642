// Replacement of the skeleton runtime copy the code keeps as garteto.f.k (its SkeletonJson, old
// obfuscated names): reads the skeleton JSON with the small working runtime in garteto.skeleton.
package garteto.f;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class k extends garteto.skeleton.AtlasAttachmentLoader {
	public k(TextureAtlas atlas) {
		super(atlas);
	}

	/** readSkeletonData. */
	public j a(FileHandle file) {
		return (j) read(file, new j());
	}
}
