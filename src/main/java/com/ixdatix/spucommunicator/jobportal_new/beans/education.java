/*
 * Stores one education entry as public String fields that start as empty strings, so its getters
 * return "" rather than null until a setter is passed null. Marks and years such as PercentCGPA,
 * FromYr and PassingYr are kept as text. A value like "8.5" or "72%" is stored exactly as given,
 * and callers must parse it before doing any numeric check or arithmetic.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

public class education {
    public String EProfileID = "";
    public String Qualification = "";
    public String Institude = "";
    public String BoardUniverCity = "";
    public String PercentCGPA = "";
    public String FromYr = "";
    public String PassingYr = "";

    public String getEProfileID() {
        return EProfileID;
    }

    public void setEProfileID(String EProfileID) {
        this.EProfileID = EProfileID;
    }

    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String qualification) {
        Qualification = qualification;
    }

    public String getInstitude() {
        return Institude;
    }

    public void setInstitude(String institude) {
        Institude = institude;
    }

    public String getPercentCGPA() {
        return PercentCGPA;
    }

    public void setPercentCGPA(String percentCGPA) {
        PercentCGPA = percentCGPA;
    }

    public String getBoardUniverCity() {
        return BoardUniverCity;
    }

    public void setBoardUniverCity(String boardUniverCity) {
        BoardUniverCity = boardUniverCity;
    }

    public String getFromYr() {
        return FromYr;
    }

    public void setFromYr(String fromYr) {
        FromYr = fromYr;
    }

    public String getPassingYr() {
        return PassingYr;
    }

    public void setPassingYr(String passingYr) {
        PassingYr = passingYr;
    }
}
