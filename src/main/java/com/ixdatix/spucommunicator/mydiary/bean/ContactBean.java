/*
 * Holds one contact's name, number and image reference, two int ids and a selection flag. The
 * accessors only read and write fields. Because selected is public, it can also be set directly.
 */
package com.ixdatix.spucommunicator.mydiary.bean;

public class ContactBean {


    /**
     * Starts false, so a new contact stays unselected until setSelected(true) is called.
     */
    public boolean selected=false;
    private int k_id;
    private int m_id;

    public int getK_id() {
        return k_id;
    }

    public void setK_id(int k_id) {
        this.k_id = k_id;
    }

    public int getM_id() {
        return m_id;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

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
    * The image is kept as a String; nothing here loads or checks it.
    */
   private String ContactImage;
    private String ContactName;
    private String ContactNumber;


}
