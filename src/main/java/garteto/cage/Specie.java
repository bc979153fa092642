/*
 * Species description parsed leniently from JSON, with getters, a mutable locked flag and a
 * field-by-field copy. Every key is read with an opt method, so a missing key yields 0 or an empty
 * string instead of an exception.
 */
package garteto.cage;

import org.json.JSONObject;

public class Specie {
	private int specieId;
	private String name;
	private String pronounced;
	private int length;
	private String nameMeaning;
	private String era;
	private String diet;
	private String foundIn;
	private String description;
	private boolean locked = true;
	
	/**
	 * Builds the result through copy rather than Object.clone, so no CloneNotSupportedException
	 * arises even though the class does not implement Cloneable.
	 */
	@Override
	public Object clone()
	{
		return copy();
	}
	
	public Specie()
	{
		
	}
	
	public Specie(JSONObject jsonRecord)
	{
		specieId = jsonRecord.optInt("specie_id");
		name = jsonRecord.optString("specie_name");
		pronounced = jsonRecord.optString("pronounced");
		length = jsonRecord.optInt("length");
		nameMeaning = jsonRecord.optString("name_meaning");
		era = jsonRecord.optString("era");
		diet = jsonRecord.optString("diet");
		foundIn = jsonRecord.optString("found_in");
		description = jsonRecord.optString("description");
		// Locked unless locked is exactly 0; a missing key defaults to 1, so such a species starts
		// locked.
		locked =  (jsonRecord.optInt("locked", 1) == 0) ?  false : true;
	}

	/**
	 * Copies all ten fields into a new instance; the strings are shared references, as String is
	 * immutable.
	 */
	public Specie copy()
	{
		Specie specie = new Specie();
		specie.specieId = specieId;
		specie.name = name;
		specie.pronounced = pronounced;
		specie.length = length;
		specie.nameMeaning = nameMeaning;
		specie.era = era;
		specie.diet = diet;
		specie.foundIn = foundIn;
		specie.description = description;
		specie.locked = locked;
		return specie;
	}
	
	public int getSpecieId() {
		return specieId;
	}

	public String getPronounced() {
		return pronounced;
	}

	public int getLength() {
		return length;
	}

	public String getNameMeaning() {
		return nameMeaning;
	}

	public String getEra() {
		return era;
	}

	public String getDiet() {
		return diet;
	}

	public String getFoundIn() {
		return foundIn;
	}

	public String getDescription() {
		return description;
	}

	public boolean isLocked()
	{
		return locked;
	}
	
	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}
	
	public String getName() {
		return this.name;
	}
	
}
