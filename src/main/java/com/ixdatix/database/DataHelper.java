/*
 * Keeps posts in a single SQLite table so the post list can be rebuilt without the server:
 * insertPost adds one row per call, selectPost reads every row back into SDPBean objects, and
 * deletePostAll empties the table. Apart from the auto-increment id every column is text.
 * insertPost never looks for an existing post_id, so replacing the cached set needs deletePostAll
 * first.
 */
package com.ixdatix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdatix.bean.SDPBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Offline copy of the latest posts, shown when there is no connection. Rows come back in the
 * order they were stored.
 */
public class DataHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on the next open, which drops the table and so loses
     * every cached post.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SPUPost.db";
    private static final String TBL_POST = "tbl_post";

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match the names used in insertPost and selectPost, since both
        // address columns by name; post_like holds the packed like value and post_desc the
        // description.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_POST + " (id integer PRIMARY KEY AUTOINCREMENT,post_id text,title text," +
                "post_desc text,type text,post_by text,post_by1 text,post_date text,total_like text,total_comment text," +
                "last_comment text,last_cooment_user text,image text,post_like text,file_list text,file_count text,last_comment_id text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done; the table is rebuilt empty on any version change.
        db.execSQL("DROP TABLE IF EXISTS " + TBL_POST);
        onCreate(db);
    }

    /**
     * like holds the packed "<like>Hit<fav>" string; file_list is comma separated.
     */
    public void insertPost(String post_id, String title, String desc, String type, String post_by, String post_by1,
                           String post_date, String total_like, String total_comment, String last_comment,
                           String last_cooment_user, String image, String like, String file_list, String file_count,
                           String last_comment_id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("post_id", post_id);
        values.put("title", title);
        values.put("post_desc", desc);
        values.put("type", type);
        values.put("post_by", post_by);
        values.put("post_by1", post_by1);
        values.put("post_date", post_date);
        values.put("total_like", total_like);
        values.put("total_comment", total_comment);
        values.put("last_comment", last_comment);
        values.put("last_cooment_user", last_cooment_user);
        values.put("image", image);
        values.put("post_like", like);
        values.put("file_list", file_list);
        values.put("file_count", file_count);
        values.put("last_comment_id", last_comment_id);
        // AUTOINCREMENT gives each new row a higher id than the last, which is the order
        // selectPost reads them in.
        db.insert(TBL_POST, null, values);
    }

    public List<SDPBean> selectPost() {
        List<SDPBean> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TBL_POST + " ORDER BY id", null);
        // On an empty table moveToFirst is false, so the method returns an empty list rather than
        // null.
        if (cursor.moveToFirst()) {
            do {
                SDPBean bean = new SDPBean();
                bean.setPost_id(cursor.getString(cursor.getColumnIndex("post_id")));
                bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                bean.setDesc(cursor.getString(cursor.getColumnIndex("post_desc")));
                bean.setType(cursor.getString(cursor.getColumnIndex("type")));
                bean.setPost_by(cursor.getString(cursor.getColumnIndex("post_by")));
                bean.setPost_by1(cursor.getString(cursor.getColumnIndex("post_by1")));
                bean.setPost_date(cursor.getString(cursor.getColumnIndex("post_date")));
                bean.setTotal_like(cursor.getString(cursor.getColumnIndex("total_like")));
                bean.setTotal_comment(cursor.getString(cursor.getColumnIndex("total_comment")));
                bean.setLast_comment(cursor.getString(cursor.getColumnIndex("last_comment")));
                bean.setLast_cooment_user(cursor.getString(cursor.getColumnIndex("last_cooment_user")));
                bean.setImage(cursor.getString(cursor.getColumnIndex("image")));
                bean.setLike(cursor.getString(cursor.getColumnIndex("post_like")));
                bean.setFile_list(cursor.getString(cursor.getColumnIndex("file_list")));
                bean.setFile_count(cursor.getString(cursor.getColumnIndex("file_count")));
                bean.setLast_comment_id(cursor.getString(cursor.getColumnIndex("last_comment_id")));
                // Posts of type "t" keep only the raw file_list string; every other type also gets
                // fileList split on commas, so "a.jpg,b.pdf" becomes a two-item list and ""
                // becomes one empty item. Arrays.asList gives a fixed-size list, so callers cannot
                // add or remove entries.
                if (!bean.getType().equals("t")) {
                    bean.setFileList(Arrays.asList(bean.getFile_list().split(",")));
                }
                list.add(bean);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before returning, while the database handle stays open with the
        // helper.
        cursor.close();
        return list;
    }

    public void deletePostAll() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row; AUTOINCREMENT does not reuse ids, so rows
        // inserted later keep counting up from the old maximum.
        db.delete(TBL_POST, null, null);
    }
}
