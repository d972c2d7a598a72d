/*
 * Holds one search result as Gson fills it from a JSON object whose keys match the SerializedName
 * values; a key missing from the JSON leaves its field null, and the getters only return the
 * fields as they are.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One global search hit (Gson); which fields are filled depends on type (post, video, live
 * channel, event).
 */
public class SearchBean {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("name")
    public String name;
    @SerializedName("name1")
    public String name1;
    @SerializedName("cat_name")
    public String cat_name;
    @SerializedName("image")
    public String image;
    @SerializedName("live_th_image")
    public String live_th_image;
    @SerializedName("last_id")
    public String last_id;
    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;
    @SerializedName("event_id")
    public String event_id;

    /**
     * Gson can build the object through this no-argument constructor and then set the fields from
     * the JSON.
     */
    public SearchBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getName1() {
        return name1;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getImage() {
        return image;
    }

    public String getLive_th_image() {
        return live_th_image;
    }

    public String getLast_id() {
        return last_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEvent_id() {
        return event_id;
    }
}
