/*
 * Groups three free-text personal details as public String fields with pass-through getters and
 * setters. Nothing is initialised, so each field reads null until set, and known_languages is a
 * single string rather than a list.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

public class PersonalInfo {
    public String meritalStatus;
    public String known_languages;
    public String nationality;

    public String getMeritalStatus() {
        return meritalStatus;
    }

    public void setMeritalStatus(String meritalStatus) {
        this.meritalStatus = meritalStatus;
    }

    public String getKnown_languages() {
        return known_languages;
    }

    public void setKnown_languages(String known_languages) {
        this.known_languages = known_languages;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
