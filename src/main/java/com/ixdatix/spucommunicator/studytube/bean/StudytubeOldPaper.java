/*
 * Models the old-paper reply as Gson reads it: a success string, a list of papers and a list of
 * year entries, each bound to its JSON key by @SerializedName. Fields are private with getters
 * only, so Gson sets them by reflection and callers only read them. The two lists share nothing
 * but a year string; nothing here links a paper to its year entry.
 */
package com.ixdatix.spucommunicator.studytube.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The whole reply of DISPLAY_PAPER_FOR_STUDENT, read by Gson: the papers (result) and the years
 * they belong to (result1).
 */
public class StudytubeOldPaper {

    /**
     * Kept as the raw string from the reply, not parsed to a number or boolean.
     */
    @SerializedName("Success")
    private String success;
    @SerializedName("result")
    private List<Result> result;
    @SerializedName("result1")
    private List<Result1> result1;

    public String getSuccess() {
        return success;
    }

    /**
     * Null when the reply has no "result" key, since Gson leaves absent fields unset; the same
     * holds for result1.
     */
    public List<Result> getResult() {
        return result;
    }

    public List<Result1> getResult1() {
        return result1;
    }

    /**
     * One old paper; passed on to StudyTubeOldPaperDataActivity as an intent extra.
     */
    public static class Result implements Serializable {

        @SerializedName("year")
        private String year;
        @SerializedName("sub_name")
        private String subName;
        @SerializedName("create_by")
        private String createBy;
        @SerializedName("title")
        private String title;
        @SerializedName("paper")
        private String paper;

        public String getYear() {
            return year;
        }

        /**
         * The getter name keeps the JSON key's underscore while the field itself is camel case.
         */
        public String getSub_name() {
            return subName;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getTitle() {
            return title;
        }

        public String getPaper() {
            return paper;
        }
    }

    /**
     * One year folder.
     */
    public static class Result1 {

        @SerializedName("year")
        private String year;

        public String getYear() {
            return year;
        }
    }
}
