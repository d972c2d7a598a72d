/*
 * Holds one self-finance college record parsed by Gson, where each JSON key named in an
 * @SerializedName annotation is copied into the public String field below it. The get/set pairs
 * read or replace exactly one field each, with no checks, conversion or defaults, so any key
 * missing from the JSON leaves its field null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the public fields by reflection and so needs neither the setters nor an explicit
 * constructor; the implicit no-argument constructor also serves callers that build a record by
 * hand.
 */
public class SelfFinanceDetail {
    /**
     * The id is kept as a String, so two records are matched with equals rather than by numeric
     * comparison.
     */
    @SerializedName("self_finance_college_id")
    public String self_finance_college_id;
    @SerializedName("self_finance_college_name")
    public String self_finance_college_name;
    @SerializedName("self_finance_college_principal")
    public String self_finance_college_principal;
    @SerializedName("self_finance_college_city")
    public String self_finance_college_city;
    @SerializedName("self_finance_college_address")
    public String self_finance_college_address;
    /**
     * Mobile and phone numbers stay Strings, so leading zeros, a plus sign or spaces are kept
     * exactly as the JSON sent them.
     */
    @SerializedName("self_finance_college_mobile_no")
    public String self_finance_college_mobile_no;
    @SerializedName("self_finance_college_phone_no")
    public String self_finance_college_phone_no;
    /**
     * The address is stored without validation, so an empty or malformed value passes straight
     * through to whatever reads it.
     */
    @SerializedName("self_finance_college_email")
    public String self_finance_college_email;

    /**
     * Each accessor name is "get" or "set" followed by the exact lowercase, underscored field
     * name, so callers must use this spelling.
     */
    public String getself_finance_college_id() {
        return self_finance_college_id;
    }

    public void setself_finance_college_id(String self_finance_college_id) {
        this.self_finance_college_id = self_finance_college_id;
    }

    public String getself_finance_college_name() {
        return self_finance_college_name;
    }

    public void setself_finance_college_name(String self_finance_college_name) {
        this.self_finance_college_name = self_finance_college_name;
    }

    public String getself_finance_college_principal() {
        return self_finance_college_principal;
    }

    public void setself_finance_college_principal(String self_finance_college_principal) {
        this.self_finance_college_principal = self_finance_college_principal;
    }

    public String getself_finance_college_city() {
        return self_finance_college_city;
    }

    public void setself_finance_college_city(String self_finance_college_city) {
        this.self_finance_college_city = self_finance_college_city;
    }

    public String getself_finance_college_address() {
        return self_finance_college_address;
    }

    public void setself_finance_college_address(String self_finance_college_address) {
        this.self_finance_college_address = self_finance_college_address;
    }

    public String getself_finance_college_mobile_no() {
        return self_finance_college_mobile_no;
    }

    public void setself_finance_college_mobile_no(String self_finance_college_mobile_no) {
        this.self_finance_college_mobile_no = self_finance_college_mobile_no;
    }

    public String getself_finance_college_phone_no() {
        return self_finance_college_phone_no;
    }

    public void setself_finance_college_phone_no(String self_finance_college_phone_no) {
        this.self_finance_college_phone_no = self_finance_college_phone_no;
    }

    public String getself_finance_college_email() {
        return self_finance_college_email;
    }

    public void setself_finance_college_email(String self_finance_college_email) {
        this.self_finance_college_email = self_finance_college_email;
    }
}
