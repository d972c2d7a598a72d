package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of SELECT_VC: "result" holds the vice chancellor and "result1" the registrar, each with a
 * photo URL, a name and an HTML message. Both are Serializable because they travel as extras to
 * VCRegistrarDetailActivity.
 */
public class VCBean {

    public static class Result implements Serializable {
        @SerializedName("full_path")
        public String fullPath;
        @SerializedName("name")
        public String name;
        @SerializedName("msg")
        public String msg;

        public String getFullPath() {
            return fullPath;
        }

        public String getName() {
            return name;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class Result1 implements Serializable {
        @SerializedName("full_path")
        public String fullPath;
        @SerializedName("name")
        public String name;
        @SerializedName("msg")
        public String msg;

        public String getFullPath() {
            return fullPath;
        }

        public String getName() {
            return name;
        }

        public String getMsg() {
            return msg;
        }
    }
}
