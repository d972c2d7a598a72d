/*
 * Holds one job record as a flat set of String fields, which Gson fills from each element of a
 * JSON result array before the applied-jobs screen hands the list to JobsAdapter. Gson matches
 * JSON keys to field names exactly, so these snake_case names are also the wire format, and
 * renaming a field stops that key from being read. Every field is public and also has a plain
 * getter and setter, so reads through either path see the same value.
 */
package com.ixdatix.spucommunicator.jobportal_new.beans;

import java.io.Serializable;

/**
 * Every field is a String, so an entire instance can go through Java serialization with no extra
 * handling.
 */
public class JobListResponseBean implements Serializable {

    /**
     * Values stay Strings even where they read as counts or amounts. None has an initializer, so a
     * key missing from the JSON leaves its field null, not empty.
     */
    public String vacancy;
    public String job_des;
    public String image;
    /**
     * Several fields share one declaration, but each still maps to its own JSON key of the same
     * name.
     */
    public String post_by,job_city,com_city;
    public String com_id;
    public String com_contact_person;

    /**
     * Contact values are stored exactly as received, and nothing here checks their format.
     */
    public String com_contact_no;
    public String com_email;
    public String com_website;

    /**
     * com_city_id and com_city are independent fields: setting one never changes the other.
     */
    public String com_city_id;
    public String com_address;
    public String com_ext_year;
    public String com_about;
    public String job_cat;
    /**
     * fav_status is kept as text, so code that compares it must use string equality.
     */
    public String job_id,fav_status;
    public String title;
    public String com_name;
    public String city_name;
    public String exp;
    public String skill;
    /**
     * Dates are unparsed strings, so any ordering or formatting is left to the code that displays
     * them.
     */
    public String post_date,apply_date,apply_status;
    /**
     * The range pairs salary_min/salary_max and exp_min/exp_max are stored separately, with no
     * check that the minimum is at most the maximum.
     */
    public String image_live, cat_id,
            salary_min,
            salary_max,
            employment,
            employment_full,
            req_edu,
            exp_min,
            exp_max;


    /**
     * The accessors from here on read or overwrite their field unchanged and add no defaults, so a
     * getter returns null for any key the JSON lacked.
     */
    public String getJob_city() {
        return job_city;
    }

    public void setJob_city(String job_city) {
        this.job_city = job_city;
    }

    public String getCom_city() {
        return com_city;
    }

    public void setCom_city(String com_city) {
        this.com_city = com_city;
    }

    public String getFav_status() {
        return fav_status;
    }

    public void setFav_status(String fav_status) {
        this.fav_status = fav_status;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }



    public String getImage_live() {
        return image_live;
    }

    public void setImage_live(String image_live) {
        this.image_live = image_live;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    /**
     * Salary bounds come back as raw text, so callers parse them before comparing: as strings,
     * "9000" sorts after "10000".
     */
    public String getSalary_min() {
        return salary_min;
    }

    public void setSalary_min(String salary_min) {
        this.salary_min = salary_min;
    }

    public String getSalary_max() {
        return salary_max;
    }

    public void setSalary_max(String salary_max) {
        this.salary_max = salary_max;
    }

    public String getEmployment() {
        return employment;
    }

    public void setEmployment(String employment) {
        this.employment = employment;
    }

    public String getEmployment_full() {
        return employment_full;
    }

    public void setEmployment_full(String employment_full) {
        this.employment_full = employment_full;
    }

    public String getReq_edu() {
        return req_edu;
    }

    public void setReq_edu(String req_edu) {
        this.req_edu = req_edu;
    }

    public String getExp_min() {
        return exp_min;
    }

    public void setExp_min(String exp_min) {
        this.exp_min = exp_min;
    }

    public String getExp_max() {
        return exp_max;
    }

    public void setExp_max(String exp_max) {
        this.exp_max = exp_max;
    }

    public String getVacancy() {
        return vacancy;
    }

    public void setVacancy(String vacancy) {
        this.vacancy = vacancy;
    }

    public String getJob_des() {
        return job_des;
    }

    public void setJob_des(String job_des) {
        this.job_des = job_des;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPost_by() {
        return post_by;
    }

    public void setPost_by(String post_by) {
        this.post_by = post_by;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_contact_person() {
        return com_contact_person;
    }

    public void setCom_contact_person(String com_contact_person) {
        this.com_contact_person = com_contact_person;
    }

    public String getCom_contact_no() {
        return com_contact_no;
    }

    public void setCom_contact_no(String com_contact_no) {
        this.com_contact_no = com_contact_no;
    }

    public String getCom_email() {
        return com_email;
    }

    public void setCom_email(String com_email) {
        this.com_email = com_email;
    }

    public String getCom_website() {
        return com_website;
    }

    public void setCom_website(String com_website) {
        this.com_website = com_website;
    }

    public String getCom_city_id() {
        return com_city_id;
    }

    public void setCom_city_id(String com_city_id) {
        this.com_city_id = com_city_id;
    }

    public String getCom_address() {
        return com_address;
    }

    public void setCom_address(String com_address) {
        this.com_address = com_address;
    }

    public String getCom_ext_year() {
        return com_ext_year;
    }

    public void setCom_ext_year(String com_ext_year) {
        this.com_ext_year = com_ext_year;
    }

    public String getCom_about() {
        return com_about;
    }

    public void setCom_about(String com_about) {
        this.com_about = com_about;
    }

    public String getJob_cat() {
        return job_cat;
    }

    public void setJob_cat(String job_cat) {
        this.job_cat = job_cat;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }



}
