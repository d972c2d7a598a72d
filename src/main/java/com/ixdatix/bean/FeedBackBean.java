/*
 * Holds either a feedback or a reply to one, read from JSON by Gson, with whichever fields that
 * JSON lacks left null. f_id, name, image, r_id, replay, create_date and type have setters, so a
 * reply can be built or amended locally. emp_id, feedback and date have getters only.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A feedback (f_id, feedback, date, emp_id) or one of its replies (r_id, replay, create_date);
 * type "u" marks the student's own reply (Gson).
 */
public class FeedBackBean {
    @SerializedName("f_id")
    public String f_id;
    @SerializedName("emp_id")
    public String emp_id;
    @SerializedName("name")
    public String name;
    @SerializedName("feedback")
    public String feedback;
    @SerializedName("date")
    public String date;
    @SerializedName("image")
    public String image;
    /**
     * r_id, replay and create_date are filled for replies, while f_id, feedback and date are
     * filled for feedback entries.
     */
    @SerializedName("r_id")
    public String r_id;
    @SerializedName("replay")
    public String replay;
    @SerializedName("create_date")
    public String create_date;
    @SerializedName("type")
    public String type;

    public FeedBackBean() {
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getR_id() {
        return r_id;
    }

    /**
     * Together with setReplay, setCreate_date and setType, this lets a reply just sent be added to
     * a list without waiting for the server's copy.
     */
    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
