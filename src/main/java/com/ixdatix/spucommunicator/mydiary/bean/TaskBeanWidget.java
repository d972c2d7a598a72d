/*
 * Holds one task for widget display: title, times, repeat, alarm, notes, image, date, duration,
 * id, copied category details and two flags. It offers the same accessors and constructors as
 * TaskBean except for task_w_status and isWidget, and it does not implement Serializable. Fields
 * are public, and each accessor touches exactly one field.
 */
package com.ixdatix.spucommunicator.mydiary.bean;

public class TaskBeanWidget {

    /**
     * Both flags start false, and isSelected and isShow return them unchanged.
     */
    public boolean selected;
    public boolean show;
    /**
     * Task id, 0 until setTask_id or a direct write sets it.
     */
    public int task_id;

    public String getTask_duration() {
        return Task_duration;
    }

    public void setTask_duration(String task_duration) {
        Task_duration = task_duration;
    }

    public String Task_duration;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String cat_name;
    public String cat_color1;
    public String cat_color2;
    public String cat_color3;
    public int cat_id;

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
     * task_cat_id is a String and cat_id is an int; nothing here links the two.
     */
    public String getTask_cat_id() {
        return task_cat_id;
    }

    public void setTask_cat_id(String task_cat_id) {
        this.task_cat_id = task_cat_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_from() {
        return task_from;
    }

    public void setTask_from(String task_from) {
        this.task_from = task_from;
    }

    public String getTask_to() {
        return task_to;
    }

    public void setTask_to(String task_to) {
        this.task_to = task_to;
    }

    public String getTask_repeat() {
        return task_repeat;
    }

    public void setTask_repeat(String task_repeat) {
        this.task_repeat = task_repeat;
    }

    public String getTask_alarm() {
        return task_alarm;
    }

    public void setTask_alarm(String task_alarm) {
        this.task_alarm = task_alarm;
    }

    public String getTask_notes() {
        return task_notes;
    }

    public void setTask_notes(String task_notes) {
        this.task_notes = task_notes;
    }

    /**
     * Stores the longs as decimal Strings, so 90000L becomes "90000", and reading them back as
     * numbers needs parsing such as Long.parseLong. Other fields keep their defaults.
     */
    public TaskBeanWidget(String task_title, long task_from, long task_to) {
        this.task_title = task_title;
        this.task_from = String.valueOf(task_from);
        this.task_to = String.valueOf(task_to);
    }

    /**
     * Only notes and show are set; title and times remain null.
     */
    public TaskBeanWidget(String task_notes, boolean show) {

        this.task_notes = task_notes;
        this.show = show;
    }

    /**
     * Every field is left at its default.
     */
    public TaskBeanWidget(){

    }

    public String getTask_image() {
        return task_image;
    }

    public void setTask_image(String task_image) {
        this.task_image = task_image;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getTask_date() {
        return task_date;
    }

    public void setTask_date(String task_date) {
        this.task_date = task_date;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }



    /**
     * Date and image are raw Strings with no format checks.
     */
    public String task_date;
    public String task_image;
    public String task_cat_id;

    public String task_title;
    public String task_from;
    public String task_to;
    /**
     * Repeat and alarm values are not validated here.
     */
    public String task_repeat;
    public String task_alarm;

    public String task_notes;


}
