package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A college employee (teacher) that feedback can be addressed to (Gson).
 */
public class EmployeeBean {
    @SerializedName("emp_id")
    public String emp_id;
    @SerializedName("name")
    public String name;

    public EmployeeBean() {
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getName() {
        return name;
    }
}
