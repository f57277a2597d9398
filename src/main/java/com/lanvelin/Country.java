/*
 * Country row read from database columns through DatabaseFields; the name is both the display text
 * and the sort key, so compareTo fails on a null cName.
 */
package com.lanvelin;

import com.lanvelin.db.DatabaseFields;

public class Country implements Comparable<Country>{
	
	@DatabaseFields(dataType = Integer.class, fieldName = "ID")
	private int id;
		
	@DatabaseFields(fieldName = "Country")
	private String cName;

	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}

	public int returnId () {
		return id;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	@Override
	public String toString() {
		return getcName();
	}
	@Override
	public int compareTo(Country another) {
		return cName.compareTo(another.cName);
	}
}
