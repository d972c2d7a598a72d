/*
 * Maps one JSON object with vise_-prefixed keys onto four public String fields through Gson. The
 * get/set pairs expose these fields as they are, without conversion or checking.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Vice {
    @SerializedName("vise_id")
    public String vise_id;
    @SerializedName("vise_name")
    public String vise_name;
    /**
     * The duration is kept as the raw text sent and is never parsed into dates or numbers here.
     */
    @SerializedName("vise_duration")
    public String vise_duration;
    @SerializedName("vise_image")
    public String vise_image;

    public String getVise_id() {
        return vise_id;
    }

    public void setVise_id(String vise_id) {
        this.vise_id = vise_id;
    }

    public String getVise_name() {
        return vise_name;
    }

    public void setVise_name(String vise_name) {
        this.vise_name = vise_name;
    }

    public String getVise_duration() {
        return vise_duration;
    }

    public void setVise_duration(String vise_duration) {
        this.vise_duration = vise_duration;
    }

    public String getVise_image() {
        return vise_image;
    }

    public void setVise_image(String vise_image) {
        this.vise_image = vise_image;
    }
}
