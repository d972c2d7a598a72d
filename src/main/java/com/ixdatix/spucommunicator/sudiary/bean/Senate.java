/*
 * Models one senate member as it arrives in JSON: Gson matches each senate_member_ key to the
 * public String field under its @SerializedName annotation. The accessors below pass values
 * straight through, so reading a field directly or through its getter gives the same result, and a
 * key that is absent leaves its field null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Senate {
    @SerializedName("senate_member_id")
    public String senate_member_id;
    @SerializedName("senate_member_title")
    public String senate_member_title;
    @SerializedName("senate_member_name")
    public String senate_member_name;
    /**
     * The mobile number is kept as text, so any formatting in the JSON survives unchanged.
     */
    @SerializedName("senate_member_mobile")
    public String senate_member_mobile;
    @SerializedName("senate_member_post")
    public String senate_member_post;
    @SerializedName("senate_member_address")
    public String senate_member_address;
    /**
     * The image value is stored exactly as sent; nothing here checks that it is a path, a URL or
     * non-empty.
     */
    @SerializedName("senate_member_image")
    public String senate_member_image;

    /**
     * The title accessors use a capital S, while every other accessor here is lowercase after get
     * or set, so calls must match these names exactly.
     */
    public String getSenate_member_title() {
        return senate_member_title;
    }

    public void setSenate_member_title(String senate_member_title) {
        this.senate_member_title = senate_member_title;
    }

    public String getsenate_member_id() {
        return senate_member_id;
    }

    public void setsenate_member_id(String senate_member_id) {
        this.senate_member_id = senate_member_id;
    }

    public String getsenate_member_name() {
        return senate_member_name;
    }

    public void setsenate_member_name(String senate_member_name) {
        this.senate_member_name = senate_member_name;
    }

    public String getsenate_member_mobile() {
        return senate_member_mobile;
    }

    public void setsenate_member_mobile(String senate_member_mobile) {
        this.senate_member_mobile = senate_member_mobile;
    }

    public String getsenate_member_post() {
        return senate_member_post;
    }

    public void setsenate_member_post(String senate_member_post) {
        this.senate_member_post = senate_member_post;
    }

    public String getsenate_member_address() {
        return senate_member_address;
    }

    public void setsenate_member_address(String senate_member_address) {
        this.senate_member_address = senate_member_address;
    }

    public String getsenate_member_image() {
        return senate_member_image;
    }

    public void setsenate_member_image(String senate_member_image) {
        this.senate_member_image = senate_member_image;
    }
}
