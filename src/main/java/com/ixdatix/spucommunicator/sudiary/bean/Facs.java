/*
 * Holds one record of six academic_ JSON string fields that Gson copies in by key through the
 * @SerializedName annotations. The accessors only read and write those public fields, so parsing
 * and direct field access always agree, and any key the JSON omits stays null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Facs {

    /**
     * The id is text, not a number. Comparing two ids with == tests object identity, while equals
     * compares their characters.
     */
    @SerializedName("academic_id")
    public String academic_id;

    @SerializedName("academic_name")
    public String academic_name;

    @SerializedName("academic_mobile")
    public String academic_mobile;

    @SerializedName("academic_email")
    public String academic_email;

    @SerializedName("academic_address")
    public String academic_address;

    @SerializedName("academic_image")
    public String academic_image;

    /**
     * Getters use the lower-case field name after get. Gson ignores them and works on the fields
     * directly.
     */
    public String getacademic_id() {
        return academic_id;
    }

    public void setacademic_id(String academic_id) {
        this.academic_id = academic_id;
    }

    public String getacademic_name() {
        return academic_name;
    }

    public void setacademic_name(String academic_name) {
        this.academic_name = academic_name;
    }

    public String getacademic_mobile() {
        return academic_mobile;
    }

    public void setacademic_mobile(String academic_mobile) {
        this.academic_mobile = academic_mobile;
    }

    public String getacademic_email() {
        return academic_email;
    }

    public void setacademic_email(String academic_email) {
        this.academic_email = academic_email;
    }

    public String getacademic_address() {
        return academic_address;
    }

    public void setacademic_address(String academic_address) {
        this.academic_address = academic_address;
    }

    public String getacademic_image() {
        return academic_image;
    }

    public void setacademic_image(String academic_image) {
        this.academic_image = academic_image;
    }

}
