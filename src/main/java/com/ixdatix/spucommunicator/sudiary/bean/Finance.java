/*
 * Holds one record of six finance_ JSON string fields that Gson fills by matching each
 * @SerializedName key. The getters and setters are direct pass-throughs to the public fields with
 * no validation. A key absent from the JSON leaves its field null, and nothing here supplies a
 * default.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Finance {

    @SerializedName("finance_id")
    public String finance_id;

    @SerializedName("finance_name")
    public String finance_name;

    @SerializedName("finance_mobile")
    public String finance_mobile;

    /**
     * Email, mobile and address are free text. Any string the JSON carries is accepted unchanged,
     * including an empty one.
     */
    @SerializedName("finance_email")
    public String finance_email;

    @SerializedName("finance_address")
    public String finance_address;

    @SerializedName("finance_image")
    public String finance_image;

    /**
     * Accessors follow a lower-case get plus field-name pattern. Parsing does not call them,
     * because Gson reads and writes the fields through reflection.
     */
    public String getfinance_id() {
        return finance_id;
    }

    public void setfinance_id(String finance_id) {
        this.finance_id = finance_id;
    }

    public String getfinance_name() {
        return finance_name;
    }

    public void setfinance_name(String finance_name) {
        this.finance_name = finance_name;
    }

    public String getfinance_mobile() {
        return finance_mobile;
    }

    public void setfinance_mobile(String finance_mobile) {
        this.finance_mobile = finance_mobile;
    }

    public String getfinance_email() {
        return finance_email;
    }

    public void setfinance_email(String finance_email) {
        this.finance_email = finance_email;
    }

    public String getfinance_address() {
        return finance_address;
    }

    public void setfinance_address(String finance_address) {
        this.finance_address = finance_address;
    }

    public String getfinance_image() {
        return finance_image;
    }

    public void setfinance_image(String finance_image) {
        this.finance_image = finance_image;
    }
}
