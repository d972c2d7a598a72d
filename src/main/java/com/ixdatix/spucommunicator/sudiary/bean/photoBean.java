/*
 * Describes one event as received in JSON, with Gson copying each event_ key into the field under
 * its annotation. Most fields are public, so callers can bypass the accessors, and several
 * accessor names differ from their field names.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class photoBean {
    @SerializedName("event_id")
    public String event_id;
    @SerializedName("event_name")
    public String event_name;
    /**
     * The date stays as the text sent, with no parsing or format check.
     */
    @SerializedName("event_date")
    public String event_date;
    /**
     * The key event_department lands in a field named just department, which getdepartment and
     * setdepartment access.
     */
    @SerializedName("event_department")
    public String department;
    @SerializedName("event_description")
    public String event_description;
    /**
     * Unlike the other fields this one is private; Gson still fills it by reflection, but other
     * classes reach it only through getEventImg and setEventImg.
     */
    @SerializedName("event_image")
    private String event_image;

    public String getEventImg() {
        return event_image;
    }

    public void setEventImg(String event_image) {
        this.event_image = event_image;
    }

    public String getdepartment() {
        return department;
    }

    public void setdepartment(String department) {
        this.department = department;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_Name() {
        return event_name;
    }

    public void setEvent_Name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_Date() {
        return event_date;
    }

    public void setEvent_Date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_Description() {
        return event_description;
    }

    public void setEvent_Description(String event_description) {
        this.event_description = event_description;
    }
}
