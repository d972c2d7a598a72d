/*
 * Pairs a category id with its name, filled either by Gson from JSON or directly through the
 * two-argument constructor and the setters.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A video category (Gson).
 */
public class VideoCatBean {
    @SerializedName("cat_id")
    public String cat_id;
    @SerializedName("cat_name")
    public String cat_name;

    /**
     * Gson uses this empty constructor and then sets both fields.
     */
    public VideoCatBean() {
    }

    public VideoCatBean(String cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
