/*
 * Carries one syndicate member's id, name, contact details and image reference, read from JSON
 * keys that start with syndicate_. Gson writes the public fields directly, and each getter and
 * setter reads or replaces one field with no checks, so absent keys stay null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Syndicate {
    @SerializedName("syndicate_id")
    public String syndicate_id;
    @SerializedName("syndicate_name")
    public String syndicate_name;
    /**
     * The mobile number stays a String, so leading zeros and formatting characters survive
     * unchanged.
     */
    @SerializedName("syndicate_mobile")
    public String syndicate_mobile;
    @SerializedName("syndicate_email")
    public String syndicate_email;
    @SerializedName("syndicate_address")
    public String syndicate_address;
    /**
     * Holds the raw image string from the JSON; nothing here turns it into a full address or
     * checks that it is non-empty.
     */
    @SerializedName("syndicate_image")
    public String syndicate_image;

    public String getSyndicate_id() {
        return syndicate_id;
    }

    public void setSyndicate_id(String syndicate_id) {
        this.syndicate_id = syndicate_id;
    }

    public String getSyndicate_name() {
        return syndicate_name;
    }

    public void setSyndicate_name(String syndicate_name) {
        this.syndicate_name = syndicate_name;
    }

    public String getSyndicate_mobile() {
        return syndicate_mobile;
    }

    public void setSyndicate_mobile(String syndicate_mobile) {
        this.syndicate_mobile = syndicate_mobile;
    }

    public String getSyndicate_email() {
        return syndicate_email;
    }

    public void setSyndicate_email(String syndicate_email) {
        this.syndicate_email = syndicate_email;
    }

    public String getSyndicate_address() {
        return syndicate_address;
    }

    public void setSyndicate_address(String syndicate_address) {
        this.syndicate_address = syndicate_address;
    }

    public String getSyndicate_image() {
        return syndicate_image;
    }

    public void setSyndicate_image(String syndicate_image) {
        this.syndicate_image = syndicate_image;
    }
}
