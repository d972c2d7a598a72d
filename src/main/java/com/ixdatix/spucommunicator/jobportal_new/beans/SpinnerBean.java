package com.ixdatix.spucommunicator.jobportal_new.beans;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of the job filter: a city or category from the server, or a fixed salary,
 * experience or education entry.
 */
public class SpinnerBean {
    @SerializedName(value = "id", alternate = {"cat_id", "city_id"})
    public String id;
    @SerializedName(value = "name", alternate = {"cat_name", "city_name"})
    public String name;
    public boolean selected;

    public SpinnerBean() {
    }

    public SpinnerBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
