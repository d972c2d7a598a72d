/*
 * Flat holder for one student's displayed mark sheet. It keeps identity fields, up to fifteen
 * numbered subject-name and mark pairs, a class, an ord_name and two totals. Every value is a
 * public String with a matching getter and setter. Nothing groups the pairs or counts how many are
 * filled, so an unused slot simply stays null and callers must check each one before showing it.
 */
package com.ixdatix.bean;

public class DisplayResultBean {
    /**
     * Subject slots six to fifteen, each sub_N paired with marks_N only by its number, plus
     * _class. The first five pairs are declared at the bottom of the class. Marks are text, so any
     * sum or comparison needs parsing first.
     */
    public String sub_6, marks_6, sub_7, marks_7, sub_8, marks_8, sub_9, marks_9, sub_10, marks_10, sub_11, marks_11, sub_12, marks_12, sub_13, marks_13, sub_14, marks_14, sub_15, marks_15, _class;

    /**
     * Reads ord_name, which is declared further down; Java lets members refer to fields declared
     * later in the class.
     */
    public String getOrd_name() {
        return ord_name;
    }

    /**
     * The field cannot be named class, which Java reserves as a keyword.
     */
    public String get_class() {
        return _class;
    }

    public void set_class(String _class) {
        this._class = _class;
    }

    public void setOrd_name(String ord_name) {
        this.ord_name = ord_name;
    }

    public String ord_name;

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getTotal_obt_marks() {
        return total_obt_marks;
    }

    public void setTotal_obt_marks(String total_obt_marks) {
        this.total_obt_marks = total_obt_marks;
    }

    /**
     * Both totals are plain strings, and nothing here checks that total_obt_marks stays within
     * total_marks or matches the sum of the marks_N fields.
     */
    public String total_marks,total_obt_marks;

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    /**
     * Identifier strings with no format or uniqueness checks in this class.
     */
    public String m_id;

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String r_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Name and seat number are free text and may be null if never set.
     */
    public String name;
    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String seat_no;
    /**
     * Each getter and setter touches only its same-numbered field. Adding a sixteenth slot means
     * declaring both fields and writing both accessor pairs by hand, since nothing loops over the
     * slots.
     */
    public String getSub_1() {
        return sub_1;
    }

    public void setSub_1(String sub_1) {
        this.sub_1 = sub_1;
    }

    public String getMarks_1() {
        return marks_1;
    }

    public void setMarks_1(String marks_1) {
        this.marks_1 = marks_1;
    }

    public  String getSub_2() {
        return sub_2;
    }

    public  void setSub_2(String sub_2) {
        this.sub_2 = sub_2;
    }

    public String getMarks_2() {
        return marks_2;
    }

    public void setMarks_2(String marks_2) {
        this.marks_2 = marks_2;
    }

    public String getSub_3() {
        return sub_3;
    }

    public void setSub_3(String sub_3) {
        this.sub_3 = sub_3;
    }

    public String getMarks_3() {
        return marks_3;
    }

    public void setMarks_3(String marks_3) {
        this.marks_3 = marks_3;
    }

    public String getSub_4() {
        return sub_4;
    }

    public void setSub_4(String sub_4) {
        this.sub_4 = sub_4;
    }

    public String getMarks_4() {
        return marks_4;
    }

    public void setMarks_4(String marks_4) {
        this.marks_4 = marks_4;
    }

    public String getSub_5() {
        return sub_5;
    }

    public void setSub_5(String sub_5) {
        this.sub_5 = sub_5;
    }

    public String getMarks_5() {
        return marks_5;
    }

    public void setMarks_5(String marks_5) {
        this.marks_5 = marks_5;
    }

    public String getSub_6() {
        return sub_6;
    }

    public void setSub_6(String sub_6) {
        this.sub_6 = sub_6;
    }

    public String getMarks_6() {
        return marks_6;
    }

    public void setMarks_6(String marks_6) {
        this.marks_6 = marks_6;
    }

    public String getSub_7() {
        return sub_7;
    }

    public void setSub_7(String sub_7) {
        this.sub_7 = sub_7;
    }

    public String getMarks_7() {
        return marks_7;
    }

    public void setMarks_7(String marks_7) {
        this.marks_7 = marks_7;
    }

    public String getSub_8() {
        return sub_8;
    }

    public void setSub_8(String sub_8) {
        this.sub_8 = sub_8;
    }

    public String getMarks_8() {
        return marks_8;
    }

    public void setMarks_8(String marks_8) {
        this.marks_8 = marks_8;
    }

    public String getSub_9() {
        return sub_9;
    }

    public void setSub_9(String sub_9) {
        this.sub_9 = sub_9;
    }

    public String getMarks_9() {
        return marks_9;
    }

    public void setMarks_9(String marks_9) {
        this.marks_9 = marks_9;
    }

    public String getSub_10() {
        return sub_10;
    }

    public void setSub_10(String sub_10) {
        this.sub_10 = sub_10;
    }

    public String getMarks_10() {
        return marks_10;
    }

    public void setMarks_10(String marks_10) {
        this.marks_10 = marks_10;
    }

    public String getSub_11() {
        return sub_11;
    }

    public void setSub_11(String sub_11) {
        this.sub_11 = sub_11;
    }

    public String getMarks_11() {
        return marks_11;
    }

    public void setMarks_11(String marks_11) {
        this.marks_11 = marks_11;
    }

    public String getSub_12() {
        return sub_12;
    }

    public void setSub_12(String sub_12) {
        this.sub_12 = sub_12;
    }

    public String getMarks_12() {
        return marks_12;
    }

    public void setMarks_12(String marks_12) {
        this.marks_12 = marks_12;
    }

    public String getSub_13() {
        return sub_13;
    }

    public void setSub_13(String sub_13) {
        this.sub_13 = sub_13;
    }

    public String getMarks_13() {
        return marks_13;
    }

    public void setMarks_13(String marks_13) {
        this.marks_13 = marks_13;
    }

    public String getSub_14() {
        return sub_14;
    }

    public void setSub_14(String sub_14) {
        this.sub_14 = sub_14;
    }

    public String getMarks_14() {
        return marks_14;
    }

    public void setMarks_14(String marks_14) {
        this.marks_14 = marks_14;
    }

    public String getSub_15() {
        return sub_15;
    }

    public void setSub_15(String sub_15) {
        this.sub_15 = sub_15;
    }

    public String getMarks_15() {
        return marks_15;
    }

    public void setMarks_15(String marks_15) {
        this.marks_15 = marks_15;
    }

    /**
     * The first five subject and mark pairs, which start null like slots six to fifteen until set.
     */
    public String sub_1,marks_1,sub_2,marks_2,sub_3,marks_3,sub_4,marks_4,sub_5,marks_5;
}
