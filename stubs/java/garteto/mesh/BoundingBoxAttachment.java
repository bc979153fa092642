// Replacement of the skeleton runtime copy the code keeps as garteto.mesh.BoundingBoxAttachment:
// the type the loader creates for "boundingbox" attachments; it extends the
// garteto.attachments one so the same object can be cast to either.
package garteto.mesh;

public class BoundingBoxAttachment extends garteto.attachments.BoundingBoxAttachment {
	public BoundingBoxAttachment(String name, float[] vertices) {
		super(name, vertices);
	}
}
