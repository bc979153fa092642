// Replacement of the skeleton runtime copy the code keeps as garteto.skeleton.Skin: part of a small
// working runtime; a named set of attachments keyed by slot and attachment name.
package garteto.skeleton;

import java.util.HashMap;

import garteto.attachments.Attachment;

public class Skin {
	private final String name;
	private final HashMap<String, Attachment> attachments = new HashMap<String, Attachment>();

	public Skin(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	void add(int slotIndex, Attachment attachment) {
		attachments.put(slotIndex + ":" + attachment.getName(), attachment);
	}

	Attachment get(int slotIndex, String name) {
		return attachments.get(slotIndex + ":" + name);
	}
}
