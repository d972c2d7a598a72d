package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a university department: its id and name.
 */
public class Departments {

    @SerializedName("department_id")
    public String department_id;
    @SerializedName("department_name")
    public String department_name;

    public String getdepartment_id() {
        return department_id;
    }

    public String getdepartment_name() {
        return department_name;
    }
}
