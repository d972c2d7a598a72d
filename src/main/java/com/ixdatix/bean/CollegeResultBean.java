/*
 * Plain holder for one subject row of a result: exam and subject names, a result id, and minimum
 * and obtained marks.
 */
package com.ixdatix.bean;

public class CollegeResultBean {
    public String result_id;
    public String exam_name;
    public String sub_name;
    /**
     * Marks are kept as text, so callers must parse them before comparing obtained against minimum
     * marks.
     */
    public String min_marks;

    public String getResult_id() {
        return result_id;
    }

    public void setResult_id(String result_id) {
        this.result_id = result_id;
    }

    public String obt_marks;

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getMin_marks() {
        return min_marks;
    }

    public void setMin_marks(String min_marks) {
        this.min_marks = min_marks;
    }

    public String getObt_marks() {
        return obt_marks;
    }

    public void setObt_marks(String obt_marks) {
        this.obt_marks = obt_marks;
    }
}
