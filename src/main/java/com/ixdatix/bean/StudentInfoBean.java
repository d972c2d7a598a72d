/*
 * Holds one student's profile as Strings: enrollment number, personal and contact details, and
 * previous-degree details, mapped from JSON by Gson. Under Gson's default naming, fields without
 * @SerializedName are matched by their exact capitalised names. The two JSON keys that contain
 * spaces use the annotation instead.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

public class StudentInfoBean {

    public String EnrollEnlistNumber;

    public String getEnrollEnlistNumber() {
        return EnrollEnlistNumber;
    }

    /**
     * The parameter differs from the field only in its first letter, which is why the assignment
     * works without this. Renaming the parameter to EnrollEnlistNumber would make it a
     * self-assignment that leaves the field unchanged. Every setter here follows the same pattern.
     */
    public void setEnrollEnlistNumber(String enrollEnlistNumber) {
        EnrollEnlistNumber = enrollEnlistNumber;
    }

    public String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * A Java identifier cannot contain spaces, so this annotation is what maps the "Date of Birth"
     * key onto the underscore-named field.
     */
    @SerializedName("Date of Birth")
    public String Date_of_Birth;

    public String getDate_of_Birth() {
        return Date_of_Birth;
    }

    public void setDate_of_Birth(String date_of_Birth) {
        Date_of_Birth = date_of_Birth;
    }

    public String College;

    public String getCollege() {
        return College;
    }

    public void setCollege(String college) {
        College = college;
    }

    public String Course;

    public String getCourse() {
        return Course;
    }

    public void setCourse(String course) {
        Course = course;
    }

    public String Gender;

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String Category;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String MobileNo;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String Photo;

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String Address;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String Nationality;

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String PreviousStream;

    public String getPreviousStream() {
        return PreviousStream;
    }

    public void setPreviousStream(String previousStream) {
        PreviousStream = previousStream;
    }

    /**
     * Kept as text, so a value such as "72.5" must be parsed by callers before any comparison;
     * nothing here checks its range.
     */
    public String PreviousDegreePercent;

    public String getPreviousDegreePercent() {
        return PreviousDegreePercent;
    }

    public void setPreviousDegreePercent(String previousDegreePercent) {
        PreviousDegreePercent = previousDegreePercent;
    }

    public String PreviousDegreeSeatNo;

    public String getPreviousDegreeSeatNo() {
        return PreviousDegreeSeatNo;
    }

    public void setPreviousDegreeSeatNo(String previousDegreeSeatNo) {
        PreviousDegreeSeatNo = previousDegreeSeatNo;
    }

    /**
     * Same mapping as Date_of_Birth, here for the "Year of Passing" key.
     */
    @SerializedName("Year of Passing")
    public String Year_of_Passing;

    public String getYear_of_Passing() {
        return Year_of_Passing;
    }

    public void setYear_of_Passing(String year_of_Passing) {
        Year_of_Passing = year_of_Passing;
    }
}
