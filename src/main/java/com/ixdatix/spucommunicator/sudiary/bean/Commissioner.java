/*
 * Carries one record of six JSON string fields that Gson fills by matching each @SerializedName
 * key. The accessors only return or overwrite those same public fields, with no validation, so a
 * missing key shows up as null through both the field and its getter.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Commissioner {

    @SerializedName("commissioner_id")
    public String commissioner_id;

    @SerializedName("commissioner_name")
    public String commissioner_name;

    @SerializedName("commissioner_mobile")
    public String commissioner_mobile;

    @SerializedName("commissioner_email")
    public String commissioner_email;

    @SerializedName("commissioner_address")
    public String commissioner_address;

    /**
     * Stores whatever string the JSON sends under this key. Nothing in this class resolves, checks
     * or loads it.
     */
    @SerializedName("commissioner_image")
    public String commissioner_image;

    /**
     * Getter names keep the lower-case field name after get. Gson binds to fields, not to these
     * methods, so renaming an accessor affects only its callers and not parsing.
     */
    public String getcommissioner_id() {
        return commissioner_id;
    }

    public void setcommissioner_id(String commissioner_id) {
        this.commissioner_id = commissioner_id;
    }

    public String getcommissioner_name() {
        return commissioner_name;
    }

    public void setcommissioner_name(String commissioner_name) {
        this.commissioner_name = commissioner_name;
    }

    public String getcommissioner_mobile() {
        return commissioner_mobile;
    }

    public void setcommissioner_mobile(String commissioner_mobile) {
        this.commissioner_mobile = commissioner_mobile;
    }

    public String getcommissioner_email() {
        return commissioner_email;
    }

    public void setcommissioner_email(String commissioner_email) {
        this.commissioner_email = commissioner_email;
    }

    public String getcommissioner_address() {
        return commissioner_address;
    }

    public void setcommissioner_address(String commissioner_address) {
        this.commissioner_address = commissioner_address;
    }

    public String getcommissioner_image() {
        return commissioner_image;
    }

    public void setcommissioner_image(String commissioner_image) {
        this.commissioner_image = commissioner_image;
    }

}
