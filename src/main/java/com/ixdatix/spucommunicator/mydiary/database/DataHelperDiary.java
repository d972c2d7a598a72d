/*
 * Stores the diary's data in one SQLite file: categories, a simple contact list, diary tasks with
 * a widget mirror table, phone-call tasks linked to saved contacts, images, and a one-row version
 * record. The first call to getWritableDatabase or getReadableDatabase opens the file, and
 * SQLiteOpenHelper runs onCreate or onUpgrade at that point. Writers fill ContentValues, and
 * readers join a task table with category (and tbl_my_contacts for phone tasks) to build beans.
 * Tables are linked only by ids matched in those joins, with no foreign keys. Editing or deleting
 * a diary task also updates its task_diary_Widget row and broadcasts a refresh to the widget
 * provider. A few methods close the shared connection, which the next get...Database call reopens.
 */
package com.ixdatix.spucommunicator.mydiary.database;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixdatix.action.MyWidgetProvider;
import com.ixdatix.preference.TakeTourPreference;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;
import com.ixdatix.spucommunicator.mydiary.bean.ContactBean;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The helper gets its Context from the caller and keeps it for onUpgrade and the widget broadcast.
 * Each method opens its own handle through getWritableDatabase, so calls made after a closing
 * method still get a usable connection.
 */
public class DataHelperDiary extends SQLiteOpenHelper {
    /**
     * Only insertCategory, deleteCategory and updateCategory use this constant. The schema, the
     * drop calls and every join spell "category" out, so renaming the table means changing all of
     * those strings too.
     */
    private static final String TABLE_category = "category";
    /**
     * This is a text column in tbl_my_contacts, separate from the k_id primary key.
     * getLastContacts orders by it, and the phone-task readers read it into the bean's con_id.
     */
    private static final String KEY_ID = "id";

    /**
     * This is the autoincrement primary key of tbl_my_contacts. task_phonebook.phone_k_id holds
     * it, and each phone-task join matches on it.
     */
    private static final String KEY_ID1 = "k_id";
    /**
     * Several numbers can be stored in one value, separated by commas. getMyContactsGroup1 splits
     * them onto separate lines, and addMyContact's duplicate check compares the whole string
     * exactly.
     */
    private static final String KEY_PH_NO = "mobile_no";
    private static final String KEY_FNAME = "f_name";

    private static final String KEY_CAT = "cat";

    /**
     * The news and magazine tables are only created here and dropped in onUpgrade. No method in
     * this class reads or writes them.
     */
    private static final String TBL_NEWS = "tbl_news";
    private static final String TBL_MAGAZINE = "tbl_magazine";
    private static final String TBL_MY_CONTACTS = "tbl_my_contacts";

    private String TAG = "Sqlite";
    /**
     * Kept so that onUpgrade can reset the tour flag and restart the activity, and so that
     * updateWidget can build its broadcast intent.
     */
    private Context context;

    /**
     * Nothing is opened here. "DiaryDB.db" and schema version 2 are handed to SQLiteOpenHelper,
     * which compares the version with the one stored in the file on the first get...Database call.
     * It then runs onCreate for a new file or onUpgrade for an older one.
     */
    public DataHelperDiary(Context context) {
        super(context, "DiaryDB.db", null, 2);
        this.context = context;
    }

    /**
     * Every statement uses IF NOT EXISTS, so onUpgrade can call this after its drops, and tables
     * it did not drop are left as they are. task_diary and task_diary_Widget share one column
     * layout, which lets a task row be mirrored by task_id. task_phonebook stores its category and
     * contact only as ids for the joins to resolve.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //category
        String tbl_category = "CREATE TABLE IF NOT EXISTS " + TABLE_category +
                " (cat_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "cat_name TEXT," +
                "cat_color1 TEXT," +
                "cat_color2 TEXT," +
                "cat_color3 TEXT," +
                "cat_status INTEGER DEFAULT 0" +
                ")";

        //contact list
        String tbl_contactList = "CREATE TABLE IF NOT EXISTS contact_list " +
                "(con_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "con_name TEXT," +
                "con_no TEXT" +
                ")";

        //task diary
        String tbl_task_diary = "CREATE TABLE IF NOT EXISTS task_diary" +
                " (task_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "task_cat_id INTEGER," +
                "task_title TEXT," +
                "task_widget_status TEXT," +
                "task_from TEXT," +
                "task_to TEXT," +
                "task_repeat TEXT," +
                "task_alarm TEXT," +
                "task_notes TEXT," +
                "task_image TEXT," +
                "task_date TEXT," +
                "task_org_date TEXT," +
                "task_duration TEXT" +
                ")";

        //task diary widget

        String tbl_task_diary_w = "CREATE TABLE IF NOT EXISTS task_diary_Widget" +
                " (task_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "task_cat_id INTEGER," +
                "task_title TEXT," +
                "task_widget_status TEXT," +
                "task_from TEXT," +
                "task_to TEXT," +
                "task_repeat TEXT," +
                "task_alarm TEXT," +
                "task_notes TEXT," +
                "task_image TEXT," +
                "task_date TEXT," +
                "task_org_date TEXT," +
                "task_duration TEXT" +
                ")";
        //task_phonebook
        String tbl_task_phonebook = "CREATE TABLE IF NOT EXISTS task_phonebook" +
                " (phone_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "phone_cat_id INTEGER," +
                "phone_k_id INTEGER," +
                "phone_title TEXT," +
                "phone_calendar TEXT," +
                "phone_from TEXT," +
                "phone_to TEXT," +
                "phone_repeat TEXT," +
                "phone_alarm TEXT," +
                "phone_notes TEXT," +
                "phone_date TEXT," +
                "phone_org_date TEXT," +
                "phone_image TEXT," +
                "phone_duration TEXT" +
                ")";
        //Image
        String img_db = "CREATE TABLE IF NOT EXISTS image_list (image TEXT)";
        //My Contacts
        String tbl_myContacts = "CREATE TABLE IF NOT EXISTS " + TBL_MY_CONTACTS + "("
                + "k_id INTEGER PRIMARY KEY AUTOINCREMENT," + "id TEXT,"
                + "f_name TEXT," + "mobile_no TEXT )";
        //News
        String CREATE_TABLE_News = "CREATE TABLE IF NOT EXISTS " + TBL_NEWS + " ( "
                + "news_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "news_name VARCHAR , " +
                "news_logo INTEGER , " +
                "news_url VARCHAR, " +
                "news_edition VARCHAR , " +
                "news_status VARCHAR, " +
                "news_cat VARCHAR" +
                ");";

        // Same layout as the news table minus the category column.
        String CREATE_TABLE_Magazine = "CREATE TABLE IF NOT EXISTS " + TBL_MAGAZINE + " ( "
                + "magz_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "magz_name VARCHAR , " +
                "magz_logo INTEGER , " +
                "magz_url VARCHAR, " +
                "magz_edition VARCHAR , " +
                "magz_status VARCHAR" +
                ");";

        // This table holds the record that addVersion writes and getVersion reads. onUpgrade never
        // drops it, so its row survives an upgrade.
        String Tab_version = "CREATE TABLE IF NOT EXISTS tbl_version (id int identity(1,1) primary key,version_name varchar(50),modify_date datetime )";

        // The statements run one at a time because execSQL executes a single SQL statement per
        // call. Their order does not matter, since no table refers to another in its definition.
        db.execSQL(tbl_category);
        db.execSQL(tbl_contactList);
        db.execSQL(tbl_task_diary);
        db.execSQL(tbl_task_diary_w);
        db.execSQL(tbl_task_phonebook);
        db.execSQL(img_db);
        db.execSQL(tbl_myContacts);
        db.execSQL(CREATE_TABLE_News);
        db.execSQL(CREATE_TABLE_Magazine);
        db.execSQL(Tab_version);
    }

    /**
     * Deleting every row before the insert keeps the table at one row, so getVersion's loop has
     * one row to read. The close at the end shuts the shared connection, and the next
     * get...Database call opens a new one.
     */
    public void addVersion(String v, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tbl_version", null, null);
        ContentValues values = new ContentValues();
        values.put("version_name", v);
        values.put("modify_date", date);
        db.insert("tbl_version", null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns [version_name, modify_date]. When the table is empty, both slots stay null. The loop
     * visits every row and overwrites the slots each time, so with several rows the last row read
     * wins. Under addVersion there is at most one row.
     */
    public String[] getVersion() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor co;
        // The cursor is closed before returning, but the readable database stays open.
        co = db.rawQuery("select * from tbl_version", null);
        String[] version = new String[2];
        if (co.getCount() > 0) {
            for (int i = 0; i < co.getCount(); i++) {
                co.moveToNext();
                version[0] = co.getString(co.getColumnIndex("version_name"));
                version[1] = co.getString(co.getColumnIndex("modify_date"));
            }
        }
        co.close();
        return version;
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so true means one
     * row was added.
     */
    public boolean insertImage(String image) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("image", image);
        return db.insert("image_list", null, values) != -1;
    }

    /**
     * This drops the table itself rather than emptying it. Until onCreate runs again, as onUpgrade
     * does, every query or insert against category fails with an SQLite error about the missing
     * table. The same applies to the five drop methods that follow.
     */
    public void deletecategory_tb() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS category");
    }

    /**
     * After this drop, selectContact, insertContact and the other contact_list methods fail until
     * the table is recreated.
     */
    public void deletecontact_list_tb() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS contact_list");
    }

    /**
     * After this drop, the diary-task readers and writers fail, and so does the existence check
     * that deleteTaskDiary and updateTaskDiary make through checkTaskDiaryForWidget.
     */
    public void deletetask_diary_tb() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS task_diary");
    }

    /**
     * After this drop, deleteTaskDiaryWidgetById and updateTaskDiaryWidget fail, so deleting or
     * editing a task that still exists in task_diary also fails at its mirror step.
     */
    public void deletetask_diary_widget_tb() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS task_diary_Widget");
    }

    /**
     * After this drop, every phone-task method fails, including the call-time lookup in
     * selectTaskPhoneNotiCall.
     */
    public void deletetask_phonebook_tb() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS task_phonebook");
    }

    /**
     * After this drop, the contact methods fail, and so does each phone-task join on
     * tbl_my_contacts.
     */
    public void deletetbl_my_contacts_tb() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS tbl_my_contacts");
    }

    /**
     * SQLiteOpenHelper runs this on the first open of a file whose stored version is lower than
     * the constructor's. The version check below keeps equal versions from rebuilding anything.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every user table except tbl_version is dropped and rebuilt empty, so all diary data is
        // lost on upgrade. The tour preference is set to false before the drops.
        if (newVersion > oldVersion) {
            TakeTourPreference preference = new TakeTourPreference(context);
            preference.setTour(false);
            db.execSQL("DROP TABLE IF EXISTS category");
            db.execSQL("DROP TABLE IF EXISTS contact_list");
            db.execSQL("DROP TABLE IF EXISTS task_diary");
            db.execSQL("DROP TABLE IF EXISTS task_diary_Widget");
            db.execSQL("DROP TABLE IF EXISTS task_phonebook");
            db.execSQL("DROP TABLE IF EXISTS image_list");
            db.execSQL("DROP TABLE IF EXISTS tbl_my_contacts");
            db.execSQL("DROP TABLE IF EXISTS tbl_news");
            db.execSQL("DROP TABLE IF EXISTS tbl_magazine");
            // Recreates the dropped tables inside the same upgrade transaction that
            // SQLiteOpenHelper opened, so the new version number is stored only after the schema
            // exists again.
            onCreate(db);
            // Restart the diary home screen after the schema was recreated
            if (context instanceof Activity) {
                ((Activity) context).finish();
                // Because the context here is an Activity, startActivity needs no new-task flag.
                // When the helper was built from any other kind of context, no restart happens and
                // the caller carries on with the empty tables.
                Intent intent = new Intent(context, HomeDiaryActivity.class);
                context.startActivity(intent);
            }
        }
    }

    //Category Work
    public boolean insertCategory(String catName, String color1, String color2, String color3, int status) {
        // cat_status is set from the caller here. Later it changes only through deleteCategory,
        // and selectCategory(status) filters on it.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cat_name", catName);
        values.put("cat_color1", color1);
        values.put("cat_color2", color2);
        values.put("cat_color3", color3);
        values.put("cat_status", status);
        return db.insert(TABLE_category, null, values) != -1;
    }

    /**
     * The string argument is compared with the INTEGER column. SQLite converts the text to a
     * number in that comparison, so "0" matches a stored 0. Only id, name and the three colours
     * are copied into each bean, not the status. With no matching rows, moveToFirst is false and
     * the list comes back empty.
     */
    public List<CategoryBean> selectCategory(String status) {
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("Select *from category where cat_status=?", new String[]{status});

        if (cursor.moveToFirst()) {
            do {
                CategoryBean bean = new CategoryBean();
                bean.setCat_id(cursor.getInt(cursor.getColumnIndex("cat_id")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Counts every category row whatever its cat_status. When the table is empty, moveToFirst
     * fails and count stays 0, which matches getCount.
     */
    public int selectCategory() {
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("Select *from category", null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        return count;
    }

    /**
     * The row is never removed, only its cat_status is overwritten. Tasks that point to it still
     * find it in the INNER JOIN, and selectCategory(status) can then filter it out. The method
     * returns true whether or not any row had that cat_id.
     */
    public boolean deleteCategory(String id, String status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cat_status", status);
        String where = "cat_id=?";
        db.update(TABLE_category, values, where, new String[]{id});
        return true;
    }

    /**
     * cat_status is left unchanged. The method returns true even when no row matched the id.
     */
    public boolean updateCategory(String id, String catName, String color1, String color2, String color3) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cat_name", catName);
        values.put("cat_color1", color1);
        values.put("cat_color2", color2);
        values.put("cat_color3", color3);
        db.update(TABLE_category, values, "cat_id=?", new String[]{id});
        return true;
    }


    //Contact list
    public boolean insertContact(String cName, String cNumber) {
        // Adds a row to contact_list, a separate table from tbl_my_contacts that the phone tasks
        // join on. True means insert did not return -1.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("con_name", cName);
        values.put("con_no", cNumber);
        return db.insert("contact_list", null, values) != -1;
    }

    /**
     * The cursor is returned still open. The caller must close it when done, since this method
     * cannot.
     */
    public Cursor selectContact() {
        SQLiteDatabase db = getWritableDatabase();
        return db.rawQuery("Select *from contact_list", null);
    }

    /**
     * Returns the number of rows deleted, which is 0 when the id does not exist.
     */
    public int deleteContact(String id) {
        return getWritableDatabase().delete("contact_list", "con_id=?", new String[]{id});
    }

    /**
     * Returns true even when update matched no row.
     */
    public boolean updateContact(String id, String cName, String cNumber) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("con_name", cName);
        values.put("con_no", cNumber);
        db.update("contact_list", values, "con_id=?", new String[]{id});
        return true;
    }

    //task  Diary
    public boolean insertTaskDiary(int cId, String title, String widgetStatus, String from, String to, String repeat, String alarm, String desc, String calendar, String orgDate, String duration) {
        // task_image is not written and stays null. A widgetStatus of "1" makes the task show in
        // selectTaskDiaryWidget, whose filter compares the TEXT column with 1 as the text "1".
        // Nothing is written to task_diary_Widget here.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("task_cat_id", cId);
        values.put("task_title", title);
        values.put("task_widget_status", widgetStatus);
        values.put("task_from", from);
        values.put("task_to", to);
        values.put("task_repeat", repeat);
        values.put("task_alarm", alarm);
        values.put("task_notes", desc);
        values.put("task_date", calendar);
        values.put("task_org_date", orgDate);
        values.put("task_duration", duration);
        return db.insert("task_diary", null, values) != -1;
    }

    //task  Diary
    public boolean checkTaskDiaryForWidget(int id) {
        // This looks up task_diary, not task_diary_Widget. The int is placed in the SQL as a
        // quoted literal, which SQLite converts to a number to compare with the INTEGER task_id.
        // The result is true when a row with that id exists. The Log.e call writes at error level
        // on every call.
        Log.e(TAG, "checkTaskDiaryForWidget: " + id);
        String query = "SELECT * FROM task_diary where task_id = '" + id + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Reads task_diary joined with category, not the widget table. The INNER JOIN leaves out any
     * task whose category row does not exist. If reading a column throws, the stack trace is
     * printed and the beans built so far are returned.
     */
    public List<TaskBean> selectTaskDiaryWidget() {
        List<TaskBean> list = new ArrayList<TaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        // task_widget_status is a TEXT column, so SQLite compares the literal 1 as "1". A task
        // stored with widget status "1" is included, while one stored as "1.0" or "true" is not.
        Cursor cursor = db.rawQuery("SELECT * FROM task_diary diary INNER JOIN category cat ON diary.task_cat_id=cat.cat_id where diary.task_widget_status=1",
                new String[]{});
        try {
            if (cursor.moveToFirst()) {
                do {
                    TaskBean bean = new TaskBean();
                    bean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
                    bean.setTask_cat_id(cursor.getString(cursor.getColumnIndex("task_cat_id")));
                    bean.setTask_title(cursor.getString(cursor.getColumnIndex("task_title")));
                    bean.setTask_w_status(cursor.getString(cursor.getColumnIndex("task_widget_status")));
                    bean.setTask_from(cursor.getString(cursor.getColumnIndex("task_from")));
                    bean.setTask_to(cursor.getString(cursor.getColumnIndex("task_to")));
                    bean.setTask_repeat(cursor.getString(cursor.getColumnIndex("task_repeat")));
                    bean.setTask_alarm(cursor.getString(cursor.getColumnIndex("task_alarm")));
                    bean.setTask_notes(cursor.getString(cursor.getColumnIndex("task_notes")));
                    bean.setTask_image(cursor.getString(cursor.getColumnIndex("task_image")));
                    bean.setTask_duration(cursor.getString(cursor.getColumnIndex("task_duration")));
                    bean.setTask_date(cursor.getString(cursor.getColumnIndex("task_date")));
                    bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                    bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                    bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                    bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                    list.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        return list;
    }

    /**
     * Returns an open cursor of the diary tasks due on dateTime, and the caller must close it.
     * dateTime must be yyyy-MM-dd. julianday reads that form, and the split gives [year, month,
     * day] for the two later parameters. The bind array follows the order of the ? marks: the
     * julianday date, the day, then month-day, then the hours prefix.
     */
    public Cursor selectTaskDiaryNoti(String hours, String dateTime) {
        SQLiteDatabase db = getWritableDatabase();
        // broken[2] must be a zero-padded day, because strftime('%d') always gives two digits. A
        // day of "5" never matches "05". A dateTime with a time after the day would put that time
        // into broken[2] and break the Every Month and Every Year matches.
        String[] broken = dateTime.split("-");
        // diff is the number of whole days from task_org_date to dateTime. If task_org_date is not
        // a form julianday reads, diff is NULL and the outer diff>=0 drops the row. As an example,
        // an org date 14 days earlier gives diff 14, and 14%7=0 matches Every Week, while 10 days
        // gives 3 and does not. SQLite lets the WHERE clause use the aliases diff, rp_month and
        // rp_year.
        return db.rawQuery("SELECT task_id,task_title,task_repeat,task_notes,task_date,task_alarm ,(select cast (julianday(?) - julianday(task_org_date) as int ))as diff "
                        + ",strftime('%d', DATE(task_org_date,'+1 month')) as rp_month  "
                        + ",strftime('%m-%d', DATE(task_org_date,'+1 year')) as rp_year "
                        + "FROM task_diary WHERE ((task_repeat='Every Day') "
                        + "or (rp_month=? and task_repeat='Every Month' ) "
                        + "or (rp_year=? and task_repeat='Every Year' ) "
                        + "or ((diff%7)=0 and task_repeat='Every Week') "
                        + "or (task_alarm LIKE ? and task_repeat='Never'))"
                        + "and diff>=0"
                , new String[]{dateTime, broken[2], broken[1] + "-" + broken[2], hours + "%"});

    }

    /**
     * Every task that has an existing category, sorted by task_alarm as text. The values are
     * compared character by character, so "10..." sorts before "9..." unless the alarm strings are
     * zero-padded to the same width.
     */
    public List<TaskBean> selectTask() {
        List<TaskBean> list = new ArrayList<TaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_diary diary INNER JOIN category cat ON diary.task_cat_id=cat.cat_id  order by task_alarm ASC",
                null);
        if (cursor.moveToFirst()) {
            do {
                TaskBean bean = new TaskBean();
                bean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
                bean.setTask_cat_id(cursor.getString(cursor.getColumnIndex("task_cat_id")));
                bean.setTask_title(cursor.getString(cursor.getColumnIndex("task_title")));
                bean.setTask_w_status(cursor.getString(cursor.getColumnIndex("task_widget_status")));
                bean.setTask_from(cursor.getString(cursor.getColumnIndex("task_from")));
                bean.setTask_to(cursor.getString(cursor.getColumnIndex("task_to")));
                bean.setTask_repeat(cursor.getString(cursor.getColumnIndex("task_repeat")));
                bean.setTask_alarm(cursor.getString(cursor.getColumnIndex("task_alarm")));
                bean.setTask_notes(cursor.getString(cursor.getColumnIndex("task_notes")));
                bean.setTask_image(cursor.getString(cursor.getColumnIndex("task_image")));
                bean.setTask_duration(cursor.getString(cursor.getColumnIndex("task_duration")));
                bean.setTask_date(cursor.getString(cursor.getColumnIndex("task_date")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * task_date must equal the argument exactly as text, so the caller has to use the stored
     * MM-dd-yyyy form with the same padding. Exceptions while reading are swallowed, and the beans
     * read before the failure are still returned.
     */
    public List<TaskBean> selectTaskDiary(String date) {
        List<TaskBean> list = new ArrayList<TaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_diary diary INNER JOIN category cat ON diary.task_cat_id=cat.cat_id WHERE diary.task_date=?",
                new String[]{date});
        try {
            if (cursor.moveToFirst()) {
                do {
                    TaskBean bean = new TaskBean();
                    bean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
                    bean.setTask_cat_id(cursor.getString(cursor.getColumnIndex("task_cat_id")));
                    bean.setTask_title(cursor.getString(cursor.getColumnIndex("task_title")));
                    bean.setTask_w_status(cursor.getString(cursor.getColumnIndex("task_widget_status")));
                    bean.setTask_from(cursor.getString(cursor.getColumnIndex("task_from")));
                    bean.setTask_to(cursor.getString(cursor.getColumnIndex("task_to")));
                    bean.setTask_repeat(cursor.getString(cursor.getColumnIndex("task_repeat")));
                    bean.setTask_alarm(cursor.getString(cursor.getColumnIndex("task_alarm")));
                    bean.setTask_notes(cursor.getString(cursor.getColumnIndex("task_notes")));
                    bean.setTask_image(cursor.getString(cursor.getColumnIndex("task_image")));
                    bean.setTask_duration(cursor.getString(cursor.getColumnIndex("task_duration")));
                    bean.setTask_date(cursor.getString(cursor.getColumnIndex("task_date")));
                    bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                    bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                    bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                    bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                    list.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        }
        cursor.close();

        return list;
    }

    /**
     * task_id is the primary key, so the list holds at most one task. It is empty when the id is
     * unknown or the task's category row is missing. Only the getter order differs from
     * selectTaskDiary.
     */
    public List<TaskBean> selectTaskDiaryView(String id) {
        List<TaskBean> list = new ArrayList<TaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_diary diary INNER JOIN category cat ON diary.task_cat_id=cat.cat_id WHERE diary.task_id=?",
                new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                TaskBean bean = new TaskBean();
                bean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
                bean.setTask_cat_id(cursor.getString(cursor.getColumnIndex("task_cat_id")));
                bean.setTask_title(cursor.getString(cursor.getColumnIndex("task_title")));
                bean.setTask_w_status(cursor.getString(cursor.getColumnIndex("task_widget_status")));
                bean.setTask_from(cursor.getString(cursor.getColumnIndex("task_from")));
                bean.setTask_to(cursor.getString(cursor.getColumnIndex("task_to")));
                bean.setTask_repeat(cursor.getString(cursor.getColumnIndex("task_repeat")));
                bean.setTask_alarm(cursor.getString(cursor.getColumnIndex("task_alarm")));
                bean.setTask_notes(cursor.getString(cursor.getColumnIndex("task_notes")));
                bean.setTask_image(cursor.getString(cursor.getColumnIndex("task_image")));
                bean.setTask_date(cursor.getString(cursor.getColumnIndex("task_date")));
                bean.setTask_duration(cursor.getString(cursor.getColumnIndex("task_duration")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Both arguments must use the same MM-dd-yyyy layout as task_date. The ?1 and ?2 markers are
     * numbered parameters, so SQLite uses each bound value twice and two arguments fill all four
     * positions.
     */
    public List<TaskBean> selectTaskDiaryDate(String date, String date1) {
        List<TaskBean> list = new ArrayList<TaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        // BETWEEN is inclusive at both ends. The MM-dd-yyyy dates are compared and ordered year
        // first (yyyy then MM-dd), so a range may cross the end of a year.
        Cursor cursor = db.rawQuery("SELECT * FROM  task_diary diary INNER JOIN category cat ON diary.task_cat_id=cat.cat_id WHERE substr(task_date,7,4)||substr(task_date,1,5) BETWEEN substr(?1,7,4)||substr(?1,1,5) AND substr(?2,7,4)||substr(?2,1,5)  order by substr(task_date,7,4)||substr(task_date,1,5) ASC",
                new String[]{date, date1});
        // The rearranged key puts yyyy in front of MM-dd. For example, 12-30 of one year comes
        // before 01-02 of the next, which the plain text order of task_date would put the other
        // way round.
        if (cursor.moveToFirst()) {
            do {
                TaskBean bean = new TaskBean();
                bean.setTask_id(cursor.getInt(cursor.getColumnIndex("task_id")));
                bean.setTask_cat_id(cursor.getString(cursor.getColumnIndex("task_cat_id")));
                bean.setTask_title(cursor.getString(cursor.getColumnIndex("task_title")));
                bean.setTask_w_status(cursor.getString(cursor.getColumnIndex("task_widget_status")));
                bean.setTask_from(cursor.getString(cursor.getColumnIndex("task_from")));
                bean.setTask_to(cursor.getString(cursor.getColumnIndex("task_to")));
                bean.setTask_repeat(cursor.getString(cursor.getColumnIndex("task_repeat")));
                bean.setTask_alarm(cursor.getString(cursor.getColumnIndex("task_alarm")));
                bean.setTask_notes(cursor.getString(cursor.getColumnIndex("task_notes")));
                bean.setTask_image(cursor.getString(cursor.getColumnIndex("task_image")));
                bean.setTask_date(cursor.getString(cursor.getColumnIndex("task_date")));
                bean.setTask_duration(cursor.getString(cursor.getColumnIndex("task_duration")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id before anything is
     * deleted. The return value counts only the task_diary rows removed. A task_diary_Widget row
     * is removed only when the existence check found the task.
     */
    public int deleteTaskDiary(String task_del_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Checked before deleting, since the check looks the task up in task_diary
        boolean existed = checkTaskDiaryForWidget(Integer.parseInt(task_del_id));
        int deleteTask = db.delete("task_diary", "task_id=?", new String[]{task_del_id});
        if (existed) {
            // The widget is refreshed only when exactly one mirror row was deleted, so a task with
            // no task_diary_Widget row triggers no broadcast.
            if (deleteTaskDiaryWidgetById(task_del_id) == 1) {
                Log.e(TAG, "deleteTaskDiary: inner record deleted" + task_del_id);
                updateWidget();
            }
        }
        return deleteTask;
    }

    /**
     * Deletes only from the widget table and returns the number of rows removed. It sends no
     * widget refresh itself.
     */
    public int deleteTaskDiaryWidgetById(String task_del_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("task_diary_Widget", "task_id=?", new String[]{task_del_id});
    }

    /**
     * update returns the number of rows changed, never -1, so this returns true even when no task
     * has the id. After the main update, the mirror row is rewritten with widget status forced to
     * "1", whatever widgetStatus was passed.
     */
    public boolean updateTaskDiary(String id, int cId, String title, String widgetStatus, String from, String to, String repeat, String alarm, String notes, String calendar, String calendar_org, String duration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("task_cat_id", cId);
        cv.put("task_title", title);
        cv.put("task_widget_status", widgetStatus);
        cv.put("task_from", from);
        cv.put("task_to", to);
        cv.put("task_repeat", repeat);
        cv.put("task_alarm", alarm);
        cv.put("task_notes", notes);
        cv.put("task_duration", duration);
        cv.put("task_date", calendar);
        cv.put("task_org_date", calendar_org);
        cv.put("task_duration", duration);
        long returnValue = db.update("task_diary", cv, "task_id=?", new String[]{id});
        Log.e(TAG, "record updated");
        // This check runs after the update and reads task_diary, so it passes whenever the id
        // exists. The mirror update then returns true even if task_diary_Widget has no row with
        // that id, so updateWidget is still broadcast.
        if (checkTaskDiaryForWidget((Integer.parseInt(id)))) {
            if (updateTaskDiaryWidget(id, cId, title, "1", from, to, repeat, alarm, notes, calendar, calendar_org, duration)) {
                Log.e(TAG, "inner record updated");
                updateWidget();
            }
        }
        return returnValue != -1;
    }

    /**
     * Writes the same columns as updateTaskDiary but to task_diary_Widget. task_image is not
     * touched. A result of true only means update did not return -1, which holds even when zero
     * rows matched.
     */
    public boolean updateTaskDiaryWidget(String id, int cId, String title, String widgetStatus, String from, String to, String repeat, String alarm, String notes, String calendar, String calendar_org, String duration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("task_cat_id", cId);
        cv.put("task_title", title);
        cv.put("task_widget_status", widgetStatus);
        cv.put("task_from", from);
        cv.put("task_to", to);
        cv.put("task_repeat", repeat);
        cv.put("task_alarm", alarm);
        cv.put("task_notes", notes);
        cv.put("task_date", calendar);
        cv.put("task_org_date", calendar_org);
        cv.put("task_duration", duration);
        long returnValue = db.update("task_diary_Widget", cv, "task_id=?", new String[]{id});
        return returnValue != -1;
    }


    /**
     * Sends the "update_widget" action straight to MyWidgetProvider through an explicit intent.
     * Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent of the same
     * identity and makes a new one, which send() delivers at once. If the PendingIntent was
     * already cancelled, the error is logged and the refresh is skipped.
     */
    private void updateWidget() {
        try {
            Intent intent = new Intent(context, MyWidgetProvider.class);
            intent.setAction("update_widget");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "Error widgetTrial()=" + e.toString());
        }
    }

    //task  Phonebook

    public boolean insertTaskPhonebook(int cId, int k_id, String title, String from, String to, String repeat, String alarm, String notes, String calendar, String calendar_o, String duration) {
        // phone_image is not written and stays null. k_id must be a tbl_my_contacts.k_id and cId a
        // category.cat_id, or the task never appears in any of the joined readers below.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phone_cat_id", cId);
        values.put("phone_k_id", k_id);
        values.put("phone_title", title);
        values.put("phone_repeat", repeat);
        values.put("phone_from", from);
        values.put("phone_to", to);
        values.put("phone_alarm", alarm);
        values.put("phone_notes", notes);
        values.put("phone_date", calendar);
        values.put("phone_org_date", calendar_o);
        values.put("phone_duration", duration);
        return db.insert("task_phonebook", null, values) != -1;
    }

    /**
     * Uses the same due-date rules and parameter order as selectTaskDiaryNoti, applied to the
     * phone columns. date must be yyyy-MM-dd with a zero-padded day. The INNER JOINs also drop
     * tasks whose category or contact row is missing. SELECT * adds every category and contact
     * column next to diff, rp_month and rp_year. The cursor is returned open for the caller to
     * close.
     */
    public Cursor selectTaskPhoneNoti(String hours, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] broken = date.split("-");
        return db.rawQuery("SELECT *,(select cast (julianday(?) - julianday(phone_org_date) as int )"
                        + ")as diff "
                        + ", strftime('%d', DATE(phone_org_date,'+1 month')) as rp_month  "
                        + ",strftime('%m-%d', DATE(phone_org_date,'+1 year')) as rp_year  "
                        + "FROM task_phonebook diary "
                        + "INNER JOIN category cat ON diary.phone_cat_id=cat.cat_id "
                        + "INNER JOIN tbl_my_contacts con ON diary.phone_k_id=con.k_id "
                        + "WHERE ((phone_repeat='Every Day') "
                        + "or  (rp_month=? and phone_repeat='Every Month' ) "
                        + "or  (rp_year=? and phone_repeat='Every Year' ) "
                        + "or  ((diff%7)=0 and phone_repeat='Every Week') "
                        + "or  (phone_alarm LIKE ? and phone_repeat='Never')) "
                        + "and diff>=0"
                , new String[]{date, broken[2], broken[1] + "-" + broken[2], hours + "%"});
    }

    /**
     * Sorted by phone_date as plain text. With the MM-dd-yyyy layout that selectTaskPhonebookDate
     * relies on, month and day come before year in this order.
     */
    public List<PhoneTaskBean> selectTaskPhone() {
        List<PhoneTaskBean> list = new ArrayList<PhoneTaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_phonebook diary "
                        + "INNER JOIN category cat ON diary.phone_cat_id=cat.cat_id "
                        + "INNER JOIN tbl_my_contacts con ON diary.phone_k_id=con.k_id  order by phone_date ASC",
                null);
        if (cursor.moveToFirst()) {
            do {
                PhoneTaskBean bean = new PhoneTaskBean();
                bean.setPhone_id(cursor.getInt(cursor.getColumnIndex("phone_id")));
                // In this three-table join, only tbl_my_contacts has a column named id: category
                // uses cat_id and task_phonebook uses phone_id. getInt reads that text id as a
                // number.
                bean.setCon_id(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setPhone_cat_id(cursor.getInt(cursor.getColumnIndex("phone_cat_id")));
                bean.setPhone_k_id(cursor.getInt(cursor.getColumnIndex("phone_k_id")));
                bean.setPhone_title(cursor.getString(cursor.getColumnIndex("phone_title")));
                bean.setContactName(cursor.getString(cursor.getColumnIndex("f_name")));
                bean.setContactNumber(cursor.getString(cursor.getColumnIndex("mobile_no")));
                bean.setPhone_from(cursor.getString(cursor.getColumnIndex("phone_from")));
                bean.setPhone_to(cursor.getString(cursor.getColumnIndex("phone_to")));
                bean.setPhone_repeat(cursor.getString(cursor.getColumnIndex("phone_repeat")));
                bean.setPhone_alarm(cursor.getString(cursor.getColumnIndex("phone_alarm")));
                bean.setPhone_notes(cursor.getString(cursor.getColumnIndex("phone_notes")));
                bean.setPhone_image(cursor.getString(cursor.getColumnIndex("phone_image")));
                bean.setPhone_date(cursor.getString(cursor.getColumnIndex("phone_date")));
                bean.setPhone_duration(cursor.getString(cursor.getColumnIndex("phone_duration")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * phone_date must equal the argument exactly as text. Any exception while reading is swallowed
     * without logging, and the beans built so far are returned.
     */
    public List<PhoneTaskBean> selectTaskPhonebook(String date) {
        List<PhoneTaskBean> list = new ArrayList<PhoneTaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_phonebook diary "
                        + "INNER JOIN category cat ON diary.phone_cat_id=cat.cat_id "
                        + "INNER JOIN tbl_my_contacts con ON diary.phone_k_id=con.k_id "
                        + "WHERE diary.phone_date=?"
                , new String[]{date});
        try {
            if (cursor.moveToFirst()) {
                do {
                    PhoneTaskBean bean = new PhoneTaskBean();
                    bean.setPhone_id(cursor.getInt(cursor.getColumnIndex("phone_id")));
                    bean.setCon_id(cursor.getInt(cursor.getColumnIndex("id")));
                    bean.setPhone_cat_id(cursor.getInt(cursor.getColumnIndex("phone_cat_id")));
                    bean.setPhone_k_id(cursor.getInt(cursor.getColumnIndex("phone_k_id")));
                    bean.setPhone_title(cursor.getString(cursor.getColumnIndex("phone_title")));
                    bean.setContactName(cursor.getString(cursor.getColumnIndex("f_name")));
                    bean.setContactNumber(cursor.getString(cursor.getColumnIndex("mobile_no")));
                    bean.setPhone_from(cursor.getString(cursor.getColumnIndex("phone_from")));
                    bean.setPhone_to(cursor.getString(cursor.getColumnIndex("phone_to")));
                    bean.setPhone_repeat(cursor.getString(cursor.getColumnIndex("phone_repeat")));
                    bean.setPhone_alarm(cursor.getString(cursor.getColumnIndex("phone_alarm")));
                    bean.setPhone_notes(cursor.getString(cursor.getColumnIndex("phone_notes")));
                    bean.setPhone_image(cursor.getString(cursor.getColumnIndex("phone_image")));
                    bean.setPhone_date(cursor.getString(cursor.getColumnIndex("phone_date")));
                    bean.setPhone_duration(cursor.getString(cursor.getColumnIndex("phone_duration")));
                    bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                    bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                    bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                    bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                    list.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
        cursor.close();

        return list;
    }

    /**
     * Uses the same yyyy-then-MM-dd key and inclusive BETWEEN as selectTaskDiaryDate, applied to
     * phone_date. The two numbered parameters fill all four substr positions.
     */
    public List<PhoneTaskBean> selectTaskPhonebookDate(String date, String date2) {
        List<PhoneTaskBean> list = new ArrayList<PhoneTaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_phonebook diary "
                        + "INNER JOIN category cat ON diary.phone_cat_id=cat.cat_id "
                        + "INNER JOIN tbl_my_contacts con ON diary.phone_k_id=con.k_id "
                        + "WHERE substr(phone_date,7,4)||substr(phone_date,1,5) BETWEEN substr(?1,7,4)||substr(?1,1,5) AND substr(?2,7,4)||substr(?2,1,5)  order by substr(phone_date,7,4)||substr(phone_date,1,5) ASC",
                new String[]{date, date2});
        if (cursor.moveToFirst()) {
            do {
                PhoneTaskBean bean = new PhoneTaskBean();
                bean.setPhone_id(cursor.getInt(cursor.getColumnIndex("phone_id")));
                bean.setCon_id(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setPhone_cat_id(cursor.getInt(cursor.getColumnIndex("phone_cat_id")));
                bean.setPhone_k_id(cursor.getInt(cursor.getColumnIndex("phone_k_id")));
                bean.setPhone_title(cursor.getString(cursor.getColumnIndex("phone_title")));
                bean.setContactName(cursor.getString(cursor.getColumnIndex("f_name")));
                bean.setContactNumber(cursor.getString(cursor.getColumnIndex("mobile_no")));
                bean.setPhone_from(cursor.getString(cursor.getColumnIndex("phone_from")));
                bean.setPhone_to(cursor.getString(cursor.getColumnIndex("phone_to")));
                bean.setPhone_repeat(cursor.getString(cursor.getColumnIndex("phone_repeat")));
                bean.setPhone_alarm(cursor.getString(cursor.getColumnIndex("phone_alarm")));
                bean.setPhone_notes(cursor.getString(cursor.getColumnIndex("phone_notes")));
                bean.setPhone_image(cursor.getString(cursor.getColumnIndex("phone_image")));
                bean.setPhone_date(cursor.getString(cursor.getColumnIndex("phone_date")));
                bean.setPhone_duration(cursor.getString(cursor.getColumnIndex("phone_duration")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Both LIKE patterns are prefix matches. A contact_id of "12" also matches contacts whose id
     * is "123". phone_alarm is a TEXT column, so the literal 0 is compared as "0": an empty alarm
     * or "0" fails, while "15" or "05:00" passes.
     */
    public List<PhoneTaskBean> selectTaskPhoneNotiCall(String contact_id, String phone_date) {
        List<PhoneTaskBean> list = new ArrayList<PhoneTaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_phonebook diary "
                        + "INNER JOIN category cat ON diary.phone_cat_id=cat.cat_id "
                        + "INNER JOIN tbl_my_contacts con ON diary.phone_k_id=con.k_id "
                        + "WHERE diary.phone_date LIKE ?  and con.id LIKE ? and diary.phone_alarm >0"
                , new String[]{phone_date + "%", contact_id + "%"});
        if (cursor.moveToFirst()) {
            do {
                PhoneTaskBean bean = new PhoneTaskBean();
                bean.setPhone_id(cursor.getInt(cursor.getColumnIndex("phone_id")));
                bean.setCon_id(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setPhone_cat_id(cursor.getInt(cursor.getColumnIndex("phone_cat_id")));
                bean.setPhone_k_id(cursor.getInt(cursor.getColumnIndex("phone_k_id")));
                bean.setPhone_title(cursor.getString(cursor.getColumnIndex("phone_title")));
                bean.setContactName(cursor.getString(cursor.getColumnIndex("f_name")));
                bean.setContactNumber(cursor.getString(cursor.getColumnIndex("mobile_no")));
                bean.setPhone_from(cursor.getString(cursor.getColumnIndex("phone_from")));
                bean.setPhone_to(cursor.getString(cursor.getColumnIndex("phone_to")));
                bean.setPhone_repeat(cursor.getString(cursor.getColumnIndex("phone_repeat")));
                bean.setPhone_alarm(cursor.getString(cursor.getColumnIndex("phone_alarm")));
                bean.setPhone_notes(cursor.getString(cursor.getColumnIndex("phone_notes")));
                bean.setPhone_image(cursor.getString(cursor.getColumnIndex("phone_image")));
                bean.setPhone_date(cursor.getString(cursor.getColumnIndex("phone_date")));
                bean.setPhone_duration(cursor.getString(cursor.getColumnIndex("phone_duration")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * phone_id is the primary key, so the list has at most one task. It is empty when the id is
     * unknown or its category or contact row is missing.
     */
    public List<PhoneTaskBean> selectTaskPhonebookid(String phonebook_id) {
        List<PhoneTaskBean> list = new ArrayList<PhoneTaskBean>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM task_phonebook diary INNER JOIN category cat ON diary.phone_cat_id=cat.cat_id INNER JOIN tbl_my_contacts con ON diary.phone_k_id=con.k_id WHERE diary.phone_id=?", new String[]{phonebook_id});
        if (cursor.moveToFirst()) {
            do {
                PhoneTaskBean bean = new PhoneTaskBean();
                bean.setPhone_id(cursor.getInt(cursor.getColumnIndex("phone_id")));
                bean.setCon_id(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setPhone_cat_id(cursor.getInt(cursor.getColumnIndex("phone_cat_id")));
                bean.setPhone_k_id(cursor.getInt(cursor.getColumnIndex("phone_k_id")));
                bean.setPhone_title(cursor.getString(cursor.getColumnIndex("phone_title")));
                bean.setContactName(cursor.getString(cursor.getColumnIndex("f_name")));
                bean.setContactNumber(cursor.getString(cursor.getColumnIndex("mobile_no")));
                bean.setPhone_from(cursor.getString(cursor.getColumnIndex("phone_from")));
                bean.setPhone_to(cursor.getString(cursor.getColumnIndex("phone_to")));
                bean.setPhone_repeat(cursor.getString(cursor.getColumnIndex("phone_repeat")));
                bean.setPhone_alarm(cursor.getString(cursor.getColumnIndex("phone_alarm")));
                bean.setPhone_notes(cursor.getString(cursor.getColumnIndex("phone_notes")));
                bean.setPhone_image(cursor.getString(cursor.getColumnIndex("phone_image")));
                bean.setPhone_date(cursor.getString(cursor.getColumnIndex("phone_date")));
                bean.setPhone_duration(cursor.getString(cursor.getColumnIndex("phone_duration")));
                bean.setCat_name(cursor.getString(cursor.getColumnIndex("cat_name")));
                bean.setCat_color1(cursor.getString(cursor.getColumnIndex("cat_color1")));
                bean.setCat_color2(cursor.getString(cursor.getColumnIndex("cat_color2")));
                bean.setCat_color3(cursor.getString(cursor.getColumnIndex("cat_color3")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the number of rows deleted, 0 for an unknown id. There is no widget mirror for phone
     * tasks, so nothing else is touched.
     */
    public int deleteTaskPhonebook(String task_del_id) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("task_phonebook", "phone_id=?", new String[]{task_del_id});
    }

    /**
     * phone_image is left unchanged. The result is true even when no row has the id, because
     * update returns a row count and never -1.
     */
    public boolean updateTaskPhonebook(String id, int cId, int k_id, String title, String from, String to, String repeat, String alarm, String notes, String calendar, String calendar_o, String duration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("phone_cat_id", cId);
        cv.put("phone_k_id", k_id);
        cv.put("phone_title", title);
        cv.put("phone_repeat", repeat);
        cv.put("phone_from", from);
        cv.put("phone_to", to);
        cv.put("phone_alarm", alarm);
        cv.put("phone_notes", notes);
        cv.put("phone_duration", duration);
        cv.put("phone_org_date", calendar_o);
        cv.put("phone_date", calendar);
        long returnValue = db.update("task_phonebook", cv, "phone_id=?", new String[]{id});
        return returnValue != -1;
    }

    //Contacts Work

    public void addMyContact(String id, String name, String number) {

        // The duplicate test is an exact match on the whole mobile_no string, so a number that is
        // already stored is silently skipped. checkContact closes the connection before this
        // method reopens it to insert.
        if (checkContact(number) <= 0) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_ID, id);
            values.put(KEY_FNAME, name);
            values.put(KEY_PH_NO, number);
            db.insert(TBL_MY_CONTACTS, null, values);
            db.close(); // Closing database connection
        }
    }

    /**
     * Counts the rows whose mobile_no equals g exactly. String.valueOf turns a null g into the
     * text "null". The close at the end shuts the shared connection, so a SQLiteDatabase reference
     * the caller got earlier is closed too.
     */
    public int checkContact(String g) {
        String countQuery = "SELECT  * FROM " + TBL_MY_CONTACTS + " where mobile_no = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(g)});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Removes every saved contact and returns how many were deleted. Phone tasks that pointed to
     * them stay in task_phonebook but drop out of every join-based reader.
     */
    public int deleteContactAll() {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(TBL_MY_CONTACTS, null, null);
    }

    /**
     * id is not unique, so several rows can match. The exact text comparison means "7" does not
     * match "07".
     */
    public ArrayList<ContactBean> getMyContactsId(String id) {
        ArrayList<ContactBean> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TBL_MY_CONTACTS + " where id=?", new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                ContactBean bean = new ContactBean();
                bean.setK_id(cursor.getInt(cursor.getColumnIndex(KEY_ID1)));
                bean.setM_id(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                bean.setContactName(cursor.getString(cursor.getColumnIndex(KEY_FNAME)));
                bean.setContactNumber(cursor.getString(cursor.getColumnIndex(KEY_PH_NO)));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public ArrayList<ContactBean> getMyContactsGroup1() {
        ArrayList<ContactBean> contactList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The column list is one string that already contains commas, and SQLite receives it as
        // written. REPLACE puts a real newline (the Java "\n" inside the SQL quotes) in place of
        // each comma. For example, "111,222" is returned as new_m with the two numbers on separate
        // lines. Rows are sorted by f_name with SQLite's default case-sensitive ordering.
        Cursor cursor = db.query(TBL_MY_CONTACTS, new String[]{KEY_ID1 + "," + KEY_FNAME + " , REPLACE(" + KEY_PH_NO + ",','," + "'\n'" + ")" + " AS new_m "}, null, null, null, null, KEY_FNAME + " ASC");
        // When the table is empty, moveToFirst fails, the getCount check skips the loop, and an
        // empty list is returned. Every contact starts unselected.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                ContactBean contact = new ContactBean();
                contact.setK_id(cursor.getInt(cursor.getColumnIndex(KEY_ID1)));
                contact.setContactName(cursor.getString(cursor.getColumnIndex(KEY_FNAME)));
                contact.setContactNumber(cursor.getString(cursor.getColumnIndex("new_m")));
                contact.setSelected(false);
                if (contactList.size() < cursor.getCount()) {
                    contactList.add(contact);
                } else {
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return contactList;
    }

    /**
     * Sorting by the text id column means "9" sorts after "10". The last row is therefore the
     * greatest id in text order, not the last one inserted. moveToLast places the cursor there, so
     * the loop reads once before moveToNext fails. With no rows, id keeps its initial value.
     */
    public String getLastContacts() {
        String id = "";
        String selectQuery = "SELECT  * FROM " + TBL_MY_CONTACTS + " order by " + KEY_ID;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            do {
                id = cursor.getString(cursor.getColumnIndex(KEY_ID));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closes the shared connection like checkContact, so the next get...Database call reopens
        // it.
        db.close();
        return id;
    }
}
