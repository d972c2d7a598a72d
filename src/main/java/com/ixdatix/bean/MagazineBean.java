package com.ixdatix.bean;

/**
 * One magazine of the newspaper screen: name, logo (a drawable resource id) and web address.
 */
public class MagazineBean {
    public String magz_name;
    public int magz_logo;
    public String magz_url;

    public String getMagz_name() {
        return magz_name;
    }

    public int getMagz_logo() {
        return magz_logo;
    }

    public String getMagz_url() {
        return magz_url;
    }
}
