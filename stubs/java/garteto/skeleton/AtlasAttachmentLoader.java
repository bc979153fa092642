// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.AtlasAttachmentLoader,
// which the code uses as the skeleton JSON reader: part of a small working runtime. load reads the
// skeleton JSON (a subset of the 2.x format: bones, slots, skins with "region" and "boundingbox"
// attachments, events, animations with bone rotate/translate/scale keys and event keys) and takes
// region attachments' images from the atlas; a region missing from the atlas is left undrawn.
package garteto.skeleton;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;

import garteto.attachments.Attachment;
import garteto.attachments.RegionAttachment;

public class AtlasAttachmentLoader {
	private final TextureAtlas atlas;

	public AtlasAttachmentLoader(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	public Font load(FileHandle file) {
		return read(file, new Font());
	}

	/** Reads the file into data, which it returns. */
	protected Font read(FileHandle file, Font data) {
		JsonValue root;
		try {
			root = new JsonReader().parse(file);
		} catch (Exception e) {
			throw new SerializationException("Error reading skeleton file: " + file, e);
		}
		for (JsonValue v = root.getChild("bones"); v != null; v = v.next) {
			String parentName = v.getString("parent", null);
			Bone parent = parentName == null ? null : data.findBone(parentName);
			if (parentName != null && parent == null) throw new SerializationException("Parent bone not found: " + parentName);
			Bone bone = new Bone(v.getString("name"), parent);
			bone.x = v.getFloat("x", 0);
			bone.y = v.getFloat("y", 0);
			bone.rotation = v.getFloat("rotation", 0);
			bone.scaleX = v.getFloat("scaleX", 1);
			bone.scaleY = v.getFloat("scaleY", 1);
			bone.index = data.bones.size;
			data.bones.add(bone);
		}
		for (JsonValue v = root.getChild("slots"); v != null; v = v.next) {
			Bone bone = data.findBone(v.getString("bone"));
			if (bone == null) throw new SerializationException("Slot bone not found: " + v.getString("bone"));
			String color = v.getString("color", null);
			SkeletonSlot slot = new SkeletonSlot(v.getString("name"), bone, v.getString("attachment", null),
					color == null ? Color.WHITE : Color.valueOf(color));
			slot.index = data.slots.size;
			data.slots.add(slot);
		}
		for (JsonValue v = root.getChild("skins"); v != null; v = v.next) {
			Skin skin = new Skin(v.name);
			for (JsonValue slotMap = v.child; slotMap != null; slotMap = slotMap.next) {
				SkeletonSlot slot = data.findSlot(slotMap.name);
				if (slot == null) throw new SerializationException("Skin slot not found: " + slotMap.name);
				for (JsonValue a = slotMap.child; a != null; a = a.next) {
					Attachment attachment = newAttachment(a);
					if (attachment != null) skin.add(slot.index, attachment);
				}
			}
			data.skins.add(skin);
			if (v.name.equals("default")) data.defaultSkin = skin;
		}
		// Only each event's "string" value is kept; the int and float values that 2.x event
		// entries can also carry are not read.
		for (JsonValue v = root.getChild("events"); v != null; v = v.next)
			data.events.add(new EventData(v.name, v.getString("string", "")));
		for (JsonValue v = root.getChild("animations"); v != null; v = v.next)
			data.animations.add(readAnimation(v, data));
		return data;
	}

	private Attachment newAttachment(JsonValue map) {
		String type = map.getString("type", "region");
		if (type.equals("boundingbox"))
			return new garteto.mesh.BoundingBoxAttachment(map.name, map.require("vertices").asFloatArray());
		// Other attachment types of the 2.x format, such as meshes, give null here, so the skin
		// just lacks them and the load does not fail.
		if (!type.equals("region")) return null;
		RegionAttachment region = new RegionAttachment(map.name);
		region.x = map.getFloat("x", 0);
		region.y = map.getFloat("y", 0);
		region.rotation = map.getFloat("rotation", 0);
		region.scaleX = map.getFloat("scaleX", 1);
		region.scaleY = map.getFloat("scaleY", 1);
		region.setWidth(map.getFloat("width", 32));
		region.setHeight(map.getFloat("height", 32));
		if (atlas != null) region.setRegion(atlas.findRegion(map.getString("name", map.name)));
		return region;
	}

	private Animation2 readAnimation(JsonValue map, Font data) {
		Animation2 animation = new Animation2(map.name);
		float duration = 0;
		for (JsonValue boneMap = map.getChild("bones"); boneMap != null; boneMap = boneMap.next) {
			Bone bone = data.findBone(boneMap.name);
			if (bone == null) throw new SerializationException("Animation bone not found: " + boneMap.name);
			for (JsonValue keys = boneMap.child; keys != null; keys = keys.next) {
				Animation2.Timeline timeline = new Animation2.Timeline();
				timeline.bone = bone.index;
				float standard;
				if (keys.name.equals("rotate")) {
					timeline.type = Animation2.ROTATE;
					standard = 0;
				} else if (keys.name.equals("translate")) {
					timeline.type = Animation2.TRANSLATE;
					standard = 0;
				} else if (keys.name.equals("scale")) {
					timeline.type = Animation2.SCALE;
					standard = 1;
				} else
					throw new SerializationException("Unknown bone timeline: " + keys.name);
				int n = keys.size;
				timeline.times = new float[n];
				timeline.x = new float[n];
				timeline.y = new float[n];
				int i = 0;
				// A key's "curve" entry is not read, so stepped or curved keys from a 2.x file are
				// interpolated linearly between their times.
				for (JsonValue key = keys.child; key != null; key = key.next, i++) {
					timeline.times[i] = key.getFloat("time", 0);
					timeline.x[i] = timeline.type == Animation2.ROTATE ? key.getFloat("angle", 0) : key.getFloat("x", standard);
					timeline.y[i] = key.getFloat("y", standard);
					duration = Math.max(duration, timeline.times[i]);
				}
				animation.timelines.add(timeline);
			}
		}
		for (JsonValue e = map.getChild("events"); e != null; e = e.next) {
			EventData eventData = data.findEvent(e.getString("name"));
			if (eventData == null) throw new SerializationException("Event not found: " + e.getString("name"));
			Event event = new Event(eventData, e.getFloat("time", 0));
			int at = 0;
			while (at < animation.events.size && animation.events.get(at).time <= event.time)
				at++;
			animation.events.insert(at, event);
			duration = Math.max(duration, event.time);
		}
		animation.duration = duration;
		return animation;
	}
}
