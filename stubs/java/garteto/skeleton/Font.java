// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.Font (its SkeletonData):
// part of a small working runtime; the setup bones and slots, the skins (in JSON order, "default"
// included), the event definitions and the animations read by AtlasAttachmentLoader.
package garteto.skeleton;

import com.badlogic.gdx.utils.Array;

public class Font {
	final Array<Bone> bones = new Array<Bone>();
	final Array<SkeletonSlot> slots = new Array<SkeletonSlot>();
	final Array<Skin> skins = new Array<Skin>();
	Skin defaultSkin;
	final Array<EventData> events = new Array<EventData>();
	final Array<Animation2> animations = new Array<Animation2>();

	public Array<Animation2> getAnimations() {
		return animations;
	}

	public Array<Animation2> b() {
		return animations;
	}

	public Array<Skin> getSkins() {
		return skins;
	}

	Animation2 findAnimation(String name) {
		for (int i = 0; i < animations.size; i++)
			if (animations.get(i).getName().equals(name)) return animations.get(i);
		return null;
	}

	Skin findSkin(String name) {
		for (int i = 0; i < skins.size; i++)
			if (skins.get(i).getName().equals(name)) return skins.get(i);
		return null;
	}

	Bone findBone(String name) {
		for (int i = 0; i < bones.size; i++)
			if (bones.get(i).name.equals(name)) return bones.get(i);
		return null;
	}

	SkeletonSlot findSlot(String name) {
		for (int i = 0; i < slots.size; i++)
			if (slots.get(i).name.equals(name)) return slots.get(i);
		return null;
	}

	EventData findEvent(String name) {
		for (int i = 0; i < events.size; i++)
			if (events.get(i).name.equals(name)) return events.get(i);
		return null;
	}
}
