// Replacement of the skeleton runtime copy's event definition (part of the small working runtime in
// garteto.skeleton): an entry of the JSON "events" map, with its "string" value (default "").
package garteto.skeleton;

public class EventData {
	final String name;
	private final String string;

	EventData(String name, String string) {
		this.name = name;
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
