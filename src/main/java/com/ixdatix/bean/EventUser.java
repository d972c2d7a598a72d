/*
 * Holds one user in a list of likers or interested users, read from JSON by Gson; it has getters
 * only and no setters.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A user who liked a post or is interested in an event (Gson).
 */
public class EventUser {
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("profile")
    public String profile;
    @SerializedName("user_detail")
    public String user_detail;

    public EventUser() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getProfile() {
        return profile;
    }

    public String getUser_detail() {
        return user_detail;
    }
}
