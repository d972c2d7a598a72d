/*
 * Holds one college record of eight JSON string fields that Gson copies in by key through
 * @SerializedName. The accessors read and write the same public fields without checks. Every value
 * is kept as received, and any key the JSON leaves out stays null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class GovernmentDetail {

    /**
     * The id is a String, so ids that look numeric still compare character by character: "100"
     * sorts before "20".
     */
    @SerializedName("government_college_id")
    public String government_college_id;

    @SerializedName("government_college_name")
    public String government_college_name;

    @SerializedName("government_college_principal")
    public String government_college_principal;

    @SerializedName("government_college_city")
    public String government_college_city;

    @SerializedName("government_college_address")
    public String government_college_address;

    /**
     * Mobile and phone are two separate keys and fields. JSON that sends only one of them leaves
     * the other null, and nothing here copies one into the other.
     */
    @SerializedName("government_college_mobile_no")
    public String government_college_mobile_no;

    /**
     * Stored as a String so a leading zero or punctuation sent in the JSON survives unchanged.
     */
    @SerializedName("government_college_phone_no")
    public String government_college_phone_no;

    @SerializedName("government_college_email")
    public String government_college_email;

    /**
     * The getters and setters below are pass-throughs. Changing them has no effect on what Gson
     * parses, since Gson works on the annotated fields.
     */
    public String getGovernment_college_id() {
        return government_college_id;
    }

    public void setGovernment_college_id(String government_college_id) {
        this.government_college_id = government_college_id;
    }

    public String getGovernment_college_name() {
        return government_college_name;
    }

    public void setGovernment_college_name(String government_college_name) {
        this.government_college_name = government_college_name;
    }

    public String getGovernment_college_principal() {
        return government_college_principal;
    }

    public void setGovernment_college_principal(String government_college_principal) {
        this.government_college_principal = government_college_principal;
    }

    public String getGovernment_college_city() {
        return government_college_city;
    }

    public void setGovernment_college_city(String government_college_city) {
        this.government_college_city = government_college_city;
    }

    public String getGovernment_college_address() {
        return government_college_address;
    }

    public void setGovernment_college_address(String government_college_address) {
        this.government_college_address = government_college_address;
    }

    public String getGovernment_college_mobile_no() {
        return government_college_mobile_no;
    }

    public void setGovernment_college_mobile_no(String government_college_mobile_no) {
        this.government_college_mobile_no = government_college_mobile_no;
    }

    public String getGovernment_college_phone_no() {
        return government_college_phone_no;
    }

    public void setGovernment_college_phone_no(String government_college_phone_no) {
        this.government_college_phone_no = government_college_phone_no;
    }

    public String getGovernment_college_email() {
        return government_college_email;
    }

    public void setGovernment_college_email(String government_college_email) {
        this.government_college_email = government_college_email;
    }
}
