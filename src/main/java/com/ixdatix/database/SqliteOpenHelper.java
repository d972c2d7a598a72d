/*
 * Keeps exam data in a local SQLite database and reads it back as lists of beans or as open
 * cursors. The four tables hold per-subject result rows, hall-ticket rows, an exam time table and
 * college results. Each table has a list insert, a delete of all rows and query methods. Inserts
 * only append rows under an autoincrement id, so loading the same list twice stores every row
 * twice; the delete methods empty a table but keep its schema. Result rows are grouped by
 * ExamStudentDetailsCode and split into internal, theory, practical and total marks by LIKE
 * patterns on Passing_Short_Name.
 */
package com.ixdatix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.ixdatix.bean.CollegeResultBean;
import com.ixdatix.bean.HallTicketBean;
import com.ixdatix.bean.ResultBean;
import com.ixdatix.bean.semesterbean;
import com.ixdatix.bean.timetablebean;

import java.util.ArrayList;

/**
 * Opens or creates SaurashtraResult.db through SQLiteOpenHelper. It builds the schema on first
 * open and rebuilds it when the stored version differs from DATABASE_VERSION.
 */
public class SqliteOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on the next open, and onUpgrade drops
     * every table.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "SaurashtraResult.db";
    private static final String TBL_RESULT = "tbl_result";
    private static final String TBL_HALL_TICKET = "tbl_hall_ticket";
    private static final String TBL_TIME_TABLE = "tbl_time_table";
    private static final String TBL_COLLEGE_RESULT = "tbl_college_result";
    /**
     * Only used to show the "No Data Found" toast in getsubject(String).
     */
    private Context context;
    private ArrayList<HallTicketBean> ticketlist;
    /**
     * Scratch values for getSubject(String). Each loop pass there sets all four before it reads
     * them, so values left from an earlier subject or call are never read back.
     */
    String th1="-", in1="-", pr1="-", grade="-";


    /**
     * Each query method assigns a new list to its field and returns that same list. A later call
     * replaces the field, but a list returned earlier keeps its contents.
     */
    private ArrayList<ResultBean> thlist,tlist,inlist,prlist,finaltotallist,practicalist,subjectlist,theorylist,internallist;
    private ArrayList<CollegeResultBean> reslist;
    private ArrayList<ResultBean> totallist,resultlist;

    /**
     * Opening the database is deferred until the first getReadableDatabase or getWritableDatabase
     * call, and that call runs onCreate or onUpgrade.
     */
    public SqliteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
    /**
     * Runs once when the database file has no schema, and again from onUpgrade after the tables
     * are dropped. IF NOT EXISTS keeps each statement harmless if its table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every mark and name column is text, so numbers come back as strings. getSubject(String)
        // parses them itself, and it falls back when parsing fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_RESULT + "(r_id integer  PRIMARY KEY AUTOINCREMENT " +
                ",ExamStudentDetailsCode text,SeatNo text,Course text,Semester text,Year text,Notification_Number text," +
                "Notification_Date text,Subject text,credit text,Passing_Short_Name text,Maximum_Marks text," +
                "Minimum_Marks text,Exam_Marks text,Grace_Marks text,Ordinance_Marks text,ReAss_Diff_Marks text," +
                "Conside_Re_Assessment text,Passing_Head_Result text,Grade_Point text,Grade_Letter text," +
                "Overall_Ordinance_Marks text,OverallResult text,SGPA text,CGPA text,Status integer,Enrollment text)");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_RESULT + "(r_id integer  PRIMARY KEY AUTOINCREMENT " +
                ",ExamStudentDetailsCode text,SeatNo text,Course text,Semester text,Year text,Notification_Number text," +
                "Notification_Date text,Subject text,credit text,Passing_Short_Name text,Maximum_Marks text," +
                "Minimum_Marks text,Exam_Marks text,Grace_Marks text,Ordinance_Marks text,ReAss_Diff_Marks text," +
                "Conside_Re_Assessment text,Passing_Head_Result text,Grade_Point text,Grade_Letter text," +
                "Overall_Ordinance_Marks text,OverallResult text,SGPA text,CGPA text,Status integer,Enrollment text)");


        // Each hall-ticket row repeats the student and centre details next to one subject with its
        // date and time. getSubject() later collapses these repeats with DISTINCT.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_HALL_TICKET + "(h_id integer  PRIMARY KEY AUTOINCREMENT " +
                ",Course text,Semester text,Name text," +
                "College text,SeatNo text,centercode text,Center text," +
                "CenterAddress text,Subject text,Date_of_Exam text,Time_of_Exam text,Enrollment text)");

        // Holds one row per subject exam. sem is the column that getExam and getsubject(String)
        // filter and group on.
        db.execSQL("CREATE TABLE IF NOT EXISTS  " + TBL_TIME_TABLE + " (id Integer PRIMARY KEY AUTOINCREMENT,semno varchar,course varchar,sem varchar,sub varchar,date_of_exam varchar,time_of_exam varchar)");

        // The result_id column is written by insertCollegeResult but is not read by either college
        // query.
        db.execSQL("CREATE TABLE IF NOT EXISTS  " + TBL_COLLEGE_RESULT + " (id Integer PRIMARY KEY AUTOINCREMENT,result_id varchar,exam_name varchar,sub_name varchar,min_marks varchar,obt_marks varchar)");

    }

    /**
     * Ignores both version numbers and drops all four tables before recreating them. Any
     * downloaded results, hall tickets, time table and college results are therefore lost on a
     * version change and must be fetched again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TBL_RESULT);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_COLLEGE_RESULT);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_HALL_TICKET);
        db.execSQL("DROP TABLE IF EXISTS " + TBL_TIME_TABLE);
        onCreate(db);
    }
    /**
     * Appends one row per bean, in list order. An empty list inserts nothing.
     */
    public void insertCollegeResult(ArrayList<CollegeResultBean> arraylist) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The same ContentValues is reused for every row. Each pass overwrites all five keys, so
        // no value carries over from the previous bean.
        ContentValues values = new ContentValues();
        for (int i=0;i<arraylist.size();i++) {

            values.put("result_id", arraylist.get(i).getResult_id());
            values.put("exam_name", arraylist.get(i).getExam_name());
            values.put("sub_name", arraylist.get(i).getSub_name());
            values.put("min_marks", arraylist.get(i).getMin_marks());
            values.put("obt_marks", arraylist.get(i).getObt_marks());
            // db.insert reports a failure by returning -1 instead of throwing. No transaction
            // wraps the loop, so rows inserted before a failing one stay stored.
            db.insert(TBL_COLLEGE_RESULT, null, values);

        }
    }
    /**
     * Returns one bean per distinct exam_name, with only the exam name set. This gives the list of
     * exams whose rows getCollegeResult can then fetch.
     */
    public ArrayList<CollegeResultBean> getCollegeSubject(){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CollegeResultBean> list1 = new ArrayList<>();
        reslist = new ArrayList<>();
        CollegeResultBean resultBean = new CollegeResultBean();

        Cursor cursor = db.rawQuery("select distinct exam_name from " + TBL_COLLEGE_RESULT ,null);
        if (cursor.getCount() > 0) {
            // The loop steps the cursor getCount() times with moveToNext, starting from before the
            // first row. Each pass therefore reads exactly one row.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                CollegeResultBean resultBean1 = new CollegeResultBean();
                resultBean1.setExam_name(cursor.getString(cursor.getColumnIndex("exam_name")));
                Log.e("exam==", cursor.getString(cursor.getColumnIndex("exam_name")));
                list1.add(resultBean1);
            }

        }

        cursor.close();
        return list1;
    }
    /**
     * Returns every college-result row whose exam_name equals the argument exactly, with subject,
     * minimum and obtained marks set. An unknown name gives an empty list.
     */
    public ArrayList<CollegeResultBean> getCollegeResult(String name){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CollegeResultBean> list1 = new ArrayList<>();
        reslist = new ArrayList<>();
        CollegeResultBean resultBean = new CollegeResultBean();

        // The name is passed as a bound argument rather than joined into the SQL text, so quotes
        // in an exam name cannot change the query.
        Cursor cursor = db.rawQuery("select * from " + TBL_COLLEGE_RESULT + " where exam_name=?",new String[]{String.valueOf(name)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                CollegeResultBean resultBean1 = new CollegeResultBean();
                resultBean1.setExam_name(cursor.getString(cursor.getColumnIndex("exam_name")));
                resultBean1.setMin_marks(cursor.getString(cursor.getColumnIndex("min_marks")));
                resultBean1.setObt_marks(cursor.getString(cursor.getColumnIndex("obt_marks")));
                resultBean1.setSub_name(cursor.getString(cursor.getColumnIndex("sub_name")));
                list1.add(resultBean1);
            }

        }

        cursor.close();
        return list1;
    }
    /**
     * Appends the time-table rows with one reused ContentValues, in the same way as
     * insertCollegeResult. The semno and sem columns are filled from two different getters.
     */
    public void insert(ArrayList<timetablebean> todoList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (int i=0;i<todoList.size();i++) {
            values.put("semno", todoList.get(i).getSemno());
            values.put("course",todoList.get(i).getCourse());
            values.put("sem", todoList.get(i).getSemester());
            values.put("sub",todoList.get(i).getSubject());
            values.put("date_of_exam",todoList.get(i).getDate_of_Exam());
            values.put("time_of_exam",todoList.get(i).getTime_of_Exam());
            db.insert(TBL_TIME_TABLE, null, values);

        }

    }

    /**
     * Returns one semesterbean per distinct sem value in the time table. An empty table gives an
     * empty list.
     */
    public  ArrayList<semesterbean> getExam(){
        //Open connection to read only
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<semesterbean> Listtypes = new ArrayList<semesterbean>();

        // DISTINCT collapses the many subject rows of a semester into a single entry.
        Cursor cursor = db.rawQuery("select distinct sem from " + TBL_TIME_TABLE ,null);
        if (cursor.getCount() > 0) {

            // moveToFirst followed by do/while visits each row once. The getCount check above
            // already rules out an empty cursor.
            if (cursor.moveToFirst()) {
                do {

                    String name = cursor.getString(cursor.getColumnIndex("sem"));
                    Listtypes.add(new semesterbean(name));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return Listtypes;
    }
    /**
     * Returns the subjects of one semester with their exam date and time. It differs from
     * getSubject() and getSubject(String), which read other tables.
     */
    public ArrayList<timetablebean> getsubject(String sem){
        //Open connection to read only
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<timetablebean> Listtypes = new ArrayList<>();
        Listtypes.clear();

        // DISTINCT on subject, time and date drops duplicate rows left by repeated inserts of the
        // same time table.
        Cursor cursor = db.rawQuery("select distinct sub,time_of_exam,date_of_exam" +
                " from " + TBL_TIME_TABLE  +  " where sem=?",new String[]{String.valueOf(sem)});
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    timetablebean bean=new timetablebean();
                    bean.setSubject(cursor.getString(cursor.getColumnIndex("sub")));
                    bean.setTime_of_Exam(cursor.getString(cursor.getColumnIndex("time_of_exam")));
                    bean.setDate_of_Exam(cursor.getString(cursor.getColumnIndex("date_of_exam")));
                    Listtypes.add(bean);

                } while (cursor.moveToNext());
            }
        }
        else {
            // When no row matches, a short toast is shown through the constructor's context and an
            // empty list is still returned. The call must run on a thread that can show a Toast.
            Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
        }
        cursor.close();


        return Listtypes;
    }

    /**
     * Appends one hall-ticket row per bean. Enrollment is taken from getEnrollment_no and stored
     * under the Enrollment column.
     */
    public void insertHallTicket(ArrayList<HallTicketBean> todoList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (int i=0;i<todoList.size();i++) {
            values.put("Course", todoList.get(i).getCourse());
            values.put("Semester",todoList.get(i).getSemester());
            values.put("Name", todoList.get(i).getName());
            values.put("College",todoList.get(i).getCollege());
            values.put("SeatNo",todoList.get(i).getSeatNo());
            values.put("centercode",todoList.get(i).getCentercode());
            values.put("Center",todoList.get(i).getCenter());
            values.put("CenterAddress",todoList.get(i).getCenterAddress());
            values.put("Subject",todoList.get(i).getSubject());
            values.put("Date_of_Exam",todoList.get(i).getDate_of_Exam());
            values.put("Time_of_Exam",todoList.get(i).getTime_of_Exam());
            values.put("Enrollment",todoList.get(i).getEnrollment_no());
            db.insert(TBL_HALL_TICKET, null, values);

        }
    }
    /**
     * Returns one bean per distinct student and centre combination, with the header fields set but
     * no subject, date or time. getStudInfo then gives the subject rows for a seat number.
     */
    public ArrayList<HallTicketBean> getSubject(){
        SQLiteDatabase db = this.getReadableDatabase();
        ticketlist = new ArrayList<>();

        // Subject, date and time are left out of the DISTINCT list, so the per-subject rows of one
        // hall ticket collapse into a single entry. They only stay separate if a header field
        // differs.
        Cursor cursor = db.rawQuery("select distinct Semester,SeatNo,Course,Name,Enrollment,College,CenterAddress,centercode,Center from " + TBL_HALL_TICKET ,null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                HallTicketBean hallTicketBean = new  HallTicketBean();
                hallTicketBean.setSemester(cursor.getString(cursor.getColumnIndex("Semester"))) ;
                hallTicketBean.setSeatNo(cursor.getString(cursor.getColumnIndex("SeatNo"))) ;
                hallTicketBean.setName(cursor.getString(cursor.getColumnIndex("Name"))) ;
                hallTicketBean.setEnrollment_no(cursor.getString(cursor.getColumnIndex("Enrollment"))) ;
                hallTicketBean.setCollege(cursor.getString(cursor.getColumnIndex("College"))) ;
                hallTicketBean.setCenterAddress(cursor.getString(cursor.getColumnIndex("CenterAddress"))) ;
                hallTicketBean.setCentercode(cursor.getString(cursor.getColumnIndex("centercode"))) ;
                hallTicketBean.setCenter(cursor.getString(cursor.getColumnIndex("Center"))) ;
                ticketlist.add(hallTicketBean);
            }
        }
        cursor.close();
        return ticketlist;
    }
    /**
     * Returns every hall-ticket row for the seat number, with only subject, date and time set.
     * These are the timetable lines of one ticket.
     */
    public ArrayList<HallTicketBean> getStudInfo(String seat_no){
        SQLiteDatabase db = this.getReadableDatabase();
        ticketlist = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + TBL_HALL_TICKET + " where SeatNo=?",new String[]{String.valueOf(seat_no)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                HallTicketBean hallTicketBean = new  HallTicketBean();
                hallTicketBean.setSubject(cursor.getString(cursor.getColumnIndex("Subject"))) ;
                hallTicketBean.setDate_of_Exam(cursor.getString(cursor.getColumnIndex("Date_of_Exam"))) ;
                hallTicketBean.setTime_of_Exam(cursor.getString(cursor.getColumnIndex("Time_of_Exam"))) ;
                ticketlist.add(hallTicketBean);
            }
        }
        cursor.close();
        return ticketlist;
    }
   /**
    * Removes every hall-ticket row but keeps the table. Autoincrement ids continue from where they
    * were.
    */
   public void deleteHallTicket(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from " + TBL_HALL_TICKET );
    }
    /**
     * Appends one row per subject component (such as internal, theory, practical or total), as
     * named by Passing_Short_Name. The read methods below rebuild per-subject views from these
     * rows.
     */
    public void insertResult(ArrayList<ResultBean> todoList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (int i=0;i<todoList.size();i++) {
            values.put("ExamStudentDetailsCode", todoList.get(i).getExamStudentDetailsCode());
            values.put("SeatNo",todoList.get(i).getSeatNo());
            values.put("Course", todoList.get(i).getCourse());
            values.put("Semester",todoList.get(i).getSemester());
            values.put("Year",todoList.get(i).getYear());
            values.put("Notification_Number",todoList.get(i).getNotification_Number());
            values.put("Notification_Date",todoList.get(i).getNotification_Date());
            values.put("Subject",todoList.get(i).getSubject());
            values.put("credit",todoList.get(i).getCredit());
            values.put("Passing_Short_Name",todoList.get(i).getPassing_Short_Name());
            values.put("Maximum_Marks",todoList.get(i).getMaximum_Marks());
            values.put("Minimum_Marks",todoList.get(i).getMinimum_Marks());
            values.put("Exam_Marks",todoList.get(i).getExam_Marks());
            values.put("Grace_Marks",todoList.get(i).getGrace_Marks());
            values.put("Ordinance_Marks",todoList.get(i).getOrdinance_Marks());
            values.put("ReAss_Diff_Marks",todoList.get(i).getReAss_Diff_Marks());
            values.put("Conside_Re_Assessment",todoList.get(i).getConsider_Re_Assessment());
            values.put("Passing_Head_Result",todoList.get(i).getPassing_Head_Result());
            values.put("Grade_Point",todoList.get(i).getGrade_Point());
            values.put("Grade_Letter",todoList.get(i).getGrade_Letter());
            values.put("Overall_Ordinance_Marks",todoList.get(i).getOverall_Ordinance_Marks());
            values.put("OverallResult",todoList.get(i).getOverall_Result());
            values.put("SGPA",todoList.get(i).getSGPA());
            values.put("CGPA",todoList.get(i).getCGPA());
            // Status is written as 0 for every inserted row, whatever the bean holds.
            values.put("Status",0);
            values.put("Enrollment",todoList.get(i).getEnrollment_no());
            db.insert(TBL_RESULT, null, values);

        }
    }
    // One row per subject, combining internal, theory, practical marks and the total grade
    public ArrayList<ResultBean> getSubject(String ExamStudentDetailsCode){
        // Builds the subject rows by running four further queries for each distinct subject,
        // filtered by Passing_Short_Name pattern. A second pass then replaces every missing part
        // with "-".
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ResultBean> fulldata = new ArrayList<>();
        subjectlist = new ArrayList<>();
        internallist=new ArrayList<>();
        theorylist=new ArrayList<>();
        finaltotallist = new ArrayList<>();
        practicalist = new ArrayList<>();
        ResultBean resultBean = new ResultBean();

        // An unknown code yields no subjects, and the method returns an empty list.
        Cursor cursor = db.rawQuery("select distinct Subject from " + TBL_RESULT + " where ExamStudentDetailsCode=?",new String[]{String.valueOf(ExamStudentDetailsCode)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                // A single bean per subject collects the internal, theory, practical and total
                // parts. The same object is also added to internallist, theorylist, practicalist
                // and finaltotallist, so all of these lists share references with subjectlist.
                ResultBean resultBean1 = new ResultBean();
                resultBean1.setSubject(cursor.getString(cursor.getColumnIndex("Subject"))) ;
                String subject=cursor.getString(cursor.getColumnIndex("Subject"));
                String[] subjectArgs=new String[]{String.valueOf(ExamStudentDetailsCode),String.valueOf(subject)};
                // LIKE is case-insensitive for ASCII here, so any short name containing "in"
                // matches. When several rows match, each successful parse overwrites the internal
                // mark and the last one wins.
                String qu="select Exam_Marks,Grace_Marks from " + TBL_RESULT + " where ExamStudentDetailsCode=? " +
                        "AND Subject=? AND Passing_Short_Name LIKE '%IN%'";
                Log.e("query====",qu);
                Cursor c = db.rawQuery(qu,subjectArgs);
                if (c.getCount() > 0) {
                    for (int i1 = 0; i1 < c.getCount(); i1++) {
                        c.moveToNext();
                        // Internal mark = Grace_Marks + Exam_Marks, for example Exam "18" and
                        // Grace "2" give "20". If either column is not a plain integer, the
                        // internal mark is left unset and is shown as "-".
                        try {
                            resultBean1.setInternal(String.valueOf((Integer.parseInt(c.getString(c.getColumnIndex("Grace_Marks")))+Integer.parseInt(c.getString(c.getColumnIndex("Exam_Marks"))))));
                        } catch (NumberFormatException e) {
                            Log.e("internal====", "non-numeric marks");
                        }
                        internallist.add(resultBean1);
                    }
                }
                c.close();

                // Theory works like the internal mark: Grace_Marks plus Exam_Marks, so exam "45"
                // with grace "3" gives "48". A non-numeric value leaves theory unset, and it later
                // becomes "-".
                Cursor cu = db.rawQuery("select Exam_Marks,Grace_Marks from " + TBL_RESULT + " where ExamStudentDetailsCode=? " +
                        "AND Subject=? AND Passing_Short_Name LIKE '%TH%'",subjectArgs);
                if (cu.getCount() > 0) {
                    for (int i1 = 0; i1 < cu.getCount(); i1++) {
                        cu.moveToNext();
                        try {
                            resultBean1.setTheory(String.valueOf((Integer.parseInt(cu.getString(cu.getColumnIndex("Grace_Marks")))+(Integer.parseInt(cu.getString(cu.getColumnIndex("Exam_Marks")))))));
                        } catch (NumberFormatException e) {
                            Log.e("theory====", "non-numeric marks");
                        }
                        theorylist.add(resultBean1);
                    }
                }
                cu.close();

                    // Practical matches short names containing "pr" or "rp". It stores Exam_Marks
                    // as the raw string with no grace added, so "30" stays "30" even when
                    // Grace_Marks is "2".
                    Cursor cpr = db.rawQuery("select Exam_Marks from " + TBL_RESULT + " where ExamStudentDetailsCode=? " +
                            "AND Subject=? AND (Passing_Short_Name LIKE '%PR%' OR Passing_Short_Name LIKE '%RP%')",subjectArgs);
                    if (cpr.getCount() > 0) {
                        for (int ip = 0; ip < cpr.getCount(); ip++) {
                            cpr.moveToNext();
                            resultBean1.setPractical(cpr.getString(cpr.getColumnIndex("Exam_Marks")));
                            practicalist.add(resultBean1);
                        }
                    }
                    cpr.close();





                // Reads the subject's TOTAL row for grade, maximum, minimum and raw exam and grace
                // marks. When several TOTAL rows match, the last one overwrites the others.
                Cursor cur = db.rawQuery("select Grade_Letter,Maximum_Marks,Minimum_Marks,Exam_Marks,Grace_Marks from " + TBL_RESULT + " where ExamStudentDetailsCode=? AND Subject=? AND Passing_Short_Name LIKE '%TOTAL%'",subjectArgs);
                if (cur.getCount() > 0) {
                    for (int ji = 0; ji < cur.getCount(); ji++) {
                        cur.moveToNext();
                        resultBean1.setGrade_Letter(cur.getString(cur.getColumnIndex("Grade_Letter")));
                        resultBean1.setMax_mark(cur.getInt(cur.getColumnIndex("Maximum_Marks")));
                          resultBean1.setMin_mark(cur.getInt(cur.getColumnIndex("Minimum_Marks")));
                          resultBean1.setExam_Marks(cur.getString(cur.getColumnIndex("Exam_Marks")));
                          resultBean1.setGrace_Marks(cur.getString(cur.getColumnIndex("Grace_Marks")));
                        finaltotallist.add(resultBean1);

                    }
                }
                // The subject is added whether or not any of the four queries matched. A subject
                // with only unrecognised short names still yields a row of "-" values.
                subjectlist.add(resultBean1);
                cur.close();
            }
            // Copies each collected subject into a new bean with every display field filled. For
            // example, a subject with internal "20", no theory, no practical and grade "B" becomes
            // "20", "-", "-", "B".
            for(int jk=0;jk<subjectlist.size();jk++){
                ResultBean fdt=new ResultBean();
                if (subjectlist.get(jk).getPractical()!=null) {
                    pr1 = subjectlist.get(jk).getPractical();
                } else {
                    pr1 = "-";
                }
                if (subjectlist.get(jk).getGrade_Letter()!=null){
                    // Any grade is kept, "A" as well as "A+" or "AB"; an empty one is shown as
                    // "-".
                    if (!subjectlist.get(jk).getGrade_Letter().isEmpty()) {
                        grade = subjectlist.get(jk).getGrade_Letter();
                    } else {
                        grade = "-";
                    }
                } else{
                    grade = "-";
                }
                if (subjectlist.get(jk).getInternal()!=null){
                    in1 = subjectlist.get(jk).getInternal();
                } else{
                    in1 = "-";
                }

                if (subjectlist.get(jk).getTheory()!=null){
                    th1 = subjectlist.get(jk).getTheory();
                } else{
                    th1 = "-";
                }

                // Both branches set the same fields. They differ only in where the practical value
                // comes from, and that value is "-" whenever no practical mark was found.
                if(subjectlist.get(jk).getPractical()==null){
                    fdt.setPractical("-");
                    fdt.setInternal(in1);
                    fdt.setTheory(th1);
                    fdt.setGrade_Letter(grade);
                    // The practical maximum and minimum are copied from the collected bean, but no
                    // query in this method sets them on it.
                    fdt.setMax_pra_mark(subjectlist.get(jk).getMax_pra_mark());
                    fdt.setMin_pra_mark(subjectlist.get(jk).getMin_pra_mark());
                    fdt.setMax_mark(subjectlist.get(jk).getMax_mark());
                    fdt.setMin_mark(subjectlist.get(jk).getMin_mark());
                    fdt.setExam_Marks(subjectlist.get(jk).getExam_Marks());
                    fdt.setGrace_Marks(subjectlist.get(jk).getGrace_Marks());
                    fdt.setSubject(subjectlist.get(jk).getSubject());
                    fulldata.add(fdt);
                }else {
                    fdt.setInternal(in1);
                    fdt.setTheory(th1);
                    fdt.setPractical(pr1);
                    fdt.setGrade_Letter(grade);
                    fdt.setMax_pra_mark(subjectlist.get(jk).getMax_pra_mark());
                    fdt.setMin_pra_mark(subjectlist.get(jk).getMin_pra_mark());
                    fdt.setMax_mark(subjectlist.get(jk).getMax_mark());
                    fdt.setMin_mark(subjectlist.get(jk).getMin_mark());
                    fdt.setExam_Marks(subjectlist.get(jk).getExam_Marks());
                    fdt.setGrace_Marks(subjectlist.get(jk).getGrace_Marks());
                    fdt.setSubject(subjectlist.get(jk).getSubject());
                    fulldata.add(fdt);
                }


            }




        }
        // Only the outer cursor is closed here; each inner cursor is closed inside the loop right
        // after it is read.
        cursor.close();
        return fulldata;
    }
    /**
     * Returns an open cursor with the header fields of one exam attempt, and the caller must close
     * it. DISTINCT leaves one row unless course, semester, SGPA or another of these fields differs
     * between subject rows.
     */
    public Cursor getDetail(String ExamStudentDetailsCode){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select distinct Course,Semester,Enrollment,SGPA,CGPA,OverallResult,SeatNo  from " + TBL_RESULT + " where ExamStudentDetailsCode=?",new String[]{String.valueOf(ExamStudentDetailsCode)});
        return cursor;
    }
    /**
     * Returns an open cursor over the total rows, and the caller must close it. Since "%TO%"
     * already covers "%TOTAL%", any short name containing "to" or "al" matches.
     */
    public Cursor getGrandTotal(String ExamStudentDetailsCode){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from " + TBL_RESULT + " where ExamStudentDetailsCode=? AND (Passing_Short_Name LIKE '%TOTAL%' OR Passing_Short_Name LIKE '%TO%' OR Passing_Short_Name LIKE '%AL%')",new String[]{String.valueOf(ExamStudentDetailsCode)});
        return cursor;
    }
    /**
     * Returns one bean per matching row, with the internal mark set to the raw Exam_Marks string
     * and no grace added. Entries carry no subject name.
     */
    public ArrayList<ResultBean> getInternal(String ExamStudentDetailsCode){
        SQLiteDatabase db = this.getReadableDatabase();
        inlist = new ArrayList<>();
        ResultBean in = new ResultBean();

        // Any short name containing "i" or "n" matches, because "%I%" already covers "%INT%".
        Cursor cursor = db.rawQuery("select * from " + TBL_RESULT + " where ExamStudentDetailsCode=? AND (Passing_Short_Name LIKE '%INT%' OR Passing_Short_Name LIKE '%I%' OR Passing_Short_Name LIKE '%N%')",new String[]{String.valueOf(ExamStudentDetailsCode)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ResultBean in1 = new ResultBean();
                in1.setInternal(cursor.getString(cursor.getColumnIndex("Exam_Marks")));
                inlist.add(in1);
            }
        }
        cursor.close();
        return inlist;
    }
    /**
     * Returns one bean per row whose short name contains "th" or "ht". Each bean holds the raw
     * Exam_Marks as the theory mark, with no grace added and no subject name.
     */
    public ArrayList<ResultBean> getTheory(String ExamStudentDetailsCode){
        SQLiteDatabase db = this.getReadableDatabase();
        thlist = new ArrayList<>();
        ResultBean th = new ResultBean();

        Cursor cursor = db.rawQuery("select * from " + TBL_RESULT + " where ExamStudentDetailsCode=? AND (Passing_Short_Name LIKE '%TH%' OR Passing_Short_Name LIKE '%HT%')",new String[]{String.valueOf(ExamStudentDetailsCode)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ResultBean th1 = new ResultBean();
                th1.setTheory(cursor.getString(cursor.getColumnIndex("Exam_Marks")));
                thlist.add(th1);
            }
        }
        cursor.close();
        return thlist;
    }
    /**
     * Unlike the internal and theory lists, each entry here also carries the subject name, so a
     * caller can match it to a subject directly.
     */
    public ArrayList<ResultBean> getPractical(String ExamStudentDetailsCode){
        SQLiteDatabase db = this.getReadableDatabase();
        prlist = new ArrayList<>();
        ResultBean pr = new ResultBean();

        // Any name containing "p" or "r" in any case matches. Each entry carries the mark, its
        // subject, grace, practical min/max and grade, for the practical-marks list.
        Cursor cursor = db.rawQuery("select * from " + TBL_RESULT + " where ExamStudentDetailsCode=? AND (Passing_Short_Name LIKE '%P%' OR Passing_Short_Name LIKE '%R%')",new String[]{String.valueOf(ExamStudentDetailsCode)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ResultBean pr1 = new ResultBean();
                pr1.setPractical(cursor.getString(cursor.getColumnIndex("Exam_Marks")));
                pr1.setSubject(cursor.getString(cursor.getColumnIndex("Subject")));
                pr1.setGrace_Marks(cursor.getString(cursor.getColumnIndex("Grace_Marks")));
                // The practical minimum and maximum are read as ints from text columns that
                // insertResult filled from the bean's getters.
                pr1.setMin_pra_mark(cursor.getInt(cursor.getColumnIndex("Minimum_Marks")));
                pr1.setMax_pra_mark(cursor.getInt(cursor.getColumnIndex("Maximum_Marks")));
                pr1.setGrade_Letter(cursor.getString(cursor.getColumnIndex("Grade_Letter")));
                prlist.add(pr1);
            }
        }
        cursor.close();
        return prlist;
    }
    /**
     * Returns one bean per distinct subject with only the maximum and minimum of its TOTAL row. No
     * subject name is set, so only an entry's position in the list ties it to a subject.
     */
    public ArrayList<ResultBean> getTot(String ExamStudentDetailsCode){
        SQLiteDatabase db = this.getReadableDatabase();
        tlist = new ArrayList<>();
        ResultBean t = new ResultBean();

        // NOT IN compares whole values, so only short names exactly "PR" or "RP" are excluded.
        // Rows with a NULL short name also drop out, because NOT IN with NULL is never true.
        Cursor cursor = db.rawQuery("select distinct Subject from " + TBL_RESULT + " where ExamStudentDetailsCode=? AND (Passing_Short_Name NOT IN('PR','RP'))",new String[]{String.valueOf(ExamStudentDetailsCode)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ResultBean t1 = new ResultBean();
                Cursor c = db.rawQuery("select * from " + TBL_RESULT + " where Subject=? AND ExamStudentDetailsCode=? AND Passing_Short_Name LIKE '%TOTAL%'",
                        new String[]{String.valueOf(cursor.getString(cursor.getColumnIndex("Subject"))),String.valueOf(ExamStudentDetailsCode)});
                if (c.getCount()>0){
                    for (int i1 = 0; i1 < c.getCount(); i1++) {
                        c.moveToNext();
                        // If several TOTAL rows match, the last row's marks are the ones kept.
                        t1.setMax_mark(c.getInt(c.getColumnIndex("Maximum_Marks")));
                        t1.setMin_mark(c.getInt(c.getColumnIndex("Minimum_Marks")));
                    }

                }
                // A subject with no TOTAL row is still added, with the bean's default marks, so
                // the list keeps one entry per subject.
                tlist.add(t1);
                c.close();

            }
        }
        cursor.close();
        return tlist;
    }
    /**
     * Uses the same filter as getGrandTotal but copies maximum, minimum and grade into beans
     * instead of returning the cursor. The result holds one entry per matching row.
     */
    public ArrayList<ResultBean> getTotal(String ExamStudentDetailsCode){
        SQLiteDatabase db = this.getReadableDatabase();
        totallist = new ArrayList<>();
        ResultBean to = new ResultBean();

        Cursor cursor = db.rawQuery("select * from " + TBL_RESULT + " where ExamStudentDetailsCode=? AND (Passing_Short_Name LIKE '%TOTAL%' OR Passing_Short_Name LIKE '%TO%' OR Passing_Short_Name LIKE '%AL%')",new String[]{String.valueOf(ExamStudentDetailsCode)});
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ResultBean to1 = new ResultBean();
                to1.setMax_mark(cursor.getInt(cursor.getColumnIndex("Maximum_Marks")));
                to1.setMin_mark(cursor.getInt(cursor.getColumnIndex("Minimum_Marks")));
                to1.setGrade_Letter(cursor.getString(cursor.getColumnIndex("Grade_Letter")));
                totallist.add(to1);
            }
        }
        cursor.close();
        return totallist;
    }

    /**
     * Lists the exam attempts stored in the result table. Each entry's ExamStudentDetailsCode is
     * the key that getSubject(String), getDetail, getTotal and the other result queries filter on.
     */
    public ArrayList<ResultBean> GetResult(){
        SQLiteDatabase db = this.getReadableDatabase();
        resultlist = new ArrayList<>();
        ResultBean resultBean = new ResultBean();

        // DISTINCT over semester and code gives one entry per pair, no matter how many subject
        // rows each attempt has.
        Cursor cursor = db.rawQuery("select distinct Semester,ExamStudentDetailsCode from " + TBL_RESULT ,null);
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                ResultBean resultBean1 = new ResultBean();
                resultBean1.setExamStudentDetailsCode(cursor.getString(cursor.getColumnIndex("ExamStudentDetailsCode")));
                resultBean1.setSemester(cursor.getString(cursor.getColumnIndex("Semester")));
                resultlist.add(resultBean1);
            }

        }

        cursor.close();
        return resultlist;
    }
    /**
     * Empties the result table. Since insertResult only appends, this is what stops a reload from
     * stacking duplicate subject rows.
     */
    public void delete(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from " + TBL_RESULT );
    }
    /**
     * Empties the time table, so getExam and getsubject(String) return nothing until insert is
     * called again.
     */
    public void deleteTimeTable(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from " + TBL_TIME_TABLE );
    }
    /**
     * Empties the college-result table, so getCollegeSubject and getCollegeResult return empty
     * lists until new rows are inserted.
     */
    public void deleteCollegeResult(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from " + TBL_COLLEGE_RESULT);
    }
}
