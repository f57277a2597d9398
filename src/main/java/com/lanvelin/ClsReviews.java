/*
 * Holds one centre review as a plain bean whose @DatabaseFields annotations tie each field to a
 * column, so a generic database layer can read and write it. The tests insert lists of it into
 * CommentDetail through DBAdapter.insertAllData and read them back through the data fetchers. The
 * full constructor fills every field except the row id. The no-argument constructor leaves all
 * fields at their defaults for the setters or the database layer to fill.
 */
package com.lanvelin;

import com.lanvelin.db.DatabaseFields;

/**
 * One review of a centre, a row of the CommentDetail table. isSync above 0 marks a review saved
 * offline that still waits for its upload.
 */
public class ClsReviews {

	/**
	 * Takes the values in a different order from the field declarations: rating comes before
	 * registerUserID, and isSync sits between the centre review ID and the email. Callers must
	 * keep this parameter order, since most arguments are Strings and a swap still compiles.
	 */
	public ClsReviews(String createdDate, String rating, String registerUserID,
			String reviewComment, String seafarerCentreID,
			String lanvelinCentreReviewID, int isSync, String emailID,
			String firstName, String lastName, String mobileNo,
			String modifiedDate) {
		this.createdDate = createdDate;
		this.rating = rating;
		this.registerUserID = registerUserID;
		this.reviewComment = reviewComment;
		this.seafarerCentreID = seafarerCentreID;
		this.lanvelinCentreReviewID = lanvelinCentreReviewID;
		this.isSync = isSync;
		this.emailID = emailID;
		this.firstName = firstName;
		this.lastName = lastName;
		this.mobileNo = mobileNo;
		this.modifiedDate = modifiedDate;
	}

	public ClsReviews() {
	}

	/**
	 * Left 0 by both constructors; only setId or the database layer gives it a value. Like isSync
	 * it declares dataType Integer.class, while every other column gives only a field name.
	 */
	@DatabaseFields(dataType = Integer.class, fieldName = "ID")
	private int id;

	@DatabaseFields(fieldName = "CreatedDate")
	private String createdDate;

	/**
	 * Kept as text, for example "4.0", not as a number.
	 */
	@DatabaseFields(fieldName = "Rating")
	private String rating;

	@DatabaseFields(fieldName = "RegisterUserID")
	private String registerUserID;

	/**
	 * The tests store this encoded with Utility.encodString and compare it only after
	 * Utility.decodeString, so expect the encoded form here.
	 */
	@DatabaseFields(fieldName = "ReviewComment")
	private String reviewComment;

	@DatabaseFields(fieldName = "SeafarerCentreID")
	private String seafarerCentreID;

	@DatabaseFields(fieldName = "LanvelinCentreReviewID")
	private String lanvelinCentreReviewID;

	/**
	 * DatabaseTest finds a review created with 1 here among the pending ones, and reviews created
	 * with 0 are not among them.
	 */
	@DatabaseFields(dataType = Integer.class, fieldName = "isSync")
	private int isSync;

	@DatabaseFields(fieldName = "EmailID")
	private String emailID;

	@DatabaseFields(fieldName = "FirstName")
	private String firstName;

	@DatabaseFields(fieldName = "LastName")
	private String lastName;

	@DatabaseFields(fieldName = "MobileNo")
	private String mobileNo;

	@DatabaseFields(fieldName = "ModifiedDate")
	private String modifiedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getRegisterUserID() {
		return registerUserID;
	}

	public void setRegisterUserID(String registerUserID) {
		this.registerUserID = registerUserID;
	}

	public String getReviewComment() {
		return reviewComment;
	}

	public void setReviewComment(String reviewComment) {
		this.reviewComment = reviewComment;
	}

	public String getSeafarerCentreID() {
		return seafarerCentreID;
	}

	public void setSeafarerCentreID(String seafarerCentreID) {
		this.seafarerCentreID = seafarerCentreID;
	}

	public String getLanvelinCentreReviewID() {
		return lanvelinCentreReviewID;
	}

	public void setLanvelinCentreReviewID(String lanvelinCentreReviewID) {
		this.lanvelinCentreReviewID = lanvelinCentreReviewID;
	}

	public int getIsSync() {
		return isSync;
	}

	public void setIsSync(int isSync) {
		this.isSync = isSync;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
