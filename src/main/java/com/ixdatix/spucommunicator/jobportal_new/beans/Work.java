/*
 * Stores one work-experience entry as public String fields. Each starts as an empty string, so a
 * getter returns "" rather than null for anything never set. The getters and setters copy values
 * in and out unchanged.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

public class Work {


    public String WProfileID = "";
    public String JobTitle = "";
    public String JobDescription = "";
    public String CompanyName = "";
    public String FromWork = "";
    public String ToWork = "";
    /**
     * StillWorking is plain text, and the bean sets no rule tying it to ToWork, so both can hold
     * values at once. FromWork and ToWork are not parsed as dates either.
     */
    public String StillWorking = "";

    public String getWProfileID() {
        return WProfileID;
    }

    public void setWProfileID(String WProfileID) {
        this.WProfileID = WProfileID;
    }

    public String getStillWorking() {
        return StillWorking;
    }

    public void setStillWorking(String stillWorking) {
        StillWorking = stillWorking;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getFromWork() {
        return FromWork;
    }

    public void setFromWork(String fromWork) {
        FromWork = fromWork;
    }

    public String getToWork() {
        return ToWork;
    }

    public void setToWork(String toWork) {
        ToWork = toWork;
    }
}
