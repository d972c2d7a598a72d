/*
 * Holds one category: its name, a numeric id and three colour values kept as Strings. Fields are
 * public and the accessors do no checks, so null or malformed colours pass through unchanged.
 */
package com.ixdatix.spucommunicator.mydiary.bean;

public class CategoryBean {


     public String cat_name;
     public String cat_color1;
     public String cat_color2;
     public String cat_color3;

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

    /**
     * Int id, set independently of the name and colours. Zero until assigned.
     */
    public int cat_id;
}
