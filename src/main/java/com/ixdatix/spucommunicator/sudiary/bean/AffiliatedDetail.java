/*
 * Holds one record of the JSON text fields that Gson copies in by reflection. Each @SerializedName
 * string is the JSON key for the field below it, and a key missing from the input leaves that
 * field null. The getters and setters only read and write the same public fields, with no checks
 * or conversion. Parsing never goes through them, so callers can use either the fields or the
 * accessors and get the same value.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is what Gson and callers use, and
 * every field starts as null until a key or setter fills it.
 */
public class AffiliatedDetail  {

	/**
	 * The JSON key, not the Java field name, decides what is read. The field could be renamed, but
	 * the annotation string must keep matching the incoming key character for character.
	 */
	@SerializedName("affiliated_id")
	public String affiliated_id;

	@SerializedName("affiliated_name")
	public String affiliated_name;

	@SerializedName("affiliated_college_principal")
	public String affiliated_college_principal;

	@SerializedName("affiliated_college_city")
	public String affiliated_college_city;

	@SerializedName("affiliated_website")
	public String affiliated_website;

	/**
	 * Phone numbers are typed String, so a leading zero or a plus sign sent in a JSON string is
	 * kept exactly as written instead of being lost to numeric parsing.
	 */
	@SerializedName("affiliated_college_mobile_no")
	public String affiliated_college_mobile_no;

	/**
	 * The person and post fields form two slots, numbered 1 and 2, each holding a name, a post
	 * title and a mobile number. Their keys use the affilated spelling, and that spelling must
	 * match the JSON exactly or the field stays null.
	 */
	@SerializedName("affilated_person2_mobile")
	public String affilated_person2_mobile;

	@SerializedName("affilated_person1_mobile")
	public String affilated_person1_mobile;

	@SerializedName("affiliated_email")
	public String affiliated_email;

	@SerializedName("affilated_post1_title")
	public String affilated_post1_title;

	@SerializedName("affilated_person1_name")
	public String affilated_person1_name;

	@SerializedName("affilated_post2_title")
	public String affilated_post2_title;

	@SerializedName("affilated_person2_name")
	public String affilated_person2_name;

	/**
	 * Each accessor below passes straight through to its public field. A getter returns null
	 * whenever the matching key was absent and no setter has been called since.
	 */
	public String getAffiliated_id() {
		return affiliated_id;
	}

	public void setAffiliated_id(String affiliated_id) {
		this.affiliated_id = affiliated_id;
	}

	public String getAffiliated_name() {
		return affiliated_name;
	}

	public void setAffiliated_name(String affiliated_name) {
		this.affiliated_name = affiliated_name;
	}

	public String getAffiliated_college_principal() {
		return affiliated_college_principal;
	}

	public void setAffiliated_college_principal(String affiliated_college_principal) {
		this.affiliated_college_principal = affiliated_college_principal;
	}

	public String getAffiliated_college_city() {
		return affiliated_college_city;
	}

	public void setAffiliated_college_city(String affiliated_college_city) {
		this.affiliated_college_city = affiliated_college_city;
	}

	public String getAffiliated_website() {
		return affiliated_website;
	}

	public void setAffiliated_website(String affiliated_website) {
		this.affiliated_website = affiliated_website;
	}

	public String getAffiliated_college_mobile_no() {
		return affiliated_college_mobile_no;
	}

	public void setAffiliated_college_mobile_no(String affiliated_college_mobile_no) {
		this.affiliated_college_mobile_no = affiliated_college_mobile_no;
	}

	public String getAffilated_person2_mobile() {
		return affilated_person2_mobile;
	}

	public void setAffilated_person2_mobile(String affilated_person2_mobile) {
		this.affilated_person2_mobile = affilated_person2_mobile;
	}

	public String getAffilated_person1_mobile() {
		return affilated_person1_mobile;
	}

	public void setAffilated_person1_mobile(String affilated_person1_mobile) {
		this.affilated_person1_mobile = affilated_person1_mobile;
	}

	public String getAffiliated_email() {
		return affiliated_email;
	}

	public void setAffiliated_email(String affiliated_email) {
		this.affiliated_email = affiliated_email;
	}

	public String getAffilated_post1_title() {
		return affilated_post1_title;
	}

	public void setAffilated_post1_title(String affilated_post1_title) {
		this.affilated_post1_title = affilated_post1_title;
	}

	public String getAffilated_person1_name() {
		return affilated_person1_name;
	}

	public void setAffilated_person1_name(String affilated_person1_name) {
		this.affilated_person1_name = affilated_person1_name;
	}

	public String getAffilated_post2_title() {
		return affilated_post2_title;
	}

	public void setAffilated_post2_title(String affilated_post2_title) {
		this.affilated_post2_title = affilated_post2_title;
	}

	public String getAffilated_person2_name() {
		return affilated_person2_name;
	}

	public void setAffilated_person2_name(String affilated_person2_name) {
		this.affilated_person2_name = affilated_person2_name;
	}
}
