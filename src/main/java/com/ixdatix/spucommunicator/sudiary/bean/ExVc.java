package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a former vice chancellor: name, term dates and photo URL.
 */
public class ExVc {

    @SerializedName("name")
    public String name;
    @SerializedName("from_date")
    public String from_date;
    @SerializedName("to_date")
    public String to_date;
    @SerializedName("full_path")
    public String full_path;

    public String getName() {
        return name;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getFull_path() {
        return full_path;
    }
}
