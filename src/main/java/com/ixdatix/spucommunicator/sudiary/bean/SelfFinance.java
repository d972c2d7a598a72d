package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a city in the list of self-finance colleges; DBConnector caches the same two values.
 */
public class SelfFinance {

    @SerializedName("city_id")
    public String city_id;
    @SerializedName("city_name")
    public String city_name;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
