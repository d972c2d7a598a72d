/*
 * Stores one project entry as public String fields initialised to empty strings, with getters and
 * setters that pass values through unchanged. DurationOfProject and NoOfTeamMember are text rather
 * than numbers. A value such as "6 months" or "4" is stored as given, and callers parse it when
 * they need arithmetic.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

public class project {
    public String PProfileID = "";
    public String ProjectName = "";
    public String ProjectDetail = "";
    public String YourRole = "";
    public String DurationOfProject = "";
    public String NoOfTeamMember = "";

    public String getPProfileID() {
        return PProfileID;
    }

    public void setPProfileID(String PProfileID) {
        this.PProfileID = PProfileID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getProjectDetail() {
        return ProjectDetail;
    }

    public void setProjectDetail(String projectDetail) {
        ProjectDetail = projectDetail;
    }

    public String getYourRole() {
        return YourRole;
    }

    public void setYourRole(String yourRole) {
        YourRole = yourRole;
    }

    public String getDurationOfProject() {
        return DurationOfProject;
    }

    public void setDurationOfProject(String durationOfProject) {
        DurationOfProject = durationOfProject;
    }

    public String getNoOfTeamMember() {
        return NoOfTeamMember;
    }

    public void setNoOfTeamMember(String noOfTeamMember) {
        NoOfTeamMember = noOfTeamMember;
    }
}
