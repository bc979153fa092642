// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.Skeleton: a small
// working runtime's posed instance of a skeleton data (Font): its bones, its slots in draw order,
// the current skin, flipX and a color that the renderer multiplies in.
package garteto.skeleton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import garteto.attachments.Attachment;

public class Skeleton {
	final Font data;
	final Array<Bone> bones = new Array<Bone>();
	final Array<SkeletonSlot> slots = new Array<SkeletonSlot>();
	private Skin skin;
	private boolean flipX;
	private float time;
	private final Color color = new Color(1, 1, 1, 1);

	public Skeleton(Font data) {
		this.data = data;
		for (int i = 0; i < data.bones.size; i++) {
			Bone b = data.bones.get(i);
			bones.add(new Bone(b, b.parent == null ? null : bones.get(b.parent.index), this));
		}
		for (int i = 0; i < data.slots.size; i++)
			slots.add(new SkeletonSlot(data.slots.get(i), this));
		updateWorldTransform();
	}

	/** Bones are ordered parents first (as the JSON must list them). */
	public void updateWorldTransform() {
		for (Bone b : bones)
			b.updateWorldTransform(flipX);
	}

	/** The code calls this after changing slots "to make the change show". */
	public void refresh() {
		updateWorldTransform();
	}

	public void setToSetupPose() {
		for (Bone b : bones)
			b.setToSetupPose();
		setSlotsToSetupPose();
	}

	public void setSlotsToSetupPose() {
		for (SkeletonSlot s : slots)
			s.setToSetupPose();
	}

	/**
	 * Switches to the named skin; an unknown name leaves only the default skin. Each slot keeps the
	 * attachment of the same name from the new skin (or the default skin) when there is one.
	 */
	public void setSkin(String name) {
		skin = data.findSkin(name);
		for (SkeletonSlot s : slots) {
			Attachment current = s.getAttachment();
			Attachment a = getAttachment(s.index, current != null ? current.getName() : s.data.attachmentName);
			if (a != null) s.setAttachment(a);
		}
	}

	Attachment getAttachment(int slotIndex, String name) {
		if (name == null) return null;
		Attachment a = skin == null ? null : skin.get(slotIndex, name);
		if (a == null && data.defaultSkin != null) a = data.defaultSkin.get(slotIndex, name);
		return a;
	}

	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	public Color getColor() {
		return color;
	}

	public void update(float delta) {
		time += delta;
	}

	public Bone getRootBone() {
		return bones.size == 0 ? null : bones.first();
	}

	public Bone findBone(String name) {
		for (Bone b : bones)
			if (b.name.equals(name)) return b;
		return null;
	}

	public SkeletonSlot findSlot(String name) {
		for (SkeletonSlot s : slots)
			if (s.name.equals(name)) return s;
		return null;
	}

	public SkeletonSlot findSlotByName(String name) {
		return findSlot(name);
	}
}
