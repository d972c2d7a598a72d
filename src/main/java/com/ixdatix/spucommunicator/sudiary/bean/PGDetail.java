/*
 * Holds one college record of eight pg_college_ JSON string fields that Gson copies in by key
 * through @SerializedName. The getters and setters just read and write the same public fields. No
 * value is converted or validated, and a key absent from the JSON leaves its field null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class PGDetail {

    /**
     * The id is text, so "9" and "09" are different ids here even though they look like the same
     * number.
     */
    @SerializedName("pg_college_id")
    public String pg_college_id;

    @SerializedName("pg_college_name")
    public String pg_college_name;

    @SerializedName("pg_college_principal")
    public String pg_college_principal;

    @SerializedName("pg_college_city")
    public String pg_college_city;

    @SerializedName("pg_college_address")
    public String pg_college_address;

    /**
     * Mobile and phone come from two different keys. JSON carrying only one of them leaves the
     * other field null.
     */
    @SerializedName("pg_college_mobile_no")
    public String pg_college_mobile_no;

    @SerializedName("pg_college_phone_no")
    public String pg_college_phone_no;

    /**
     * The email is accepted as any string, including an empty one, with no format check.
     */
    @SerializedName("pg_college_email")
    public String pg_college_email;

    /**
     * Accessors use the lower-case field name after get. Gson binds to the annotated fields and
     * never calls these methods.
     */
    public String getpg_college_id() {
        return pg_college_id;
    }

    public void setpg_college_id(String pg_college_id) {
        this.pg_college_id = pg_college_id;
    }

    public String getpg_college_name() {
        return pg_college_name;
    }

    public void setpg_college_name(String pg_college_name) {
        this.pg_college_name = pg_college_name;
    }

    public String getpg_college_principal() {
        return pg_college_principal;
    }

    public void setpg_college_principal(String pg_college_principal) {
        this.pg_college_principal = pg_college_principal;
    }

    public String getpg_college_city() {
        return pg_college_city;
    }

    public void setpg_college_city(String pg_college_city) {
        this.pg_college_city = pg_college_city;
    }

    public String getpg_college_address() {
        return pg_college_address;
    }

    public void setpg_college_address(String pg_college_address) {
        this.pg_college_address = pg_college_address;
    }

    public String getpg_college_mobile_no() {
        return pg_college_mobile_no;
    }

    public void setpg_college_mobile_no(String pg_college_mobile_no) {
        this.pg_college_mobile_no = pg_college_mobile_no;
    }

    public String getpg_college_phone_no() {
        return pg_college_phone_no;
    }

    public void setpg_college_phone_no(String pg_college_phone_no) {
        this.pg_college_phone_no = pg_college_phone_no;
    }

    public String getpg_college_email() {
        return pg_college_email;
    }

    public void setpg_college_email(String pg_college_email) {
        this.pg_college_email = pg_college_email;
    }

}
