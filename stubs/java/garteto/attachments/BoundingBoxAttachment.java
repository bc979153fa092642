// Replacement of the skeleton runtime copy the code keeps as garteto.attachments.BoundingBoxAttachment:
// a polygon (x,y pairs, bone-local) that is never drawn. The loader creates the subclass
// garteto.mesh.BoundingBoxAttachment, because the code casts the same object to both types.
package garteto.attachments;

public class BoundingBoxAttachment extends Attachment {
	private final float[] vertices;

	public BoundingBoxAttachment(String name, float[] vertices) {
		super(name);
		this.vertices = vertices;
	}

	public float[] getVertices() {
		return vertices;
	}
}
