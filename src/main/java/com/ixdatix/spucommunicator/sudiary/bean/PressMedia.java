package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a newspaper or media house: press name, contact person, phone field and address.
 */
public class PressMedia {

    @SerializedName("press_name")
    public String press_name;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("address")
    public String address;

    public String getPress_name() {
        return press_name;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
