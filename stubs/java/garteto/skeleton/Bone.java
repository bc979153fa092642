// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.Bone: a small working
// runtime's bone. The skeleton data holds setup bones (data == null); each Skeleton holds posed
// copies whose world transform updateWorldTransform computes from the parent's.
package garteto.skeleton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import garteto.attachments.Attachment;

public class Bone {
	final Bone data, parent;
	final Skeleton skeleton;
	final String name;
	int index;
	float x, y, rotation, scaleX = 1, scaleY = 1;
	float worldX, worldY, worldRotation, worldScaleX, worldScaleY, m00, m01, m10, m11;
	private final Color color = new Color(1, 1, 1, 1);

	/** A setup bone, read from the skeleton JSON. */
	Bone(String name, Bone parent) {
		this.name = name;
		this.parent = parent;
		this.data = null;
		this.skeleton = null;
	}

	/** A posed copy of a setup bone for one skeleton. */
	Bone(Bone data, Bone parent, Skeleton skeleton) {
		this.data = data;
		this.parent = parent;
		this.skeleton = skeleton;
		this.name = data.name;
		this.index = data.index;
		setToSetupPose();
	}

	void setToSetupPose() {
		x = data.x;
		y = data.y;
		rotation = data.rotation;
		scaleX = data.scaleX;
		scaleY = data.scaleY;
	}

	void updateWorldTransform(boolean flipX) {
		if (parent != null) {
			worldX = x * parent.m00 + y * parent.m01 + parent.worldX;
			worldY = x * parent.m10 + y * parent.m11 + parent.worldY;
			worldScaleX = parent.worldScaleX * scaleX;
			worldScaleY = parent.worldScaleY * scaleY;
			worldRotation = parent.worldRotation + rotation;
		} else {
			worldX = flipX ? -x : x;
			worldY = y;
			worldScaleX = scaleX;
			worldScaleY = scaleY;
			worldRotation = rotation;
		}
		float cos = MathUtils.cosDeg(worldRotation), sin = MathUtils.sinDeg(worldRotation);
		m00 = cos * worldScaleX;
		m10 = sin * worldScaleX;
		m01 = -sin * worldScaleY;
		m11 = cos * worldScaleY;
		if (flipX) {
			m00 = -m00;
			m01 = -m01;
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getWorldX() {
		return worldX;
	}

	public float getWorldY() {
		return worldY;
	}

	/** Multiplied into the color of the slots on this bone when drawing. */
	public Color getColor() {
		return color;
	}

	/** Sets the attachment of every slot on this bone. */
	public void setAttachment(Attachment attachment) {
		if (skeleton == null) return;
		for (SkeletonSlot slot : skeleton.slots)
			if (slot.bone == this) slot.setAttachment(attachment);
	}
}
