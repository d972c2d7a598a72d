package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the notification panel (Gson); type "p" post, "v" video, "e" event, last_id is
 * the item's id and up_by the post type.
 */
public class NotifiBean {
    @SerializedName("title")
    public String title;
    @SerializedName("duration")
    public String duration;
    @SerializedName("image")
    public String image;
    @SerializedName("type")
    public String type;
    @SerializedName("last_id")
    public String last_id;
    @SerializedName("up_by")
    public String up_by;

    public NotifiBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getLast_id() {
        return last_id;
    }

    public String getUp_by() {
        return up_by;
    }
}
