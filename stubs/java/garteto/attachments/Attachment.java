// Replacement of the skeleton runtime copy's attachment base type (part of the small working
// runtime in garteto.skeleton): a named thing a slot can hold; the name is its key in a skin.
package garteto.attachments;

public abstract class Attachment {
	private final String name;

	public Attachment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
