/*
 * Holds a title's id, name and image string, each with a public field, a getter and a setter.
 * Nothing converts or checks the values, so a field that is never set stays null.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

/**
 * A title row (id, name, image) as DBConnector stores it in URIInfoMaster.
 */
public class UriBean {

    public String title_id;
    public String title_name;
    public String title_image;

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }
}
