/*
 * Holds one exam timetable row as Strings mapped from JSON by Gson: course, subject and semester
 * numbers, subject, and exam date and time. Every field carries @SerializedName, so renaming a
 * Java field leaves its JSON key unchanged.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

public class timetablebean {
    /**
     * The explicit no-argument constructor lets Gson create the instance before assigning fields;
     * every field starts null.
     */
    public timetablebean() {
    }

    @SerializedName("Course")
    public String Course;

    public String getSubno() {
        return Subno;
    }

    public void setSubno(String subno) {
        Subno = subno;
    }

    @SerializedName("Subno")
    public String Subno;

    public String getSemno() {
        return Semno;
    }

    public void setSemno(String semno) {
        Semno = semno;
    }

    @SerializedName("Semno")
    public String Semno;

    public String getCourse() {
        return Course;
    }

    public void setCourse(String course) {
        Course = course;
    }

    @SerializedName("Semester")
    public String Semester;

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    @SerializedName("Subject")
    public String Subject;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     * The key contains spaces, so only this annotation links "Date of Exam" to the field;
     * Time_of_Exam below works the same way.
     */
    @SerializedName("Date of Exam")
    public String Date_of_Exam;

    public String getDate_of_Exam() {
        return Date_of_Exam;
    }

    public void setDate_of_Exam(String date_of_Exam) {
        Date_of_Exam = date_of_Exam;
    }

    @SerializedName("Time of Exam")
    public String Time_of_Exam;

    public String getTime_of_Exam() {
        return Time_of_Exam;
    }

    public void setTime_of_Exam(String time_of_Exam) {
        Time_of_Exam = time_of_Exam;
    }
}
