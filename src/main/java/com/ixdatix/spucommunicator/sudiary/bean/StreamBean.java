/*
 * Serves as a general id-and-name item that several JSON shapes can fill: Gson's alternate names
 * let college, city or district entries land in the same two fields. The item can also carry a hit
 * count, a district and file details. A selected flag without an annotation holds selection state
 * for whatever code displays the items.
 */
package com.ixdatix.spucommunicator.sudiary.bean;

import com.google.gson.annotations.SerializedName;

public class StreamBean {
    /**
     * Filled from either streem_id or college_id, but Gson serialisation writes only the key
     * streem_id.
     */
    @SerializedName(value = "streem_id", alternate = "college_id")
    public String streem_id;
    /**
     * Accepts name, college_name, city_name or dist; if one object carries several of these, Gson
     * keeps the value it reads last.
     */
    @SerializedName(value = "name", alternate = {"college_name", "city_name", "dist"})
    public String name;
    /**
     * The hit count stays a String, so arithmetic or numeric sorting on it needs parsing first.
     */
    @SerializedName("hits")
    public String hits;
    @SerializedName("district")
    public String district;
    @SerializedName("file_id")
    public String file_id;
    @SerializedName("file_name")
    public String file_name;
    @SerializedName("orignal_file_name")
    public String orignal_file_name;

    /**
     * Without an annotation, Gson still maps this field under its own name "selected"; it is false
     * after every constructor.
     */
    public boolean selected;


    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getOrignal_file_name() {
        return orignal_file_name;
    }

    public void setOrignal_file_name(String orignal_file_name) {
        this.orignal_file_name = orignal_file_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Leaves the district and file fields null and selected false.
     */
    public StreamBean(String streem_id, String name, String hits) {
        this.streem_id = streem_id;
        this.name = name;
        this.hits = hits;
    }

    /**
     * Gives Gson a no-argument constructor to create the object before it sets the fields.
     */
    public StreamBean(){

    }

    public StreamBean(String streem_id, String name) {
        this.streem_id = streem_id;
        this.name = name;
    }

    public String getStreem_id() {
        return streem_id;
    }

    public void setStreem_id(String streem_id) {
        this.streem_id = streem_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
