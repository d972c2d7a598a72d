/*
 * Holds one post record of six post_ JSON string fields that Gson fills by matching each
 * @SerializedName key. The accessors pass straight through to the public fields, so a missing key
 * reads back as null either way.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class PostInfoBean {

    @SerializedName("post_id")
    public String post_id;

    @SerializedName("post_name")
    public String post_name;

    /**
     * The type is free text. Any string the JSON sends is stored, and nothing here limits it to a
     * fixed set of values.
     */
    @SerializedName("post_type")
    public String post_type;

    @SerializedName("post_description")
    public String post_description;

    /**
     * The date stays the raw string from the JSON and is never parsed.
     */
    @SerializedName("post_date")
    public String post_date;

    @SerializedName("post_image")
    public String post_image;

    /**
     * Accessor order differs from field order, but each getter and setter touches only the field
     * it names.
     */
    public String getpost_image() {
        return post_image;
    }

    public void setpost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getpost_type() {
        return post_type;
    }

    public void setpost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getpost_description() {
        return post_description;
    }

    public void setpost_description(String post_description) {
        this.post_description = post_description;
    }

    public String getpost_date() {
        return post_date;
    }

    public void setpost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getpost_id() {
        return post_id;
    }

    public void setpost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getpost_name() {
        return post_name;
    }

    public void setpost_name(String post_name) {
        this.post_name = post_name;
    }

}
