/*
 * Holds one syllabus entry from JSON, an id, a name and a file reference, each a String that Gson
 * sets.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class syllabusbean {
   /**
    * The JSON key is syllabus_id, but the field and its accessors use the name title_id, so trace
    * the id under that name.
    */
   @SerializedName("syllabus_id")
    public String title_id;
    @SerializedName("syllabus_name")
    public String syllabus_name;
    @SerializedName("syllabus_file")
    public String syllabus_file;

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getsyllabus_name() {
        return syllabus_name;
    }

    public void setsyllabus_name(String syllabus_name) {
        this.syllabus_name = syllabus_name;
    }

    public String getsyllabus_file() {
        return syllabus_file;
    }

    public void setsyllabus_file(String syllabus_file) {
        this.syllabus_file = syllabus_file;
    }
}
