package com.ixdatix.spucommunicator.mydiary.CalendarCustomView.model;

import java.util.Date;

/**
 * A task shown on the calendar: its title and notes, its day, and the three colours of its
 * category.
 */
public class CalenderEventObjects {
    private String title;
    private String desc;
    private Date date;
    private String color1, color2, color3;

    public CalenderEventObjects(String title, String desc, Date date, String color1, String color2, String color3) {
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Date getDate() {
        return date;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }

    public String getColor3() {
        return color3;
    }
}
