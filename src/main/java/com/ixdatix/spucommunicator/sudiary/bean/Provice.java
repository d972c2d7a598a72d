/*
 * Holds one record of four pro_vise_ JSON string fields that Gson copies in by key through
 * @SerializedName. The getters and setters read and write those public fields unchanged, and a key
 * absent from the JSON leaves null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Provice {

    @SerializedName("pro_vise_id")
    public String pro_vise_id;

    @SerializedName("pro_vise_name")
    public String pro_vise_name;

    /**
     * The duration is kept as text, so no arithmetic or range check is applied to it here.
     */
    @SerializedName("pro_vise_duration")
    public String pro_vise_duration;

    @SerializedName("pro_vise_image")
    public String pro_vise_image;

    /**
     * Accessors are pass-throughs. Parsing works on the fields, not through these methods.
     */
    public String getPro_vise_id() {
        return pro_vise_id;
    }

    public void setPro_vise_id(String pro_vise_id) {
        this.pro_vise_id = pro_vise_id;
    }

    public String getPro_vise_name() {
        return pro_vise_name;
    }

    public void setPro_vise_name(String pro_vise_name) {
        this.pro_vise_name = pro_vise_name;
    }

    public String getPro_vise_duration() {
        return pro_vise_duration;
    }

    public void setPro_vise_duration(String pro_vise_duration) {
        this.pro_vise_duration = pro_vise_duration;
    }

    public String getPro_vise_image() {
        return pro_vise_image;
    }

    public void setPro_vise_image(String pro_vise_image) {
        this.pro_vise_image = pro_vise_image;
    }

}
