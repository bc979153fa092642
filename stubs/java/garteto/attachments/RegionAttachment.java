// Replacement of the skeleton runtime copy the code keeps as garteto.attachments.RegionAttachment:
// a textured quad placed relative to its slot's bone (x, y, rotation, scale), sized in skeleton
// units. A null region (missing from the atlas) is simply not drawn.
package garteto.attachments;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RegionAttachment extends Attachment {
	public float x, y, rotation, scaleX = 1, scaleY = 1, width, height;
	public TextureRegion region;

	public RegionAttachment(String name) {
		super(name);
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}
}
