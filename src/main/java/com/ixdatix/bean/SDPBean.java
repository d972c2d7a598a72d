/*
 * Holds one record of text values (ids, title, description, poster, college, counters and file
 * details) as a mutable data holder with no logic of its own. Every field except post_by_image is
 * public, so callers can read or write a field directly or through its getter and setter, and both
 * paths see the same value. Counters and identifiers are all kept as String, so nothing here
 * parses or checks them.
 */
package com.ixdatix.bean;

import java.util.List;

public class SDPBean {

    /**
     * Fields have no initializer, so each one stays null until it is set; this holds for every
     * field in the class.
     */
    public String college;

    public String profile;

    public String getRemaining_day() {
        return remaining_day;
    }

    public void setRemaining_day(String remaining_day) {
        this.remaining_day = remaining_day;
    }

    public String remaining_day;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String des;

    public String getUser_detail() {
        return user_detail;
    }

    public void setUser_detail(String user_detail) {
        this.user_detail = user_detail;
    }

    public String user_detail;


    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String files;

    public String college_id;

    public String getCollege_id() {
        return college_id;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public String last_comment_id;

    public String getLast_comment_id() {
        return last_comment_id;
    }

    public void setLast_comment_id(String last_comment_id) {
        this.last_comment_id = last_comment_id;
    }

    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String last_comment;

    public String getLast_comment() {
        return last_comment;
    }

    public void setLast_comment(String last_comment) {
        this.last_comment = last_comment;
    }

    public String last_cooment_user;

    public String getLast_cooment_user() {
        return last_cooment_user;
    }

    public void setLast_cooment_user(String last_cooment_user) {
        this.last_cooment_user = last_cooment_user;
    }

    /**
     * Kept as text like the other counters, so callers that compare or add it must parse it first;
     * a null or non-numeric value is stored and returned unchanged.
     */
    public String file_count;

    public String getFile_count() {
        return file_count;
    }

    public void setFile_count(String file_count) {
        this.file_count = file_count;
    }

    /**
     * These four counters are declared together but each has its own accessor pair further down;
     * setting one never changes another, so total_like is not recalculated when like is set.
     */
    public String fav;
    public String total_like;
    public String like;
    public String total_comment;

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getPost_by1() {
        return post_by1;
    }

    public void setPost_by1(String post_by1) {
        this.post_by1 = post_by1;
    }

    /**
     * post_by1 is a separate field from post_by, and writing one leaves the other unchanged.
     */
    public String post_by1;
    public String streem_id;

    public String getStreem_id() {
        return streem_id;
    }

    public void setStreem_id(String streem_id) {
        this.streem_id = streem_id;
    }

    public String getSem() {
        return sem;
    }

    public void setSem(String sem) {
        this.sem = sem;
    }

    public String sem;

    public String getDis_status() {
        return dis_status;
    }

    public void setDis_status(String dis_status) {
        this.dis_status = dis_status;
    }

    public String dis_status;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String post_id;
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * desc and des are distinct fields with separate accessors, so a value stored through setDes
     * is not returned by getDesc.
     */
    public String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String type;

    public String getPost_by() {
        return post_by;
    }

    public void setPost_by(String post_by) {
        this.post_by = post_by;
    }

    public String post_by;

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String post_date;

    public String getFile_list() {
        return file_list;
    }

    public void setFile_list(String file_list) {
        this.file_list = file_list;
    }

    /**
     * file_list holds the files as a single String, while fileList below holds a List; this class
     * does not keep the two in step.
     */
    public String file_list;

    public List<String> getFileList() {
        return fileList;
    }

    /**
     * Stores the caller's list reference as is, so later changes made to that list also show
     * through getFileList.
     */
    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public List<String> fileList;

    public String getPost_by_image() {
        return post_by_image;
    }

    public void setPost_by_image(String post_by_image) {
        this.post_by_image = post_by_image;
    }

    /**
     * The only private field, so it can be reached only through getPost_by_image and
     * setPost_by_image.
     */
    private String post_by_image;
}
