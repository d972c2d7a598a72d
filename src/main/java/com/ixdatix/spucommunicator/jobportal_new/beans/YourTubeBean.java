/*
 * Holds one video's id, url, title and category name. The fields are public and have getters but
 * no setters.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

/**
 * One job video of DISPLAY_JOB_VIDEO_FOR_ANDROID.
 */
public class YourTubeBean {
    public String video_id;
    public String url;
    public String title;
    public String cat_name;

    public String getVideo_id() {
        return video_id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The title is the only field the video search filter compares.
     */
    public String getTitle() {
        return title;
    }

    public String getCat_name() {
        return cat_name;
    }
}
