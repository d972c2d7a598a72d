/*
 * Holds one event as read from JSON by Gson. count and ins_status have setters, so the event can
 * be updated locally after a change of interest without being fetched again. Both are kept as
 * strings, so callers parse count to do arithmetic and write it back as a string.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One event (Gson). count is the number of interested users and ins_status "1" when this user
 * is interested.
 */
public class EventBean {
    @SerializedName("event_id")
    public String event_id;
    @SerializedName("event_name")
    public String event_name;
    @SerializedName("desc")
    public String desc;
    /**
     * A string holding a number; it stays null when the key is missing.
     */
    @SerializedName("count")
    public String count;
    @SerializedName("image")
    public String image;
    @SerializedName("ins_status")
    public String ins_status;
    @SerializedName("event_type")
    public String event_type;
    @SerializedName("create_by")
    public String create_by;

    public EventBean() {
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public String getIns_status() {
        return ins_status;
    }

    /**
     * Changed together with count when the user's interest changes, so that the two values stay in
     * step.
     */
    public void setIns_status(String ins_status) {
        this.ins_status = ins_status;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getCreate_by() {
        return create_by;
    }
}
