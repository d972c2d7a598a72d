package com.ixdatix.spucommunicator.jobportal_new.beans;

/**
 * One technical skill of the resume. After a database read SProfileID holds the row's SID.
 */
public class skill {
    public String SProfileID = "";
    public String title = "";
    public String Description = "";

    public String getSProfileID() {
        return SProfileID;
    }

    public void setSProfileID(String SProfileID) {
        this.SProfileID = SProfileID;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
