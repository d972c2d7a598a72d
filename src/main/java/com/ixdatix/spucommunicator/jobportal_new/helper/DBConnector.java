/*
 * Keeps one SQLite database on the device that holds a user's resume sections (profile, basic
 * info, education, projects, references, skills, work), cached home, company and video listings,
 * profile pictures and a post_list table of job posts. Each insert, delete, update or read has its
 * own method. Resume section rows are tied to a profile only by a TEXT id column that the caller
 * fills in; the schema itself links no tables. Most methods fetch the shared connection through
 * getWritableDatabase and bind values through ContentValues or ? arguments, and many close it
 * again afterwards, leaving the helper to reopen it on the next call. GetValue and PGetValue build
 * a SELECT from caller strings and return one column of the first row.
 */
package com.ixdatix.spucommunicator.jobportal_new.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.spucommunicator.jobportal_new.beans.Work;
import com.ixdatix.spucommunicator.jobportal_new.beans.education;
import com.ixdatix.spucommunicator.jobportal_new.beans.project;
import com.ixdatix.spucommunicator.jobportal_new.beans.referance;
import com.ixdatix.spucommunicator.jobportal_new.beans.resume;
import com.ixdatix.spucommunicator.jobportal_new.beans.skill;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so Android runs onCreate the first time the file is opened and runs
 * onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DBConnector extends SQLiteOpenHelper {

	// All Static variables
	// Database Name
	private static final String DATABASE_NAME = "JobPortal";
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Table names
	public static final String TBL_BasicINFO = "TBL_BasicINFO";
	/**
	 * Table names are public, so other classes can pass them as the table argument of GetValue,
	 * PGetValue or getUserImage. Each must equal the name written in its CREATE string below,
	 * because those strings spell the names literally instead of using these constants.
	 */
	public static final String TBL_ProjectINFO = "TBL_ProjectINFO";
	public static final String TBL_ReferanceINFO = "TBL_ReferanceINFO";
	public static final String TBL_SkillINFO = "TBL_SkillINFO";
	public static final String TBL_EducationINFO = "TBL_EducationINFO";
	public static final String TBL_WorkINFO = "TBL_WorkINFO";
	public static final String TBL_ProfileINFO="TBL_ProfileINFO";
	/**
	 * Holds image blobs under a TEXT PROFILEPIC_ID. insert1Image writes it, getUserImage reads it
	 * and deleteImage clears one id's rows.
	 */
	public static final String TBL_PROFILEPIC = "TBL_PROFILEPIC";
	public static final String TBL_HomeINFO="TBL_HomeINFO";
	public static final String TBL_CompProfINFO="TBL_CompProfINFO";
	public static final String TBL_GovCompINFO="TBL_GovCompINFO";
	public static final String TBL_PrivateCompINFO="TBL_PrivateCompINFO";
	public static final String TBL_VideoINFO="TBL_VideoINFO";
	public static final String TBL_VideoCatINFO="TBL_VideoCatINFO";


	// Column names
	public static final String ProfileID="ProfileID";
	public static final String ProfileName="ProfileName";

	/**
	 * Every single-letter-plus-ID key such as BID, EID or PID is an INTEGER AUTOINCREMENT row key.
	 * The prefixed profile columns (bProfileID, EProfileID and the rest) are plain TEXT and match
	 * only the exact string a caller stored.
	 */
	public static final String BID="BID";
	public static final String bProfileID = "bProfileID";
	public static final String Title="Title";
	public static final String Name="Name";
	public static final String email="email";
	public static final String contact="contact";
	public static final String DOB="DOB";
	public static final String Gender="Gender";

	public static final String PID="PID";
	public static final String PProfileID = "PProfileID";
	public static final String ProjectName="ProjectName";
	public static final String ProjectDetail="ProjectDetail";
	public static final String YourRole="YourRole";
	public static final String DurationOfProject="DurationOfProject";
	public static final String NoOfTeamMember="NoOfTeamMember";

	public static final String RID="RID";
	public static final String RProfileID = "RProfileID";
	public static final String RefName="RefName";
	public static final String Designation="Designation";
	public static final String Orgenization="Orgenization";
	public static final String RefEmail = "RefEmail";
	public static final String RefPhoneNo = "RefPhoneNo";

	public static final String SID="SID";
	public static final String SProfileID="SProfileID";
	/**
	 * Lower-case title is the skill table's column; Title above belongs to basic info. They sit in
	 * different tables, so the case difference never has to separate them within one table.
	 */
	public static final String title="title";
	public static final String Description="Description";

	public static final String EID="EID";
	public static final String EProfileID="EProfileID";
	public static final String Qualification="Qualification";
	public static final String Institude="Institude";
	public static final String BoardUniverCity="BoardUniverCity";
	public static final String PercentCGPA="PercentCGPA";
	public static final String FromYr="FromYr";
	public static final String PassingYr="PassingYr";

	public static final String WID="WID";
	public static final String WProfileID="WProfileID";
	public static final String JobTitle="JobTitle";
	public static final String JobDescription="JobDescription";
	public static final String CompanyName="CompanyName";
	public static final String FromWork="FromWork";
	public static final String ToWork="ToWork";
	public static final String StillWorking="StillWorking";


	public static final String PROFILEPIC_ID = "PROFILEPIC_ID";
	public static final String PIC_ID = "PIC_ID";
	/**
	 * The constant's value is the column name profile_pic. getUserImage and its query use that
	 * literal text rather than this constant, so a rename has to touch both.
	 */
	public static final String PFOFILE_PIC = "profile_pic";

	public static final String HID="HID";
	public static final String Hcat_id="Hcat_id";
	public static final String Hcompany_name="Hcompany_name";
	public static final String Hcompany_title="Hcompany_title";
	public static final String Hcompany_info="Hcompany_info";
	public static final String Hcompany_images="Hcompany_images";
	public static final String Htype="Htype";

	public static final String CPID="CPID";
	public static final String CompID="CompID";
	public static final String company_title="company_title";
	public static final String company_info="company_info";
	public static final String company_images="company_images";
	public static final String type="type";

	public static final String GCID="GCID";
	public static final String Gcompany_id="Gcompany_id";
	public static final String Gcompany_name="Gcompany_name";
	public static final String Gprofile_image="Gprofile_image";
	public static final String Gcompany_email="Gcompany_email";
	public static final String Gcompany_mobile="Gcompany_mobile";
	public static final String Gcompany_address="Gcompany_address";
	public static final String Gcompany_city="Gcompany_city";
	public static final String Gcover_image="Gcover_image";

	public static final String PCID="PCID";
	public static final String Pcompany_id="Pcompany_id";
	public static final String Pcompany_name="Pcompany_name";
	public static final String Pprofile_image="Pprofile_image";
	public static final String Pcompany_email="Pcompany_email";
	public static final String Pcompany_mobile="Pcompany_mobile";
	public static final String Pcompany_address="Pcompany_address";
	public static final String Pcompany_city="Pcompany_city";
	public static final String Pcover_image="Pcover_image";

	public static final String VID="VID";
	public static final String VCID="VCID";
	public static final String video_id="video_id";
	public static final String Vcat_id="Vcat_id";
	public static final String Vtitle="Vtitle";
	public static final String url="url";
	public static final String desc="desc";
	public static final String cat_name="cat_name";
	public static final String cat_id="cat_id";


	/**
	 * onCreate runs these strings in sequence. None uses IF NOT EXISTS, so running one while its
	 * table exists raises an error; that is why onUpgrade drops each table before it calls
	 * onCreate again.
	 */
	String	createProfileInfoMaster="CREATE TABLE TBL_ProfileINFO ( ProfileID INTEGER PRIMARY KEY AUTOINCREMENT,ProfileName TEXT);";
	String	createbasicInfoMaster="CREATE TABLE TBL_BasicINFO ( BID INTEGER PRIMARY KEY AUTOINCREMENT,bProfileID TEXT, Title TEXT, Name TEXT, email TEXT, contact TEXT,DOB TEXT, Gender TEXT);";
	String	educationInfoMaster="CREATE TABLE TBL_EducationINFO ( EID INTEGER PRIMARY KEY AUTOINCREMENT,EProfileID TEXT, Qualification TEXT, Institude TEXT, BoardUniverCity TEXT, PercentCGPA TEXT, FromYr TEXT, PassingYr TEXT);";
	String	ProjectInfoMaster="CREATE TABLE TBL_ProjectINFO ( PID INTEGER PRIMARY KEY AUTOINCREMENT,PProfileID TEXT, ProjectName TEXT, ProjectDetail TEXT, YourRole TEXT, DurationOfProject TEXT, NoOfTeamMember TEXT);";
	String	ReferanceInfoMaster="CREATE TABLE TBL_ReferanceINFO ( RID INTEGER PRIMARY KEY AUTOINCREMENT,RProfileID TEXT, RefName TEXT, Designation TEXT, Orgenization TEXT, RefEmail TEXT, RefPhoneNo TEXT);";
	String	SkillInfoMaster="CREATE TABLE TBL_SkillINFO ( SID INTEGER PRIMARY KEY AUTOINCREMENT,SProfileID TEXT, title TEXT, Description TEXT);";
	String	WorkInfoMaster="CREATE TABLE TBL_WorkINFO ( WID INTEGER PRIMARY KEY AUTOINCREMENT,WProfileID TEXT, JobTitle TEXT, JobDescription TEXT, CompanyName TEXT, FromWork TEXT, ToWork TEXT, StillWorking TEXT);";
	/**
	 * profile_pic stores raw image bytes as a BLOB. PROFILEPIC_ID carries no UNIQUE constraint, so
	 * several pictures can share one id.
	 */
	public static final String picProfileMaster = "create table TBL_PROFILEPIC (PIC_ID INTEGER PRIMARY KEY AUTOINCREMENT, PROFILEPIC_ID TEXT, profile_pic BLOB);";
	String	HomeInfoMaster="CREATE TABLE TBL_HomeINFO ( HID INTEGER PRIMARY KEY AUTOINCREMENT,Hcat_id TEXT, Hcompany_name TEXT, Hcompany_title TEXT, Hcompany_info TEXT, Hcompany_images TEXT, Htype TEXT);";
	String	CompInfoMaster="CREATE TABLE TBL_CompProfINFO ( CPID INTEGER PRIMARY KEY AUTOINCREMENT,CompID TEXT, company_title TEXT, company_info TEXT, company_images TEXT, type TEXT);";
	String	GoveCompInfoMaster="CREATE TABLE TBL_GovCompINFO ( GCID INTEGER PRIMARY KEY AUTOINCREMENT,Gcompany_id TEXT, Gcompany_name TEXT, Gprofile_image TEXT, Gcompany_email TEXT, Gcompany_mobile TEXT, Gcompany_address TEXT, Gcompany_city TEXT, Gcover_image TEXT);";
	String	privateCompInfoMaster="CREATE TABLE TBL_PrivateCompINFO ( PCID INTEGER PRIMARY KEY AUTOINCREMENT,Pcompany_id TEXT, Pcompany_name TEXT, Pprofile_image TEXT, Pcompany_email TEXT, Pcompany_mobile TEXT, Pcompany_address TEXT, Pcompany_city TEXT, Pcover_image TEXT);";
	/**
	 * url and desc are the video columns. getAllVideoData reads them back by the same constant
	 * names.
	 */
	String	VideoInfoMaster="CREATE TABLE TBL_VideoINFO ( VID INTEGER PRIMARY KEY AUTOINCREMENT,video_id TEXT, Vcat_id TEXT, Vtitle TEXT, url TEXT, desc TEXT);";
	String	VideoCatInfoMaster="CREATE TABLE TBL_VideoCatINFO ( VCID INTEGER PRIMARY KEY AUTOINCREMENT,cat_id TEXT, cat_name TEXT);";


	/**
	 * Only records the file name and the version. The file is opened, and onCreate or onUpgrade
	 * run, lazily on the first getWritableDatabase call.
	 */
	public DBConnector(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}


	/**
	 * Runs once, when the database file does not exist yet. post_list is created from inline SQL
	 * with IF NOT EXISTS and declares no primary key, so its rows are told apart only by the
	 * post_id values callers store.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createbasicInfoMaster);
		db.execSQL(createProfileInfoMaster);
		db.execSQL(educationInfoMaster);
		db.execSQL(ProjectInfoMaster);
		db.execSQL(ReferanceInfoMaster);
		db.execSQL(SkillInfoMaster);
		db.execSQL(WorkInfoMaster);
		db.execSQL(picProfileMaster);
		db.execSQL(HomeInfoMaster);
		db.execSQL(CompInfoMaster);
		db.execSQL(GoveCompInfoMaster);
		db.execSQL(privateCompInfoMaster);
		db.execSQL(VideoInfoMaster);
		db.execSQL(VideoCatInfoMaster);
		db.execSQL("CREATE TABLE IF NOT EXISTS post_list (cat_id TEXT,post_id TEXT,logo TEXT,company_name TEXT,title TEXT,desc TEXT ," +
				"apply_status TEXT ,post_date TEXT ,filelist TEXT)");

	}

	/**
	 * Wipes all data in the fourteen tables dropped below and ignores the two version numbers.
	 * post_list is not dropped; because its CREATE uses IF NOT EXISTS, the onCreate call keeps its
	 * rows instead of failing on it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + TBL_BasicINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_ProfileINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_EducationINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_ProjectINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_ReferanceINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SkillINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_WorkINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PROFILEPIC);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_HomeINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_CompProfINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_GovCompINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PrivateCompINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_VideoINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_VideoCatINFO);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Adds one post_list row built from the given strings. db.insert signals failure by returning
	 * -1 rather than throwing, so the result is true only when a row was written. A repeated
	 * post_id is accepted, since the table has no key, and deletePost later removes every copy.
	 */
	public boolean insertPost(String cat_id,String post_id,String logo,String company_name,String title,String desc,String apply_status,String post_date,String filelist) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("cat_id", cat_id);
		contentValues.put("post_id", post_id);
		contentValues.put("logo", logo);
		contentValues.put("company_name", company_name);
		contentValues.put("title", title);
		contentValues.put("desc", desc);
		contentValues.put("apply_status", apply_status);
		contentValues.put("post_date", post_date);
		contentValues.put("filelist", filelist);
		long id = db.insert("post_list", null, contentValues);
		return (id != -1);
	}

	/**
	 * Binds post_id as a ? argument and returns the row count that delete reports. A result of 0
	 * means no post had that id.
	 */
	public int deletePost(String post_id){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("post_list","post_id=?", new String[]{post_id});
	}

	/**
	 * A null where clause makes delete remove every row of post_list.
	 */
	public int deletePostAll(){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("post_list",null, null);
	}
	// *********************************************************************************************
	// FOR TBL_ProfileINFO

	public void addProfileInfo(List<resume> data){
		// Inserts one TBL_ProfileINFO row per list entry and stores only the name; AUTOINCREMENT
		// assigns ProfileID. There is no transaction, so if an insertOrThrow fails part way,
		// earlier rows stay, later entries are skipped and the exception is swallowed without any
		// log. The close call runs only when every insert succeeded.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				resume bean = data.get(i);
				ContentValues values = new ContentValues();
				values.put(ProfileName, bean.getProfileName());                            // Name

				db.insertOrThrow(TBL_ProfileINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{

		}
	}

	/**
	 * Empties TBL_ProfileINFO. AUTOINCREMENT keeps its counter in sqlite_sequence, so profiles
	 * added later get ids above the highest one ever used and do not restart at 1.
	 */
	public void deleteProfiledata() {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_ProfileINFO);
		sqldb.close();
	}

	/**
	 * Returns every profile row in whatever order SQLite produces, since the query has no ORDER
	 * BY. Each bean gets the name and the INTEGER ProfileID read back as a string. On an empty
	 * table moveToFirst is false and the list comes back empty; an error inside the loop is
	 * printed and returns the rows collected so far.
	 */
	public List<resume> getAllProfileData() {
		List<resume> contactList = new ArrayList<resume>();
		resume contact = null;

		try
		{
			// Select All Query
			String selectQuery = "SELECT  * FROM "+ TBL_ProfileINFO ;

			// getWritableDatabase also serves the reads here. It returns the open connection, or
			// reopens one that an earlier method closed.
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new resume();
						contact.setProfileName(cursor.getString(cursor.getColumnIndex(ProfileName)));
						contact.setProfileID(cursor.getString(cursor.getColumnIndex(ProfileID)));
						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the cursor and the connection even when a column
				// lookup throws inside the loop.
				cursor.close();
				db.close();
			}

		}
		catch(Exception e)
		{

		}
		return contactList;
	}


	// *********************************************************************************************
	// FOR TBL_BASIC INFO

	public void addfBasicInfo(final String bProfileID, final String Title, final String Name, final String email, final String contact, final String DOB, final String Gender){
		// Inserts one basic-info row under the given profile id and leaves the connection open.
		// bProfileID is not unique, so a second call with the same id adds a second row;
		// deleteBasicdata removes all of them.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DBConnector.bProfileID,bProfileID);                 // ID
		values.put(DBConnector.Title,Title);
		values.put(DBConnector.Name,Name);                            // Name
		values.put(DBConnector.email,email);
		values.put(DBConnector.contact,contact);
		values.put(DBConnector.DOB,DOB);
		values.put(DBConnector.Gender,Gender);

		db.insert(TBL_BasicINFO, null, values);


	}

	// To delete multiple Records
	public void deleteBasicdata(String profileid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// The id is bound as a ? argument, so it is compared as a value, and every row with that
		// bProfileID is deleted.
		sqldb.execSQL("DELETE FROM " + TBL_BasicINFO + " WHERE "+ bProfileID + " = ?", new Object[] { profileid });
		sqldb.close();
	}

	// *********************************************************************************************
	// FOR TBL_Education INFO

	public void addEducationInfo(final ArrayList<education> data, final String EProfileID){
		// Stores each education bean under the single EProfileID passed in, whatever id the beans
		// themselves hold. A failed insert stops the loop and is logged under the Problem tag.
		// Rows already inserted stay, and the connection is not closed on that path.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				education bean = data.get(i);
				ContentValues values = new ContentValues();

				values.put(DBConnector.EProfileID,EProfileID);                 // ID
				values.put(DBConnector.Qualification,bean.getQualification());
				values.put(DBConnector.Institude,bean.getInstitude());
				values.put(DBConnector.BoardUniverCity,bean.getBoardUniverCity());
				values.put(DBConnector.PercentCGPA,bean.getPercentCGPA());
				values.put(DBConnector.FromYr,bean.getFromYr());
				values.put(DBConnector.PassingYr,bean.getPassingYr());

				db.insertOrThrow(TBL_EducationINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{
			Log.e("Problem",e + " ");
		}
	}
	// To delete multiple Records
	public void deleteEducationdata(String profileid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Deletes by profile id, so every education entry of that profile goes at once.
		// removeSingleEducation targets one EID instead.
		sqldb.execSQL("DELETE FROM " + TBL_EducationINFO + " WHERE "+ EProfileID + " = ?", new Object[] { profileid });
		sqldb.close();
	}

	// To delete one record
	public void removeSingleEducation(String educationid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Expects the EID row key. getAllEducationData returns that key to callers through each
		// bean's setEProfileID.
		sqldb.execSQL("DELETE FROM " + TBL_EducationINFO + " WHERE "+ EID + " = ?", new Object[] { educationid });
		sqldb.close();
	}

	// To update a specific record
	public boolean updateEducationRecord(Integer eid, String qualification,String Institude, String boardUniverCity,String percentCGPA, String fromYr,String passingYr) {
		// Overwrites the six data columns of the row whose EID equals eid and leaves EProfileID
		// alone. eid is passed as text, and SQLite applies the INTEGER column's affinity to it, so
		// "5" still matches row 5. The method returns true whether or not a row matched, and it
		// leaves the connection open.
		SQLiteDatabase sqldb = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DBConnector.Qualification, qualification);
		contentValues.put(DBConnector.Institude, Institude);
		contentValues.put(DBConnector.BoardUniverCity, boardUniverCity);
		contentValues.put(DBConnector.PercentCGPA, percentCGPA);
		contentValues.put(DBConnector.FromYr, fromYr);
		contentValues.put(DBConnector.PassingYr, passingYr);
		sqldb.update(TBL_EducationINFO, contentValues, "EID = ? ", new String[] { Integer.toString(eid) });
		return true;
	}

	// For get All Details of Education Details
	public List<education> getAllEducationData(String profileid) {
		// Collects the education rows whose EProfileID equals profileid. The row's EID, not its
		// profile id, is passed to setEProfileID, so each bean carries the key that
		// removeSingleEducation and updateEducationRecord expect. Example: rows with EID 4 and 7
		// under profile "2" come back as two beans holding "4" and "7".
		List<education> contactList = new ArrayList<education>();
		education contact = null;
		try
		{

			String selectQuery = "SELECT  * FROM "+ TBL_EducationINFO + " WHERE " + EProfileID + " = ?";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { profileid });
			// Logs the matched row count at error level under the Cursor tag on every call; the
			// same line appears in the other readers.
			Log.e("Cursor", "" + cursor.getCount());

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new education();
						contact.setEProfileID(cursor.getString(cursor.getColumnIndex(EID)));
						contact.setQualification(cursor.getString(cursor.getColumnIndex(Qualification)));
						contact.setInstitude(cursor.getString(cursor.getColumnIndex(Institude)));
						contact.setBoardUniverCity(cursor.getString(cursor.getColumnIndex(BoardUniverCity)));
						contact.setPercentCGPA(cursor.getString(cursor.getColumnIndex(PercentCGPA)));
						contact.setFromYr(cursor.getString(cursor.getColumnIndex(FromYr)));
						contact.setPassingYr(cursor.getString(cursor.getColumnIndex(PassingYr)));
						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}

		}
		catch(Exception e)
		{
			Log.e("Error", e.getMessage().toLowerCase());
		}
		return contactList;
	}
	//*****************************************************************************************************
	// For TBL_Project Info
	//*****************************************************************************************************
	// To add All detail of Project Details
	public void addProjectInfo(final ArrayList<project> data, final String PProfileID){
		// Uses the same pattern as addEducationInfo. Every project row gets the PProfileID
		// argument and a fresh PID, and a failed insert ends the loop with a Problem log.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				project bean = data.get(i);
				ContentValues values = new ContentValues();

				values.put(DBConnector.PProfileID,PProfileID);                 // ID
				values.put(DBConnector.ProjectName,bean.getProjectName());
				values.put(DBConnector.ProjectDetail,bean.getProjectDetail());
				values.put(DBConnector.YourRole,bean.getYourRole());
				values.put(DBConnector.DurationOfProject,bean.getDurationOfProject());
				values.put(DBConnector.NoOfTeamMember,bean.getNoOfTeamMember());

				db.insertOrThrow(TBL_ProjectINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{
			Log.e("Problem",e + " ");
		}
	}
	// To update a specific record
	public boolean updateProjectRecord(Integer pid,String projectName, String projectDetail,String yourRole, String durationOfProject, String noOfTeamMember) {
		// Rewrites the five project fields of one PID and returns true however many rows changed.
		// The profile link column is untouched and the connection stays open.
		SQLiteDatabase sqldb = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DBConnector.ProjectName, projectName);
		contentValues.put(DBConnector.ProjectDetail, projectDetail);
		contentValues.put(DBConnector.YourRole, yourRole);
		contentValues.put(DBConnector.DurationOfProject, durationOfProject);
		contentValues.put(DBConnector.NoOfTeamMember, noOfTeamMember);
		sqldb.update(TBL_ProjectINFO, contentValues, "PID = ? ", new String[] { Integer.toString(pid) });
		return true;
	}
	// To delete multiples Record
	public void deleteProjectdata(String profileid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Removes every project of the profile; removeSingleProject below removes one PID.
		sqldb.execSQL("DELETE FROM " + TBL_ProjectINFO + " WHERE "+ PProfileID + " = ?", new Object[] { profileid });
		sqldb.close();
	}
	// To delete single Record
	public void removeSingleProject(String projectid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_ProjectINFO + " WHERE "+ PID + " = ?", new Object[] { projectid });
		sqldb.close();
	}
	// For get All Details of Project Details
	public List<project> getAllProjectData(String profileid) {
		List<project> contactList = new ArrayList<project>();
		project contact = null;
		try
		{

			// Filters on PProfileID through a bound argument, so profileid is matched as a plain
			// string value.
			String selectQuery = "SELECT  * FROM "+ TBL_ProjectINFO + " WHERE " + PProfileID + " = ?" ;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { profileid });
			Log.e("Cursor", "" + cursor.getCount());

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new project();
						// As with education, setPProfileID receives PID, so each bean can be
						// handed back to removeSingleProject or updateProjectRecord.
						contact.setPProfileID(cursor.getString(cursor.getColumnIndex(PID)));
						contact.setProjectName(cursor.getString(cursor.getColumnIndex(ProjectName)));
						contact.setProjectDetail(cursor.getString(cursor.getColumnIndex(ProjectDetail)));
						contact.setYourRole(cursor.getString(cursor.getColumnIndex(YourRole)));
						contact.setDurationOfProject(cursor.getString(cursor.getColumnIndex(DurationOfProject)));
						contact.setNoOfTeamMember(cursor.getString(cursor.getColumnIndex(NoOfTeamMember)));
						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}

		}
		catch(Exception e)
		{
			Log.e("Error", e.getMessage().toLowerCase());
		}
		return contactList;
	}
	//*****************************************************************************************************
	//For  TBL_Referance Info
	//*****************************************************************************************************
	//Insert Referance Details
	public void addReferanceInfo(final ArrayList<referance> data, final String RProfileID){
		// The bean getters getName, getEmail and getPhoneNo fill the RefName, RefEmail and
		// RefPhoneNo columns. The reader below uses the matching setters, so a bean comes back
		// with the same fields, with its id replaced by RID.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				referance bean = data.get(i);
				ContentValues values = new ContentValues();

				values.put(DBConnector.RProfileID,RProfileID);                 // ID
				values.put(DBConnector.RefName,bean.getName());
				values.put(DBConnector.Designation,bean.getDesignation());
				values.put(DBConnector.Orgenization,bean.getOrgenization());
				values.put(DBConnector.RefEmail,bean.getEmail());
				values.put(DBConnector.RefPhoneNo,bean.getPhoneNo());

				db.insertOrThrow(TBL_ReferanceINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{
			Log.e("Problem",e + " ");
		}
	}
	//To deleting Multiples Record For this Info
	public void deleteReferancedata(String profileid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Removes all references stored under the profile id.
		sqldb.execSQL("DELETE FROM " + TBL_ReferanceINFO + " WHERE "+ RProfileID + " = ?", new Object[] { profileid });
		sqldb.close();
	}
	//To delete Single Record
	public void removeSingleReferance(String referanceid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_ReferanceINFO + " WHERE "+ RID + " = ?", new Object[] { referanceid });
		sqldb.close();
	}
	// To update a specific record
	public boolean updateReferanceRecord(Integer rid,String refName, String designation,String orgenization, String refEmail, String refPhoneNo) {
		// Updates one reference by RID and returns true even when no row had that RID.
		SQLiteDatabase sqldb = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DBConnector.RefName, refName);
		contentValues.put(DBConnector.Designation, designation);
		contentValues.put(DBConnector.Orgenization, orgenization);
		contentValues.put(DBConnector.RefEmail, refEmail);
		contentValues.put(DBConnector.RefPhoneNo, refPhoneNo);
		sqldb.update(TBL_ReferanceINFO, contentValues, "RID = ? ", new String[] { Integer.toString(rid) });
		return true;
	}
	// For get All Details of this Info
	public List<referance> getAllReferanceData(String profileid) {
		List<referance> contactList = new ArrayList<referance>();
		referance contact = null;
		try
		{
			String selectQuery = "SELECT  * FROM "+ TBL_ReferanceINFO + " WHERE " + RProfileID + " = ?" ;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { profileid });
			Log.e("Cursor", "" + cursor.getCount());

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new referance();
						// RID is the value passed to setRProfileID, which makes it the handle for
						// removeSingleReferance and updateReferanceRecord.
						contact.setRProfileID(cursor.getString(cursor.getColumnIndex(RID)));
						contact.setName(cursor.getString(cursor.getColumnIndex(RefName)));
						contact.setDesignation(cursor.getString(cursor.getColumnIndex(Designation)));
						contact.setOrgenization(cursor.getString(cursor.getColumnIndex(Orgenization)));
						contact.setEmail(cursor.getString(cursor.getColumnIndex(RefEmail)));
						contact.setPhoneNo(cursor.getString(cursor.getColumnIndex(RefPhoneNo)));
						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}
		}
		catch(Exception e)
		{
			Log.e("Error", e.getMessage().toLowerCase());
		}
		return contactList;
	}
	//*****************************************************************************************************
	//For  Skill Info
	//*****************************************************************************************************
	//To insert Skill Details
	public void addSkillInfo(final ArrayList<skill> data, final String SProfileID){
		// Each skill row stores only title and Description, next to the SProfileID passed in.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				skill bean = data.get(i);
				ContentValues values = new ContentValues();

				values.put(DBConnector.SProfileID,SProfileID);                 // ID
				values.put(DBConnector.title,bean.gettitle());
				values.put(DBConnector.Description,bean.getDescription());

				db.insertOrThrow(TBL_SkillINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{
			Log.e("Problem",e + " ");
		}
	}
	//To delete Multiple Details
	public void deleteSkilldata(String profileid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_SkillINFO + " WHERE "+ SProfileID + " = ?", new Object[] { profileid });
		sqldb.close();
	}
	//To delete Single Details
	public void removeSingleSkill(String skillid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_SkillINFO + " WHERE "+ SID + " = ?", new Object[] { skillid });
		sqldb.close();
	}
	// To update a specific record
	public boolean updateSkillRecord(Integer sid,String skillTitle, String skillDescription) {
		// title here is the lower-case skill column, not Title from basic info. The result is true
		// whatever update reports.
		SQLiteDatabase sqldb = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DBConnector.title, skillTitle);
		contentValues.put(DBConnector.Description, skillDescription);
		sqldb.update(TBL_SkillINFO, contentValues, "SID = ? ", new String[] { Integer.toString(sid) });
		return true;
	}
	// For get All Details of this Info
	public List<skill> getAllSkillData(String profileid) {
		List<skill> contactList = new ArrayList<skill>();
		skill contact = null;
		try
		{

			// Selects by SProfileID with a bound argument and returns the rows in SQLite's default
			// order.
			String selectQuery = "SELECT  * FROM "+ TBL_SkillINFO + " WHERE " + SProfileID + " = ?";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { profileid });
			Log.e("Cursor", "" + cursor.getCount());

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new skill();
						contact.settitle(cursor.getString(cursor.getColumnIndex(title)));
						contact.setDescription(cursor.getString(cursor.getColumnIndex(Description)));
						// The id setter is called last here, but it still receives the SID row
						// key, as in the other readers.
						contact.setSProfileID(cursor.getString(cursor.getColumnIndex(SID)));
						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}

		}
		catch(Exception e)
		{
			Log.e("Error", e.getMessage().toLowerCase());
		}
		return contactList;
	}
	//*****************************************************************************************************
	//For  WORk  Info
	//*****************************************************************************************************
	//To insert Work Details
	public void addWorkInfo(final ArrayList<Work> data, final String WProfileID){
		// StillWorking is stored as whatever string the bean returns, next to FromWork and ToWork;
		// nothing here checks it against ToWork.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				Work bean = data.get(i);
				ContentValues values = new ContentValues();

				values.put(DBConnector.WProfileID,WProfileID);
				values.put(DBConnector.JobTitle,bean.getJobTitle());
				values.put(DBConnector.JobDescription,bean.getJobDescription());
				values.put(DBConnector.CompanyName,bean.getCompanyName());
				values.put(DBConnector.FromWork,bean.getFromWork());
				values.put(DBConnector.ToWork,bean.getToWork());
				values.put(DBConnector.StillWorking,bean.getStillWorking());

				db.insertOrThrow(TBL_WorkINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{
			Log.e("Problem",e + " ");
		}
	}
	//To delete Multiple Details
	public void deleteWorkdata(String profileid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Removes every work entry of the profile; removeSingleWorkExperiance below removes one
		// WID.
		sqldb.execSQL("DELETE FROM " + TBL_WorkINFO + " WHERE "+ WProfileID + " = ?", new Object[] { profileid });
		sqldb.close();
	}
	//To delete Single Details
	public void removeSingleWorkExperiance(String workid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_WorkINFO + " WHERE "+ WID + " = ?", new Object[] { workid });
		sqldb.close();
	}
	// To update a specific record
	public boolean updateWorkRecord(Integer wid,String jobTitle, String jobDescription,String companyName, String fromWork,String  toWork,String stillWorking) {
		// Overwrites all six work fields of the row with that WID and returns true in every case
		// that reaches the return.
		SQLiteDatabase sqldb = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DBConnector.JobTitle, jobTitle);
		contentValues.put(DBConnector.JobDescription, jobDescription);
		contentValues.put(DBConnector.CompanyName, companyName);
		contentValues.put(DBConnector.FromWork, fromWork);
		contentValues.put(DBConnector.ToWork, toWork);
		contentValues.put(DBConnector.StillWorking, stillWorking);
		sqldb.update(TBL_WorkINFO, contentValues, "WID = ? ", new String[] { Integer.toString(wid) });
		return true;
	}
	// For get All Details of this Info
	public List<Work> getAllWorkData(String profileid) {
		List<Work> contactList = new ArrayList<Work>();
		Work contact = null;
		try
		{

			String selectQuery = "SELECT  * FROM "+ TBL_WorkINFO + " WHERE " + WProfileID + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { profileid });
			Log.e("Cursor", "" + cursor.getCount());

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new Work();
						// WID goes into setWProfileID, giving callers the row key for
						// removeSingleWorkExperiance and updateWorkRecord.
						contact.setWProfileID(cursor.getString(cursor.getColumnIndex(WID)));
						contact.setJobTitle(cursor.getString(cursor.getColumnIndex(JobTitle)));
						contact.setJobDescription(cursor.getString(cursor.getColumnIndex(JobDescription)));
						contact.setCompanyName(cursor.getString(cursor.getColumnIndex(CompanyName)));
						contact.setFromWork(cursor.getString(cursor.getColumnIndex(FromWork)));
						contact.setToWork(cursor.getString(cursor.getColumnIndex(ToWork)));
						contact.setStillWorking(cursor.getString(cursor.getColumnIndex(StillWorking)));

						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}

		}
		catch(Exception e)
		{
			Log.e("Error", e.getMessage().toLowerCase());
		}
		return contactList;
	}


	public void deleteHomedata() {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// A DELETE with no WHERE clears every row but keeps the table and its AUTOINCREMENT
		// counter.
		sqldb.execSQL("DELETE FROM " + TBL_HomeINFO);
		sqldb.close();
	}

	// *********************************************************************************************
	// FOR TBL_Company INFO
	public void deleteCompdata(String cid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Only rows whose CompID equals cid are removed; cached profiles of other companies stay.
		sqldb.execSQL("DELETE FROM " + TBL_CompProfINFO +" WHERE "+ CompID + " = ?", new Object[] { cid });
		sqldb.close();
	}


	// *********************************************************************************************
	// FOR TBL_GovCompany INFO

	public void deleteGovCompdata() {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Empties the whole government company table in one statement. deletePrivateCompdata does
		// the same for the private one.
		sqldb.execSQL("DELETE FROM " + TBL_GovCompINFO);
		sqldb.close();
	}


	// *********************************************************************************************
	// FOR TBL_PrivateCompany INFO
	public void deletePrivateCompdata() {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_PrivateCompINFO);
		sqldb.close();
	}


	// *********************************************************************************************
	// FOR TBL_Video INFO

	public void addVideoInfo(final List<VideoBean> data){
		// Appends the videos without looking for existing video_id values, so storing the same
		// list twice doubles the rows unless deleteVideodata runs first. An insert failure ends
		// the loop and logs under Problem.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				VideoBean bean = data.get(i);
				ContentValues values = new ContentValues();

				values.put(DBConnector.video_id,bean.getVideo_id());
				values.put(DBConnector.Vcat_id,bean.getCat_id());
				values.put(DBConnector.Vtitle,bean.getTitle());
				values.put(DBConnector.url,bean.getUrl());
				values.put(DBConnector.desc,bean.getDesc());

				db.insertOrThrow(TBL_VideoINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{
			Log.e("Problem",e + " ");
		}
	}


	// To delete all Records
	public void deleteVideodata() {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_VideoINFO);
		sqldb.close();
	}


	// For get All Video Data
	public List<VideoBean> getAllVideoData() {
		List<VideoBean> contactList = new ArrayList<VideoBean>();
		VideoBean contact = null;
		try
		{

			// Select All Query
			String selectQuery = "SELECT  * FROM "+ TBL_VideoINFO;

			// Reads every cached video. VID is never read, so each bean holds only video_id,
			// category id, title, url and desc.
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			Log.e("Cursor", "" + cursor.getCount());

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new VideoBean();
						contact.setVideo_id(cursor.getString(cursor.getColumnIndex(video_id)));
						contact.setCat_id(cursor.getString(cursor.getColumnIndex(Vcat_id)));
						contact.setTitle(cursor.getString(cursor.getColumnIndex(Vtitle)));
						contact.setUrl(cursor.getString(cursor.getColumnIndex(url)));
						contact.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}

		}
		catch(Exception e)
		{
			Log.e("Error", e.getMessage().toLowerCase());
		}
		return contactList;
	}


	// *********************************************************************************************
	// FOR TBL_VideoCat INFO

	public void addVideoCatInfo(final List<VideoCatBean> data){
		// Appends categories with no duplicate check on cat_id; deleteVideoCatdata clears them
		// before a full reload.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < data.size(); i++) {
				VideoCatBean bean = data.get(i);
				ContentValues values = new ContentValues();

				values.put(DBConnector.cat_id,bean.getCat_id());
				values.put(DBConnector.cat_name,bean.getCat_name());

				db.insertOrThrow(TBL_VideoCatINFO, null, values);
			}
			db.close(); // Closing database connection

		}
		catch(Exception e)
		{
			Log.e("Problem",e + " ");
		}
	}


	// To delete all Records
	public void deleteVideoCatdata() {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.execSQL("DELETE FROM " + TBL_VideoCatINFO);
		sqldb.close();
	}


	// For get All Video Category Data
	public List<VideoCatBean> getAllVideoCatData() {
		List<VideoCatBean> contactList = new ArrayList<VideoCatBean>();
		VideoCatBean contact = null;
		try
		{

			// Select All Query
			String selectQuery = "SELECT  * FROM "+ TBL_VideoCatINFO;

			// Returns all categories as cat_id and cat_name pairs, and an empty list when the
			// table has none.
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			Log.e("Cursor", "" + cursor.getCount());

			try {
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						contact = new VideoCatBean();
						contact.setCat_id(cursor.getString(cursor.getColumnIndex(cat_id)));
						contact.setCat_name(cursor.getString(cursor.getColumnIndex(cat_name)));

						contactList.add(contact);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
				db.close();
			}

		}
		catch(Exception e)
		{
			Log.e("Error", e.getMessage().toLowerCase());
		}
		return contactList;
	}



	//**********************************************************************************************************************************

	public String PGetValue(String table, String push, String condition,String orderby,String ret_value_col_name ) {

		// Builds SELECT push FROM table, then adds WHERE condition and ORDER BY orderby by plain
		// concatenation, so condition and orderby must be complete SQL fragments that carry their
		// own quoting. Only the column ret_value_col_name of the first row is returned. When no
		// row comes back, or anything throws, the result is the empty string. Example: table
		// TBL_SkillINFO, push title, condition SID = 3, orderby empty, ret title returns the title
		// of skill 3.
		Cursor cursor = null;
		String value = "";
		String select="";
		try {
			this.getWritableDatabase();
			select="select "+push+" from "+table;
			// When push is not the star, the whole string built so far is lower-cased, table name
			// included. SQLite matches table and column names without regard to case, so
			// tbl_skillinfo still finds TBL_SkillINFO. The where and order by parts are appended
			// after this step, so string literals inside them keep their case.
			if(push=="*")
			{
				select="select * from "+table;
			}
			else
			{
				// only the column list form is lower-cased
				select=select.toLowerCase();
			}
			if(condition != "")
			{
				select = select + " where " + condition;
			}
			if(orderby != "")
			{
				select = select + " order by " + orderby;
			}
			cursor = this.getValue(select);
			// Only the first row is read. The loop compares each result column name with
			// ret_value_col_name, ignoring case, and takes the matching value; a name that is not
			// among the selected columns leaves the empty default.
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				String[]str=new String[cursor.getColumnCount()];
				for (int i=0;i<str.length;i++) {
					if (cursor.getColumnName(i).equalsIgnoreCase(ret_value_col_name)) {
						value = cursor.getString(cursor.getColumnIndex(ret_value_col_name));
						if (value.equals(null))
							value = "";
					}
				}
			} else {
				value = "";
			}
		} catch (Exception e) {
			value = "";
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return value;


	}



	public String GetValue(String table, String push, String condition,String orderby,String ret_value_col_name ) {

		// Builds the query the same way as PGetValue but never lower-cases it, and its fallbacks
		// differ. No rows, or a NULL in the chosen column, gives "0"; an exception gives the empty
		// string, and so does a column name missing from the result. Example: push MAX(EID) AS m
		// on an empty TBL_EducationINFO with ret m returns one row whose m is NULL, so the result
		// is "0".
		Cursor cursor = null;
		String value = "";
		String select="";
		try {
			this.getWritableDatabase();
			select="select "+push+" from "+table;
			if(push=="*")
			{
				select="select * from "+table;
			}
			if(condition != "")
			{
				select = select + " where " + condition;
			}
			if(orderby != "")
			{
				select = select + " order by " + orderby;
			}
			cursor = this.getValue(select);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				String[]str=new String[cursor.getColumnCount()];
				for (int i=0;i<str.length;i++) {
					// The column match ignores case, so ret_value_col_name may be written in any
					// case as long as it equals a result column name or alias.
					if (cursor.getColumnName(i).equalsIgnoreCase(ret_value_col_name)) {
						value = cursor.getString(cursor.getColumnIndex(ret_value_col_name));
						if (value == null)
							value = "0";
					}
				}
			} else {
				value = "0";
			}
		} catch (Exception e) {
			value = "";
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return value;
	}

	public byte[] getUserImage(final String TABLENAME, final String picID) {
		// An empty picID selects profile_pic from every row of the table; otherwise rows are
		// filtered by PROFILEPIC_ID through a bound argument. Either way the blob of the first row
		// the cursor yields is returned, or null when there is none. With no ORDER BY and
		// duplicate ids allowed, the query does not fix which of several pictures comes first. The
		// connection stays open and only the cursor is closed.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor;
		if (picID.equalsIgnoreCase("")) {
			cursor = db.rawQuery((new StringBuilder("select profile_pic from "))
					.append(TABLENAME).toString(), null);
		} else {
			cursor = db
					.rawQuery(
							(new StringBuilder("select profile_pic from "))
									.append(TABLENAME)
									.append(" where PROFILEPIC_ID = ?")
									.toString(), new String[] { picID });
		}
		try {
			if (cursor.getCount() >= 1) {
				cursor.moveToFirst();
				// Looks the column up by its literal name, which matches profile_pic in
				// picProfileMaster.
				return cursor.getBlob(cursor.getColumnIndex("profile_pic"));
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}


	public void insert1Image(final byte[] imageByte, final String BID)
	{
		// Adds a new picture row whose PROFILEPIC_ID is the BID argument, without replacing an
		// earlier picture under the same id. Replacing one therefore means calling deleteImage
		// first, or getUserImage may return either picture.
		SQLiteDatabase myDataBase = this.getWritableDatabase();
		ContentValues newValues = new ContentValues();
		newValues.put(DBConnector.PROFILEPIC_ID,BID);
		newValues.put(DBConnector.PFOFILE_PIC, imageByte);
		try {
			myDataBase.insert(TBL_PROFILEPIC, null, newValues);
		} catch (Exception e) {
			Log.d("Errror", e.getMessage().toString());
		}
	}

	public void deleteImage(final String profileid) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		// Deletes every picture stored under the given id, bound as a ? argument.
		sqldb.execSQL("DELETE FROM " + TBL_PROFILEPIC +" WHERE "+ PROFILEPIC_ID + " = ?", new Object[] { profileid });
		sqldb.close();
	}

	public Cursor getValue(String sql)
	{
		// Runs caller-built SQL with no bind arguments and returns the open cursor. The caller
		// owns it and must close it, as GetValue and PGetValue do in their finally blocks. The
		// database is not closed here, which keeps the cursor readable.
		Cursor result=null;
		SQLiteDatabase db=this.getWritableDatabase();
		result=db.rawQuery(sql, null);
		return result;
	}
}
