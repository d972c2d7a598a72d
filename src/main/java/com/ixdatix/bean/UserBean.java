/*
 * Carries one user's profile and rights as Gson parses them from a row of the server reply;
 * LoginSDPActivity reads it through the getters and copies the values into LoginPreference and
 * UserPreference rather than keeping the object. Every field is a String, flags included, so
 * callers compare text such as "true" rather than booleans.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A signed-in user's profile row, as login_sp, display_profile, update_profile and
 * updateUserProfilePic return it (Gson, keys as the field names). login_sp adds the staff rights
 * that UserPreference keeps, each "~"-separated (video_master: add~edit~delete~view).
 */
public class UserBean {
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("email")
    public String email;
    /**
     * The password comes back in the reply, and LoginSDPActivity stores it with the rest of the
     * session.
     */
    @SerializedName("password")
    public String password;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile_no")
    public String mobile_no;
    @SerializedName("image")
    public String image;
    @SerializedName("streem_id")
    public String streem_id;
    @SerializedName("streem")
    public String streem;
    @SerializedName("enr_no")
    public String enr_no;
    @SerializedName("sem")
    public String sem;
    @SerializedName("emp_id")
    public String emp_id;
    @SerializedName("college_id")
    public String college_id;
    /**
     * The SerializedName value must stay equal to the JSON key "collage_name", or Gson leaves this
     * field null.
     */
    @SerializedName("collage_name")
    public String collage_name;
    /**
     * LoginSDPActivity replaces each space in this value with %20 before storing it, so "a b.png"
     * is kept as "a%20b.png".
     */
    @SerializedName("college_logo")
    public String college_logo;
    @SerializedName("payment")
    public String payment;
    /**
     * Only the exact text "true" counts as approved in LoginSDPActivity; any other value, null
     * included, leads to the not-approved message.
     */
    @SerializedName("temp_status")
    public String temp_status;
    /**
     * A null or empty value makes LoginSDPActivity ask the alumni question before opening the main
     * screen; any other text skips it.
     */
    @SerializedName("alu")
    public String alu;
    @SerializedName("city")
    public String city;
    @SerializedName("gender")
    public String gender;
    @SerializedName("education")
    public String education;
    @SerializedName("dob")
    public String dob;
    @SerializedName("type")
    public String type;
    @SerializedName("ver")
    public String ver;
    @SerializedName("message")
    public String message;
    /**
     * This field and the five rights fields after it are handed, in this order, to
     * UserPreference.setInitials.
     */
    @SerializedName("video_master")
    public String video_master;
    @SerializedName("post_master")
    public String post_master;
    @SerializedName("event_master")
    public String event_master;
    @SerializedName("student_list")
    public String student_list;
    @SerializedName("talk")
    public String talk;
    @SerializedName("study_video_master")
    public String study_video_master;

    public UserBean() {
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getImage() {
        return image;
    }

    public String getStreem_id() {
        return streem_id;
    }

    public String getStreem() {
        return streem;
    }

    public String getEnr_no() {
        return enr_no;
    }

    public String getSem() {
        return sem;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getCollege_id() {
        return college_id;
    }

    public String getCollage_name() {
        return collage_name;
    }

    public String getCollege_logo() {
        return college_logo;
    }

    public String getPayment() {
        return payment;
    }

    public String getTemp_status() {
        return temp_status;
    }

    public String getAlu() {
        return alu;
    }

    public String getCity() {
        return city;
    }

    public String getGender() {
        return gender;
    }

    public String getEducation() {
        return education;
    }

    public String getDob() {
        return dob;
    }

    public String getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public String getMessage() {
        return message;
    }

    public String getVideo_master() {
        return video_master;
    }

    public String getPost_master() {
        return post_master;
    }

    public String getEvent_master() {
        return event_master;
    }

    public String getStudent_list() {
        return student_list;
    }

    public String getTalk() {
        return talk;
    }

    public String getStudy_video_master() {
        return study_video_master;
    }
}
