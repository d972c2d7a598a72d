/*
 * Holds a phone entry's title and notes as plain Strings. The fields are public, and the setters
 * add nothing, so a direct write and a setter call have the same effect.
 */
package com.ixdatix.spucommunicator.mydiary.bean;

public class CallBean {

   public String phone_title;

    public String getPhone_title() {
        return phone_title;
    }

    public void setPhone_title(String phone_title) {
        this.phone_title = phone_title;
    }

    public String getPhone_notes() {
        return phone_notes;
    }

    public void setPhone_notes(String phone_notes) {
        this.phone_notes = phone_notes;
    }

    public String phone_notes;
}
