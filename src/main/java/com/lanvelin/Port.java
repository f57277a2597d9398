/*
 * Centre record whose text columns valueSetter fills in one call, while id and sId are only set
 * through setters. The AdapterField annotations on getters give each shown value a display name, a
 * position and an optional Linkify mask. compareTo orders records by port, then location.
 */
package com.lanvelin;

import android.text.util.Linkify;

import com.lanvelin.db.AdapterField;
import com.lanvelin.db.DatabaseFields;

/**
 * Row of the lanvelin' centre table. Each field maps to the column named in its DatabaseFields
 * annotation.
 */
public class Port implements Comparable<Port> {

	/**
	 * Every argument is a String matched by position, so swapping two arguments still compiles; id
	 * and sId are not set here and stay 0.
	 */
	public Port(String label, String cName, String pName, String locPort,
			String transport, String facilities, String internet,
			String openHrs, String telephone, String mobile, String skype,
			String email, String postal_address,String modifiedDate,
			String deleted,String deleted1,String avgRating) {
		valueSetter(label, cName, pName, locPort, transport, facilities,
				internet, openHrs, telephone, mobile, skype, email,postal_address,modifiedDate,deleted,deleted1,avgRating);
	}

	/**
	 * Parameter names differ from field names: cName goes to countryName, pName to port, locPort
	 * to location and openHrs to operating_Hours.
	 */
	public void valueSetter(String label, String cName, String pName,
			String locPort, String transport, String facilities,
			String internet, String openHrs, String telephone, String mobile,
			String skype, String email, String postal_address,String modifiedDate,
			String deleted,String deleted1,String avgRating) {
		this.label = label;
		countryName = cName;
		port = pName;
		location = locPort;
		Transport = transport;
		this.facilities = facilities;
		this.internet = internet;
		operating_Hours = openHrs;
		this.telephone = telephone;
		this.mobile = mobile;
		this.skype = skype;
		this.email = email;
		this.postal_address = postal_address;
		this.modifiedDate = modifiedDate;
		this.deleted = deleted;
		this.deleted1 = deleted1;
		this.avgRating = avgRating;
	}

	/**
	 * Leaves every field null or 0 until the setters fill it.
	 */
	public Port() {
	}

	/**
	 * dataType Integer.class marks the int columns; only id and sId declare it.
	 */
	@DatabaseFields(dataType = Integer.class, fieldName = "ID")
	private int id;

	@DatabaseFields(fieldName = "LanvelinCentre")
	private String label;

	@DatabaseFields(fieldName = "Country")
	private String countryName;

	@DatabaseFields(fieldName = "Port")
	private String port;

	@DatabaseFields(fieldName = "Location")
	private String location;

	@DatabaseFields(fieldName = "Transport")
	private String Transport;

	@DatabaseFields(fieldName = "Facilities")
	private String facilities;

	@DatabaseFields(fieldName = "Internet")
	private String internet;

	@DatabaseFields(fieldName = "OpeningHours")
	private String operating_Hours;

	@DatabaseFields(fieldName = "Telephone")
	private String telephone;

	@DatabaseFields(fieldName = "Mobile")
	private String mobile;

	@DatabaseFields(fieldName = "Skype")
	private String skype;

	@DatabaseFields(fieldName = "Email")
	private String email;

	@DatabaseFields(fieldName = "PostalAddress")
	private String postal_address;

	/**
	 * This int is filled only by setsId, never by the constructors.
	 */
	@DatabaseFields(dataType = Integer.class, fieldName = "SeafarerCentreID")
	private int sId;
	
	@DatabaseFields(fieldName = "ModifiedDate")
	private String modifiedDate;
	
	@DatabaseFields(fieldName = "Deleted")
	private String deleted;
	
	@DatabaseFields(fieldName = "Deleted1")
	private String deleted1;
	
	@DatabaseFields(fieldName = "AvgRating")
	private String avgRating;

	@Override
	public int compareTo(Port another) {
		// Example: ("Dover","North") against ("Dover","East") gives 0 on port, then "North" versus
		// "East" is positive, so East sorts first; a null port or location throws.
		int lastCmp = port.compareTo(another.port);
		if (lastCmp == 0) {
			lastCmp = location.compareTo(another.location);
		}
		return lastCmp;
	}

	/**
	 * label carries no AdapterField, unlike the country-to-postal-address getters.
	 */
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * order_no values run 1 to 12 with no gaps; location holds 3 even though its getter is
	 * declared further down.
	 */
	@AdapterField(name = "Country", order_no = 1)
	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	@AdapterField(name = "Port", order_no = 2)
	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * toLinkify and linkifyWith are read by whatever consumes AdapterField: linkifyWith is the
	 * Linkify mask set on the row's text.
	 */
	@AdapterField(name = "Transport", order_no = 4, toLinkify = true, linkifyWith = Linkify.ALL)
	public String getTransport() {
		return Transport;
	}

	public void setTransport(String transport) {
		Transport = transport;
	}

	@AdapterField(name = "Facilities", order_no = 5)
	public String getFacilities() {
		return facilities;
	}

	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}

	/**
	 * Internet uses the same all-types mask as Transport.
	 */
	@AdapterField(name = "Internet", order_no = 6, toLinkify = true, linkifyWith = Linkify.ALL)
	public String getInternet() {
		return internet;
	}

	public void setInternet(String internet) {
		this.internet = internet;
	}

	@AdapterField(name = "Open", order_no = 7)
	public String getOperating_Hours() {
		return operating_Hours;
	}

	public void setOperating_Hours(String operating_Hours) {
		this.operating_Hours = operating_Hours;
	}

	/**
	 * Telephone and Mobile only link phone numbers.
	 */
	@AdapterField(name = "Telephone", order_no = 8, toLinkify = true, linkifyWith = Linkify.PHONE_NUMBERS)
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@AdapterField(name = "Mobile", order_no = 9, toLinkify = true, linkifyWith = Linkify.PHONE_NUMBERS)
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The Skype value is linked with the email-address mask, like Email.
	 */
	@AdapterField(name = "Skype", order_no = 10, toLinkify = true, linkifyWith = Linkify.EMAIL_ADDRESSES)
	public String getSkype() {
		return skype;
	}

	public void setSkype(String skype) {
		this.skype = skype;
	}

	@AdapterField(name = "Email", order_no = 11, toLinkify = true, linkifyWith = Linkify.EMAIL_ADDRESSES)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@AdapterField(name = "Location", order_no = 3)
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * This is the last position, and the only display name that contains a space.
	 */
	@AdapterField(name = "Postal Address", order_no = 12)
	public String getPostal_address() {
		return postal_address;
	}

	public void setPostal_address(String postal_address) {
		this.postal_address = postal_address;
	}

	/**
	 * Returns the same id as getId.
	 */
	public int returnId() {
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getsId() {
		return sId;
	}

	public void setsId(int sId) {
		this.sId = sId;
	}
	
	/**
	 * modifiedDate, deleted, deleted1 and avgRating have database columns but no AdapterField, so
	 * they carry no display name or position.
	 */
	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getDeleted1() {
		return deleted1;
	}

	public void setDeleted1(String deleted1) {
		this.deleted1 = deleted1;
	}

	public String getAvgRating() {
		return avgRating;
	}

	public void setAvgRating(String avgRating) {
		this.avgRating = avgRating;
	}
}
