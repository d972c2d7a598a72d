/*
 * Holds one college's details as read from JSON by Gson. Each field is filled from the key named
 * in its annotation, and a key missing from the JSON leaves that field null. The fields are public
 * and there are getters but no setters, so after parsing the values change only through direct
 * field writes.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One college (Gson). Serializable, so a list of colleges can travel as an Intent extra.
 */
public class ClgBean implements Serializable {
    @SerializedName("college_id")
    public String college_id;
    @SerializedName("name")
    public String name;
    @SerializedName("city")
    public String city;
    @SerializedName("address")
    public String address;
    @SerializedName("contact")
    public String contact;
    @SerializedName("contact_person")
    public String contact_person;
    @SerializedName("email")
    public String email;
    @SerializedName("website")
    public String website;
    @SerializedName("mobile_no")
    public String mobile_no;
    /**
     * pri_name and pri_mobile form one name and number pair, just as trustee_name and
     * trustee_mobile do.
     */
    @SerializedName("pri_name")
    public String pri_name;
    @SerializedName("pri_mobile")
    public String pri_mobile;
    @SerializedName("trustee_name")
    public String trustee_name;
    @SerializedName("trustee_mobile")
    public String trustee_mobile;
    /**
     * Plain strings taken from the JSON as given; the code does no parsing or checking on them.
     */
    @SerializedName("dist1")
    public String dist1;
    @SerializedName("sub_type")
    public String sub_type;

    /**
     * Gson uses this no-argument constructor to create the object, then sets the annotated fields.
     */
    public ClgBean() {
    }

    public String getCollege_id() {
        return college_id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getContact_person() {
        return contact_person;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getPri_name() {
        return pri_name;
    }

    public String getPri_mobile() {
        return pri_mobile;
    }

    public String getTrustee_name() {
        return trustee_name;
    }

    public String getTrustee_mobile() {
        return trustee_mobile;
    }

    public String getDist1() {
        return dist1;
    }

    public String getSub_type() {
        return sub_type;
    }
}
