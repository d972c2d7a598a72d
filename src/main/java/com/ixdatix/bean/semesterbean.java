package com.ixdatix.bean;

/**
 * One exam (semester text) of the time table, as listed in its spinner.
 */
public class semesterbean {
    private String sem;

    public semesterbean(String sem) {
        this.sem = sem;
    }

    public String getSem() {
        return sem;
    }
}
