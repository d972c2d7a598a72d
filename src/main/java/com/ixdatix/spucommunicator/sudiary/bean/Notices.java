/*
 * Holds one notice record of six data_ JSON string fields that Gson fills by matching each
 * @SerializedName key. The accessors are direct pass-throughs to the public fields. Every value,
 * the date included, is kept as raw text, and any missing key stays null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Notices {

    /**
     * The department is stored as the string the JSON sends. No lookup against other records
     * happens here.
     */
    @SerializedName("data_department")
    public String data_department;

    @SerializedName("data_id")
    public String data_id;

    @SerializedName("data_name")
    public String data_name;

    @SerializedName("data_description")
    public String data_description;

    /**
     * The date is a String and is never parsed, so sorting notices by it compares characters, not
     * calendar dates.
     */
    @SerializedName("data_date")
    public String data_date;

    @SerializedName("data_image")
    public String data_image;

    /**
     * Getters return the fields unchanged and may return null.
     */
    public String getData_department() {
        return data_department;
    }

    public void setData_department(String data_department) {
        this.data_department = data_department;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public String getData_description() {
        return data_description;
    }

    public void setData_description(String data_description) {
        this.data_description = data_description;
    }

    public String getData_date() {
        return data_date;
    }

    public void setData_date(String data_date) {
        this.data_date = data_date;
    }

    public String getData_image() {
        return data_image;
    }

    public void setData_image(String data_image) {
        this.data_image = data_image;
    }
}
