/*
 * Pairs a ProfileID with a ProfileName. Unlike the other entry beans, both fields start null
 * rather than empty.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

public class resume  {

    public String ProfileID;
    public String ProfileName;

    public String getProfileID() {
        return ProfileID;
    }

    public void setProfileID(String profileID) {
        ProfileID = profileID;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }
}
