/*
 * Carries one row of an exam result as parsed by Gson, and it covers several shapes. The first is
 * a detailed record with course, marks breakdown, grace and ordinance marks, pass status, grade
 * letter and point, and SGPA and CGPA. The second is a set of integer mark limits. The third is a
 * short subject, marks and status form built by the two-argument constructor. Almost every value
 * is a String taken as-is from JSON, so callers parse numbers themselves. The accessors only read
 * and write the public fields.
 */
package com.ixdatix.bean;

import com.google.gson.annotations.SerializedName;

public class ResultBean {
    @SerializedName("id")
    public String id;
    /**
     * Enrolment_No and enrollment_no are separate fields read from differently spelled keys. A
     * record fills whichever key its JSON uses and leaves the other null.
     */
    @SerializedName("Enrolment_No")
    public String Enrolment_No;

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    /**
     * Without an annotation, the JSON key for SeatNo is the field name itself.
     */
    public String SeatNo;
    public String enrollment_no;

    public String getEnrollment_no() {
        return enrollment_no;
    }

    public void setEnrollment_no(String enrollment_no) {
        this.enrollment_no = enrollment_no;
    }

    @SerializedName("Semester")
    public String Semester;

    /**
     * These ints have no annotation, so a missing key leaves 0, and a 0 limit cannot be told apart
     * from an absent one.
     */
    public int Sequence;
    public int max_mark;
    public int min_mark;
    public int min_pra_mark;
    public int max_pra_mark;

    /**
     * The component marks are text, unlike the int limits above, so comparing the two means
     * parsing these strings first.
     */
    public String internal;
    public String practical;
    public String theory;
    @SerializedName("title")
    public String title;

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public int getMax_mark() {
        return max_mark;
    }

    public void setMax_mark(int max_mark) {
        this.max_mark = max_mark;
    }

    public int getMin_mark() {
        return min_mark;
    }

    public void setMin_mark(int min_mark) {
        this.min_mark = min_mark;
    }

    public int getMax_pra_mark() {
        return max_pra_mark;
    }

    public void setMax_pra_mark(int max_pra_mark) {
        this.max_pra_mark = max_pra_mark;
    }

    public int getMin_pra_mark() {
        return min_pra_mark;
    }

    public void setMin_pra_mark(int min_pra_mark) {
        this.min_pra_mark = min_pra_mark;
    }

    public String getInternal() {
        return internal;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    public String getPractical() {
        return practical;
    }

    public void setPractical(String practical) {
        this.practical = practical;
    }

    public String getTheory() {
        return theory;
    }

    public void setTheory(String theory) {
        this.theory = theory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("Course")
    public String Course;
    @SerializedName("Year")
    public String Year;
    /**
     * Keys with spaces or a dot, such as Exam Marks or ReAss Diff. Marks, are not valid Java
     * names, so each maps onto an underscore field.
     */
    @SerializedName("Exam Marks")
    public String Exam_Marks;
    @SerializedName("Maximum Marks")
    public String Maximum_Marks;
    @SerializedName("Minimum Marks")
    public String Minimum_Marks;
    @SerializedName("Grace Marks")
    public String Grace_Marks;
    @SerializedName("Ordinance Marks")
    public String Ordinance_Marks;
    @SerializedName("ReAss Diff. Marks")
    public String ReAss_Diff_Marks;
    @SerializedName("Passing Head Result")
    public String Passing_Head_Result;
    @SerializedName("Overall Ordinance Marks")
    public String Overall_Ordinance_Marks;
    /**
     * The same JSON key is also named on Consider_ReAssessment below. This field is the one Gson
     * fills.
     */
    @SerializedName("Consider Re-Assessment")
    public String Consider_Re_Assessment;
    @SerializedName("Overall Result")
    public String Overall_Result;
    @SerializedName("Notification_Number")
    public String Notification_Number;
    @SerializedName("Notification_Date")
    public String Notification_Date;
    @SerializedName("Subject")
    public String Subject;
    @SerializedName("Passing_Short_Name")
    public String Passing_Short_Name;
    @SerializedName("ExamStudentDetailsCode")
    public String ExamStudentDetailsCode;
    @SerializedName("credit")
    public String credit;
    @SerializedName("SGPA")
    public String SGPA;
    @SerializedName("CGPA")
    public String CGPA;
    @SerializedName("Grade_Point")
    public String Grade_Point;
    @SerializedName("Grade_Letter")
    public String Grade_Letter;
    /**
     * Being transient, this field is skipped by Gson, so the repeated key is bound only once and
     * does not clash with Consider_Re_Assessment. This field stays null unless code sets it.
     */
    @SerializedName("Consider Re-Assessment")
    public transient String Consider_ReAssessment;
    /**
     * Lowercase subject, marks and status are distinct from Subject because Gson keys are
     * case-sensitive. The short result form fills these fields.
     */
    @SerializedName("subject")
    public String subject;
    @SerializedName("marks")
    public String marks;
    @SerializedName("status")
    public String status;
    @SerializedName("result_id")
    public String result_id;

    public String getExamStudentDetailsCode() {
        return ExamStudentDetailsCode;
    }

    public void setExamStudentDetailsCode(String examStudentDetailsCode) {
        ExamStudentDetailsCode = examStudentDetailsCode;
    }

    public String getCourse() {
        return Course;
    }

    public void setCourse(String course) {
        Course = course;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getExam_Marks() {
        return Exam_Marks;
    }

    public void setExam_Marks(String exam_Marks) {
        Exam_Marks = exam_Marks;
    }

    public String getMaximum_Marks() {
        return Maximum_Marks;
    }

    public void setMaximum_Marks(String maximum_Marks) {
        Maximum_Marks = maximum_Marks;
    }

    public String getMinimum_Marks() {
        return Minimum_Marks;
    }

    public void setMinimum_Marks(String minimum_Marks) {
        Minimum_Marks = minimum_Marks;
    }

    public String getGrace_Marks() {
        return Grace_Marks;
    }

    public void setGrace_Marks(String grace_Marks) {
        Grace_Marks = grace_Marks;
    }

    public String getOrdinance_Marks() {
        return Ordinance_Marks;
    }

    public void setOrdinance_Marks(String ordinance_Marks) {
        Ordinance_Marks = ordinance_Marks;
    }

    public String getReAss_Diff_Marks() {
        return ReAss_Diff_Marks;
    }

    public void setReAss_Diff_Marks(String reAss_Diff_Marks) {
        ReAss_Diff_Marks = reAss_Diff_Marks;
    }

    public String getPassing_Head_Result() {
        return Passing_Head_Result;
    }

    public void setPassing_Head_Result(String passing_Head_Result) {
        Passing_Head_Result = passing_Head_Result;
    }

    public String getOverall_Ordinance_Marks() {
        return Overall_Ordinance_Marks;
    }

    public void setOverall_Ordinance_Marks(String overall_Ordinance_Marks) {
        Overall_Ordinance_Marks = overall_Ordinance_Marks;
    }

    /**
     * Reads the Gson-filled field, not the transient Consider_ReAssessment.
     */
    public String getConsider_Re_Assessment() {
        return Consider_Re_Assessment;
    }

    public void setConsider_Re_Assessment(String consider_Re_Assessment) {
        Consider_Re_Assessment = consider_Re_Assessment;
    }

    public String getOverall_Result() {
        return Overall_Result;
    }

    public void setOverall_Result(String overall_Result) {
        Overall_Result = overall_Result;
    }

    public String getNotification_Number() {
        return Notification_Number;
    }

    public void setNotification_Number(String notification_Number) {
        Notification_Number = notification_Number;
    }

    public String getNotification_Date() {
        return Notification_Date;
    }

    public void setNotification_Date(String notification_Date) {
        Notification_Date = notification_Date;
    }

    /**
     * Returns the capitalised Subject. The lowercase subject has no getter, so it must be read
     * from the field directly.
     */
    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getPassing_Short_Name() {
        return Passing_Short_Name;
    }

    public void setPassing_Short_Name(String passing_Short_Name) {
        Passing_Short_Name = passing_Short_Name;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * SGPA and CGPA stay as received strings. Parse them before ranking, because string order puts
     * "10.0" before "9.5".
     */
    public String getSGPA() {
        return SGPA;
    }

    public void setSGPA(String SGPA) {
        this.SGPA = SGPA;
    }

    public String getCGPA() {
        return CGPA;
    }

    public void setCGPA(String CGPA) {
        this.CGPA = CGPA;
    }

    public String getGrade_Point() {
        return Grade_Point;
    }

    public void setGrade_Point(String grade_Point) {
        Grade_Point = grade_Point;
    }

    public String getGrade_Letter() {
        return Grade_Letter;
    }

    public void setGrade_Letter(String grade_Letter) {
        Grade_Letter = grade_Letter;
    }

    /**
     * Fills only the lowercase subject and marks. For an object built this way, getSubject still
     * returns null, while getMarks returns the given marks.
     */
    public ResultBean(String subject, String marks) {
        this.subject = subject;
        this.marks = marks;
    }

    /**
     * A no-argument constructor, which Gson uses to create instances before assigning fields.
     */
    public ResultBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnrolment_No() {
        return Enrolment_No;
    }

    public void setEnrolment_No(String enrolment_No) {
        Enrolment_No = enrolment_No;
    }

    /**
     * Pairs with the lowercase subject of the short form, not with Exam_Marks from the detailed
     * record.
     */
    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult_id() {
        return result_id;
    }

    public void setResult_id(String result_id) {
        this.result_id = result_id;
    }
}
