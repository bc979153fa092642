// Stand-in for Google Play services' Person: id, display name and gender (0 male, 1 female,
// 2 other).
package com.google.android.gms.plus.model.people;

public class Person {

	private final String id;
	private final String displayName;
	private final int gender;

	public Person(String id, String displayName, int gender) {
		this.id = id;
		this.displayName = displayName;
		this.gender = gender;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getGender() {
		return gender;
	}
}
