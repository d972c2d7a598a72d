/*
 * Holds one section record read from JSON. Seven fields are bound by explicit @SerializedName
 * keys, and the section_head fields carry no annotation. With Gson's default naming, each
 * unannotated field is read from a JSON key equal to its own name. All accessors only read and
 * write the public fields. A missing key leaves a String field null and the int id at 0.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Section {

    /**
     * The id is the only int in the class. Gson accepts a JSON number or a quoted number such as
     * "12", but text like "abc" makes parsing fail, and an absent key leaves it at 0.
     */
    @SerializedName("s_id")
    public int s_id;
    @SerializedName("sec_name")
    public String sec_name;
    /**
     * The JSON keys name, photo, mobile and email are bare, while sec_name and s_id are prefixed.
     * Each annotation must match its key exactly as written.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("photo")
    public String photo;
    /**
     * Stored as the string sent under full_path. Nothing here joins it with photo or checks that
     * it exists.
     */
    @SerializedName("full_path")
    public String full_path;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;
    public String section_head_name;

    public String section_head_id;

    public String section_head_member_mobile;

    /**
     * Cell number, extension and mobile are separate keys. Any of them can be null independently
     * of the others.
     */
    public String section_head_member_cell_no;

    public String section_head_member_ext_no;

    public String section_head_member_name;

    /**
     * The accessor pair can sit above the field it uses because Java resolves fields across the
     * whole class body, regardless of declaration order.
     */
    public String getSection_head_member_id() {
        return section_head_member_id;
    }

    public void setSection_head_member_id(String section_head_member_id) {
        this.section_head_member_id = section_head_member_id;
    }

    /**
     * Read from the JSON key section_head_member_id under default naming, and null when that key
     * is absent.
     */
    public String section_head_member_id;

    public String getSection_head_member_name() {
        return section_head_member_name;
    }

    public void setSection_head_member_name(String section_head_member_name) {
        this.section_head_member_name = section_head_member_name;
    }

    public String getSection_head_member_ext_no() {
        return section_head_member_ext_no;
    }

    public void setSection_head_member_ext_no(String section_head_member_ext_no) {
        this.section_head_member_ext_no = section_head_member_ext_no;
    }

    public String getSection_head_member_cell_no() {
        return section_head_member_cell_no;
    }

    public void setSection_head_member_cell_no(String section_head_member_cell_no) {
        this.section_head_member_cell_no = section_head_member_cell_no;
    }

    public String getSection_head_member_mobile() {
        return section_head_member_mobile;
    }

    public void setSection_head_member_mobile(String section_head_member_mobile) {
        this.section_head_member_mobile = section_head_member_mobile;
    }

    public String getSection_head_id() {
        return section_head_id;
    }

    public void setSection_head_id(String section_head_id) {
        this.section_head_id = section_head_id;
    }

    public String getSection_head_name() {
        return section_head_name;
    }

    public void setSection_head_name(String section_head_name) {
        this.section_head_name = section_head_name;
    }

    /**
     * Returns a primitive, so callers cannot tell a missing s_id key from a real 0.
     */
    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getSec_name() {
        return sec_name;
    }

    public void setSec_name(String sec_name) {
        this.sec_name = sec_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFull_path() {
        return full_path;
    }

    public void setFull_path(String full_path) {
        this.full_path = full_path;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
