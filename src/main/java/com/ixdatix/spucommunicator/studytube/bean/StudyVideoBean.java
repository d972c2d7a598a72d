/*
 * Holds one study video as Gson fills it from a server reply. Each field is bound to its JSON key
 * by @SerializedName, so renaming a Java field keeps parsing intact but changing a key string does
 * not. A key missing from the JSON leaves its field null. There are getters only.
 */
package com.ixdatix.spucommunicator.studytube.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One study video of DISPLAY_STUDY_VIDEO, read by Gson; url is the YouTube link.
 */
public class StudyVideoBean {

    @SerializedName("video_id")
    public String videoId;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("desc")
    public String desc;
    @SerializedName("sub_name")
    public String sub_name;
    @SerializedName("create_by")
    public String create_by;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getCreate_by() {
        return create_by;
    }
}
