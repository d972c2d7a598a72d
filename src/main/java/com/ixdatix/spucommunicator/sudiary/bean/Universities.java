package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a university row: its id and name, plus its vice chancellor (vc_) and registrar
 * (rg_) contacts. Serializable because DisplayUniversityDetailActivity receives it as the "list"
 * extra.
 */
public class Universities implements Serializable {

    @SerializedName("university_id")
    public String university_id;
    @SerializedName("university_name")
    public String university_name;
    @SerializedName("vc_name")
    public String vc_name;
    @SerializedName("vc_mobile")
    public String vc_mobile;
    @SerializedName("vc_email")
    public String vc_email;
    @SerializedName("rg_name")
    public String rg_name;
    @SerializedName("rg_mobile")
    public String rg_mobile;
    @SerializedName("rg_email")
    public String rg_email;

    public String getUniversity_id() {
        return university_id;
    }

    public String getUniversity_name() {
        return university_name;
    }

    public String getVc_name() {
        return vc_name;
    }

    public String getVc_mobile() {
        return vc_mobile;
    }

    public String getVc_email() {
        return vc_email;
    }

    public String getRg_name() {
        return rg_name;
    }

    public String getRg_mobile() {
        return rg_mobile;
    }

    public String getRg_email() {
        return rg_email;
    }
}
