/*
 * Holds one department member record read from JSON, with seven String fields that Gson sets by
 * matching each @SerializedName key. The getters and setters are plain pass-throughs to the public
 * fields. A key missing from the JSON therefore surfaces as null from both the field and its
 * getter, and no value is checked or converted on the way in.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class DepartmentsDetail {

	/**
	 * Every key here carries the department_member_ prefix, and each annotation string must equal
	 * its JSON key for Gson to copy the value. The id is a String, so numeric ids arrive as text
	 * and compare as text: sorting by it puts "10" before "9".
	 */
	@SerializedName("department_member_id")
	public String department_member_id;

	@SerializedName("department_member_course_name")
	public String department_member_course_name;

	@SerializedName("department_member_teacher_name")
	public String department_member_teacher_name;

	@SerializedName("department_member_designation")
	public String department_member_designation;

	/**
	 * Mobile and email are stored exactly as received. A blank string and a missing key are
	 * different cases: the first gives an empty String and the second gives null.
	 */
	@SerializedName("department_member_mobile")
	public String department_member_mobile;

	@SerializedName("department_member_email")
	public String department_member_email;

	/**
	 * Kept as the raw JSON string. Nothing in this class resolves or loads it.
	 */
	@SerializedName("department_member_image")
	public String department_member_image;

	/**
	 * The accessors below do no defaulting, so callers that display these values must handle null
	 * themselves.
	 */
	public String getDepartment_member_id() {
		return department_member_id;
	}

	public void setDepartment_member_id(String department_member_id) {
		this.department_member_id = department_member_id;
	}

	public String getDepartment_member_course_name() {
		return department_member_course_name;
	}

	public void setDepartment_member_course_name(String department_member_course_name) {
		this.department_member_course_name = department_member_course_name;
	}

	public String getDepartment_member_teacher_name() {
		return department_member_teacher_name;
	}

	public void setDepartment_member_teacher_name(String department_member_teacher_name) {
		this.department_member_teacher_name = department_member_teacher_name;
	}

	public String getDepartment_member_designation() {
		return department_member_designation;
	}

	public void setDepartment_member_designation(String department_member_designation) {
		this.department_member_designation = department_member_designation;
	}

	public String getDepartment_member_mobile() {
		return department_member_mobile;
	}

	public void setDepartment_member_mobile(String department_member_mobile) {
		this.department_member_mobile = department_member_mobile;
	}

	public String getDepartment_member_email() {
		return department_member_email;
	}

	public void setDepartment_member_email(String department_member_email) {
		this.department_member_email = department_member_email;
	}

	public String getDepartment_member_image() {
		return department_member_image;
	}

	public void setDepartment_member_image(String department_member_image) {
		this.department_member_image = department_member_image;
	}
}
