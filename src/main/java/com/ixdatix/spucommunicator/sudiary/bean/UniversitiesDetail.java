package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one member of a university: name, post, phone field and photo URL.
 */
public class UniversitiesDetail {

    @SerializedName("member_name")
    public String member_name;
    @SerializedName("member_post")
    public String member_post;
    @SerializedName("member_mobile")
    public String member_mobile;
    @SerializedName("member_image")
    public String member_image;

    public String getMember_name() {
        return member_name;
    }

    public String getMember_post() {
        return member_post;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getMember_image() {
        return member_image;
    }
}
