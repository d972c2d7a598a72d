package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a push payload (Gson); type "v" opens a video.
 */
public class NotiBean {
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("url")
    public String url;

    public NotiBean() {
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
