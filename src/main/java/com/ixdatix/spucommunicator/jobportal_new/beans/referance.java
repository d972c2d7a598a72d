/*
 * Stores one reference contact in String fields such as Name, Designation, Orgenization, Email and
 * PhoneNo. All start empty, so getters return "" rather than null for anything never set. No
 * setter checks format or trims whitespace, so Email and PhoneNo are kept exactly as supplied.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

public class referance {
    public String RProfileID = "";
    public String Name = "";
    public String Designation = "";
    public String Orgenization = "";
    public String Email = "";
    public String PhoneNo = "";

    public String getRProfileID() {
        return RProfileID;
    }

    public void setRProfileID(String RProfileID) {
        this.RProfileID = RProfileID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getOrgenization() {
        return Orgenization;
    }

    public void setOrgenization(String orgenization) {
        Orgenization = orgenization;
    }
}
