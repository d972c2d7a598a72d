/*
 * Holds one hall-ticket entry as parsed by Gson: student name, seat and enrollment numbers,
 * course, semester, college, exam centre, and one subject with its date and time. Most fields
 * carry @SerializedName keys naming the exact JSON keys. The accessors only read and write the
 * public fields.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

public class HallTicketBean {
    /**
     * Without an annotation, Gson matches this field by its own name, so the JSON key must be
     * enrollment_no.
     */
    public String enrollment_no;

    public String getEnrollment_no() {
        return enrollment_no;
    }

    public void setEnrollment_no(String enrollment_no) {
        this.enrollment_no = enrollment_no;
    }

    /**
     * Also unannotated, so the key is Sequence. A record without it leaves the int at 0, which
     * looks the same as an explicit 0.
     */
    public int Sequence;

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    @SerializedName("Course")
    public String Course;

    public String getCourse() {
        return Course;
    }

    public void setCourse(String course) {
        Course = course;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCollege() {
        return College;
    }

    public void setCollege(String college) {
        College = college;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getCentercode() {
        return centercode;
    }

    public void setCentercode(String centercode) {
        this.centercode = centercode;
    }

    public String getCenter() {
        return Center;
    }

    public void setCenter(String center) {
        Center = center;
    }

    public String getCenterAddress() {
        return CenterAddress;
    }

    public void setCenterAddress(String centerAddress) {
        CenterAddress = centerAddress;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getDate_of_Exam() {
        return Date_of_Exam;
    }

    public void setDate_of_Exam(String date_of_Exam) {
        Date_of_Exam = date_of_Exam;
    }

    public String getTime_of_Exam() {
        return Time_of_Exam;
    }

    public void setTime_of_Exam(String time_of_Exam) {
        Time_of_Exam = time_of_Exam;
    }

    @SerializedName("Semester")
    public String Semester;

    @SerializedName("Name")
    public String Name;
    @SerializedName("College")
    public String College;
    @SerializedName("SeatNo")
    public String SeatNo;
    @SerializedName("centercode")
    public String centercode;
    @SerializedName("Center")
    public String Center;
    @SerializedName("CenterAddress")
    public String CenterAddress;


    @SerializedName("Subject")
    public String Subject;
    /**
     * The JSON keys here contain spaces, which a Java field name cannot hold, so they map onto
     * underscore-named fields.
     */
    @SerializedName("Date of Exam")
    public String Date_of_Exam;
    @SerializedName("Time of Exam")
    public String Time_of_Exam;
}
