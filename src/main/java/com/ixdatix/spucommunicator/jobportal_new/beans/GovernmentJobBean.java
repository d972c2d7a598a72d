/*
 * Holds the fields of one government job as public strings with getters only. Because it is
 * Serializable and sent as an extra, every field it gains must also be serializable.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

import java.io.Serializable;

/**
 * One government job of DISPLAY_GOV_JOB. It travels to the detail screen as a Serializable extra.
 */
public class GovernmentJobBean implements Serializable {
    /**
     * There are no setters, so whatever builds this bean writes the public fields directly.
     */
    public String gj_id;
    public String title;
    public String job_des;
    public String email;
    public String contact_no;
    public String last_day_apply;
    public String redirect;
    public String pdf;

    public String getGj_id() {
        return gj_id;
    }

    public String getTitle() {
        return title;
    }

    public String getJob_des() {
        return job_des;
    }

    public String getEmail() {
        return email;
    }

    public String getContact_no() {
        return contact_no;
    }

    public String getLast_day_apply() {
        return last_day_apply;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getPdf() {
        return pdf;
    }
}
