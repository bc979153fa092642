// Stand-in for Google Play services' PersonBuffer: a plain list of people.
package com.google.android.gms.plus.model.people;

import java.util.Arrays;
import java.util.List;

public class PersonBuffer {

	private final List<Person> people;

	public PersonBuffer(Person... people) {
		this.people = Arrays.asList(people);
	}

	public Person get(int position) {
		return people.get(position);
	}

	public void close() {
	}
}
