/*
 * Maps a pair of JSON keys, academic_department_id and academic_department_name, onto two public
 * String fields through Gson, with pass-through accessors; a missing key leaves its field null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class Faculty {

    /**
     * The annotation string is what Gson matches against the JSON, so changing the field name
     * alone does not affect parsing.
     */
    @SerializedName("academic_department_id")
    public String academic_department_id;

    @SerializedName("academic_department_name")
    public String academic_department_name;

    public String getAcademic_department_id() {
        return academic_department_id;
    }

    public void setAcademic_department_id(String academic_department_id) {
        this.academic_department_id = academic_department_id;
    }

    public String getAcademic_department_name() {
        return academic_department_name;
    }

    public void setAcademic_department_name(String academic_department_name) {
        this.academic_department_name = academic_department_name;
    }

}
