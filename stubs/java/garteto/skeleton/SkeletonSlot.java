// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.SkeletonSlot (a slot):
// part of a small working runtime. The skeleton data holds setup slots (data == null); each
// Skeleton holds copies with the current attachment and color.
package garteto.skeleton;

import com.badlogic.gdx.graphics.Color;

import garteto.attachments.Attachment;

public class SkeletonSlot {
	/** The slot color; the code writes its alpha through getTint() too, which is the same color. */
	public static class SlotColor extends Color {
		SlotColor(Color color) {
			super(color);
		}

		public Color getTint() {
			return this;
		}
	}

	final SkeletonSlot data;
	final String name;
	final Bone bone;
	final Skeleton skeleton;
	int index;
	String attachmentName;
	private final SlotColor color;
	private Attachment attachment;

	/** A setup slot, read from the skeleton JSON. */
	SkeletonSlot(String name, Bone bone, String attachmentName, Color color) {
		this.data = null;
		this.skeleton = null;
		this.name = name;
		this.bone = bone;
		this.attachmentName = attachmentName;
		this.color = new SlotColor(color);
	}

	SkeletonSlot(SkeletonSlot data, Skeleton skeleton) {
		this.data = data;
		this.skeleton = skeleton;
		this.name = data.name;
		this.index = data.index;
		this.bone = skeleton.bones.get(data.bone.index);
		this.color = new SlotColor(data.color);
		setToSetupPose();
	}

	void setToSetupPose() {
		color.set(data.color);
		attachment = skeleton.getAttachment(index, data.attachmentName);
	}

	public Bone getBone() {
		return bone;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	public void setAttachment(Attachment attachment) {
		this.attachment = attachment;
	}

	public SlotColor getColor() {
		return color;
	}

	public float getWorldX() {
		return bone.worldX;
	}

	public float getWorldY() {
		return bone.worldY;
	}
}
