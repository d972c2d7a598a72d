/*
 * Carries one phone entry together with its category details and a linked contact in a single flat
 * object. The phone fields, the cat_* category fields and the con_id, k_id and Contact* fields are
 * filled independently. Nothing here keeps phone_cat_id equal to cat_id, or phone_k_id equal to
 * k_id. Every field is a primitive or a String, so an instance serializes whole with Java
 * serialization.
 */
package com.ixdatix.spucommunicator.mydiary.bean;

import java.io.Serializable;

public class PhoneTaskBean implements Serializable{
    /**
     * Public and false by default, so setSelected and a direct write are equivalent.
     */
    public boolean selected = false;

    public int phone_id;

    /**
     * Image reference as a String; nothing here loads or validates it.
     */
    public String phone_image;

    public int phone_cat_id;
    //id of category table

    public int phone_k_id;
    //id of keeper

    public String phone_title;
    //phone title
    public String phone_calendar;
    //phone call of calendar

    public String cat_name;
    /**
     * Category colours are copied in as Strings next to cat_name; no colour parsing happens here.
     */
    public String cat_color1;
    public String cat_color2;
    public String cat_color3;
    public int cat_id;
    /**
     * Start and end are raw Strings. No time format is parsed here, and the order of from and to
     * is not checked.
     */
    public String phone_from;
    public String phone_to;
    /**
     * Repeat and alarm settings are free Strings; no set of allowed values is enforced.
     */
    public String phone_repeat;
    public String phone_alarm;
    public String phone_notes;
    /**
     * Date and duration are also unparsed Strings, null until a setter or a direct write fills
     * them.
     */
    public String phone_date;
    public String phone_duration;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_color1() {
        return cat_color1;
    }

    public void setCat_color1(String cat_color1) {
        this.cat_color1 = cat_color1;
    }

    public String getCat_color2() {
        return cat_color2;
    }

    public void setCat_color2(String cat_color2) {
        this.cat_color2 = cat_color2;
    }

    public String getCat_color3() {
        return cat_color3;
    }

    public void setCat_color3(String cat_color3) {
        this.cat_color3 = cat_color3;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }


    public int getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(int phone_id) {
        this.phone_id = phone_id;
    }

    public String getPhone_image() {
        return phone_image;
    }

    public void setPhone_image(String phone_image) {
        this.phone_image = phone_image;
    }

    public int getPhone_cat_id() {
        return phone_cat_id;
    }

    public void setPhone_cat_id(int phone_cat_id) {
        this.phone_cat_id = phone_cat_id;
    }

    public int getPhone_k_id() {
        return phone_k_id;
    }

    public void setPhone_k_id(int phone_k_id) {
        this.phone_k_id = phone_k_id;
    }

    public String getPhone_title() {
        return phone_title;
    }

    public void setPhone_title(String phone_title) {
        this.phone_title = phone_title;
    }

    public String getPhone_calendar() {
        return phone_calendar;
    }

    public void setPhone_calendar(String phone_calendar) {
        this.phone_calendar = phone_calendar;
    }

    public String getPhone_from() {
        return phone_from;
    }

    public void setPhone_from(String phone_from) {
        this.phone_from = phone_from;
    }

    public String getPhone_to() {
        return phone_to;
    }

    public void setPhone_to(String phone_to) {
        this.phone_to = phone_to;
    }

    public String getPhone_repeat() {
        return phone_repeat;
    }

    public void setPhone_repeat(String phone_repeat) {
        this.phone_repeat = phone_repeat;
    }

    public String getPhone_alarm() {
        return phone_alarm;
    }

    public void setPhone_alarm(String phone_alarm) {
        this.phone_alarm = phone_alarm;
    }

    public String getPhone_notes() {
        return phone_notes;
    }

    public void setPhone_notes(String phone_notes) {
        this.phone_notes = phone_notes;
    }

    public String getPhone_date() {
        return phone_date;
    }

    public void setPhone_date(String phone_date) {
        this.phone_date = phone_date;
    }

    public String getPhone_duration() {
        return phone_duration;
    }

    public void setPhone_duration(String phone_duration) {
        this.phone_duration = phone_duration;
    }

    public int getCon_id() {
        return con_id;
    }

    public void setCon_id(int con_id) {
        this.con_id = con_id;
    }

    public int getK_id() {
        return k_id;
    }

    public void setK_id(int k_id) {
        this.k_id = k_id;
    }

    /**
     * Unlike most fields here, the contact id and k_id are private and reachable only through
     * their accessors. Both default to 0.
     */
    private int con_id;

    private int k_id;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContactImage() {
        return ContactImage;
    }

    public void setContactImage(String contactImage) {
        ContactImage = contactImage;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }


    /**
     * Contact details are private Strings, null until set. The getters return them unchanged.
     */
    private String ContactImage;
    private String ContactName;
    private String ContactNumber;

}
