package com.ixdatix.spucommunicator.studytube.bean;

/**
 * One exam material entry of DISPLAY_EXAM_MATERAIL_FOR_STUDENT, read by Gson; paper is the URL of
 * the PDF.
 */
public class StudytubeExamMaterialBean {

    public String sub_name;
    public String create_by;
    public String title;
    public String paper;

    public String getCreate_by() {
        return create_by;
    }

    public String getTitle() {
        return title;
    }

    public String getPaper() {
        return paper;
    }
}
