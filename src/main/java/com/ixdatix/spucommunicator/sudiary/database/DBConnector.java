/*
 * Stores the app's lists of records in a local SQLite database through Android's SQLiteOpenHelper,
 * with one table per kind of record. The CREATE TABLE strings are built from the column-name
 * constants when an instance is constructed. onCreate runs them on first open, and onUpgrade drops
 * every table and runs onCreate again, so an upgrade discards all stored rows. The public methods
 * come in add, delete and get sets per table: add writes each bean of a list as one row, delete
 * empties a table or only one parent's detail rows, and get maps the matching rows back into new
 * beans. Each of these methods opens the database with getWritableDatabase and closes it itself,
 * and detail rows need the same parent id passed to their add, get and delete methods.
 */
package com.ixdatix.spucommunicator.sudiary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdatix.spucommunicator.sudiary.bean.Affiliated;
import com.ixdatix.spucommunicator.sudiary.bean.Commissioner;
import com.ixdatix.spucommunicator.sudiary.bean.Faculty;
import com.ixdatix.spucommunicator.sudiary.bean.Finance;
import com.ixdatix.spucommunicator.sudiary.bean.Government;
import com.ixdatix.spucommunicator.sudiary.bean.GovernmentDetail;
import com.ixdatix.spucommunicator.sudiary.bean.Ministers;
import com.ixdatix.spucommunicator.sudiary.bean.Notices;
import com.ixdatix.spucommunicator.sudiary.bean.PG;
import com.ixdatix.spucommunicator.sudiary.bean.PGDetail;
import com.ixdatix.spucommunicator.sudiary.bean.Provice;
import com.ixdatix.spucommunicator.sudiary.bean.Section;
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinance;
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinanceDetail;
import com.ixdatix.spucommunicator.sudiary.bean.UriBean;
import com.ixdatix.spucommunicator.sudiary.bean.Vice;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the file named by DATABASE_NAME on the first getWritableDatabase call,
 * not at construction. At that point it calls onCreate if the file is new, or onUpgrade if the
 * version stored in the file is lower than DATABASE_VERSION. The table and column names are public
 * constants so that other code can refer to the same columns these methods write.
 */
public class DBConnector extends SQLiteOpenHelper {

	/**
	 * Name of the database file in the app's database directory; a different name would open a
	 * separate, empty file and leave the old one untouched.
	 */
	private static final String DATABASE_NAME = "Saurashtra";
	/**
	 * Version written into the file by the helper after onCreate. Raising it makes the next open
	 * run onUpgrade, which drops all tables and their rows before rebuilding them empty.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * URIInfoMaster columns: ID is the autoincrement key, and URI_ID, URI_NAME and URI_IMAGE hold
	 * a UriBean's title id, name and image as text.
	 */
	public static final String TBL_URIINFO = "URIInfoMaster";
	public static final String ID = "ID";
	public static final String URI_ID = "URI_ID";
	public static final String URI_NAME = "URI_NAME";
	public static final String URI_IMAGE = "URI_IMAGE";

	/**
	 * Instance field, built from the constants when a DBConnector is created; it yields CREATE
	 * TABLE URIInfoMaster (  ID INTEGER PRIMARY KEY AUTOINCREMENT, URI_ID TEXT, URI_NAME TEXT,
	 * URI_IMAGE TEXT);. The extra space after the parenthesis is harmless to SQLite. Every column
	 * except the key has TEXT affinity, so a number written into one is stored and read back as a
	 * string.
	 */
	String createUriInfoMaster = "CREATE TABLE " + TBL_URIINFO + " (" + " "
			+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + URI_ID + " TEXT, "
			+ URI_NAME + " TEXT, " + URI_IMAGE + " TEXT);";

	/*********** notice info *************/
	public static final String TBL_NOTICEINFO = "NoticeInfoMaster";
	/**
	 * NID is the notice table's key. TITLE_ID is filled from the type argument of addAllNoticeData
	 * rather than from a bean field, so one table can hold notices of several types told apart by
	 * that column.
	 */
	public static final String NID = "NID";
	public static final String TITLE_ID = "TITLE_ID";
	public static final String NOTICE_ID = "NOTICE_ID";
	public static final String NOTICE_NAME = "NOTICE_NAME";
	public static final String NOTICE_DESCRIPTION = "NOTICE_DESCRIPTION";
	public static final String NOTICE_DATE = "NOTICE_DATE";
	public static final String NOTICE_IMAGE = "NOTICE_IMAGE";
	public static final String NOTICE_DEPARTMENT= "NOTICE_DEPARTMENT";

	/**
	 * Column names of the profiledetail table built by createProfileMaster: an autoincrement id
	 * and the picture as a BLOB. They are lowercase, unlike the other names; SQLite matches column
	 * names without regard to case.
	 */
	public static final String PROFILE_ID = "id";
	public static final String PFOFILE_PIC = "profile_pic";

	/**
	 * Eight columns with NID first. The missing space in the TEXT,NOTICE_DEPARTMENT join is still
	 * valid SQL because the comma alone separates column definitions.
	 */
	String createNoticeInfoMaster = "CREATE TABLE " + TBL_NOTICEINFO + " ("
			+ " " + NID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TITLE_ID
			+ " TEXT, " + NOTICE_ID + " TEXT, " + NOTICE_NAME + " TEXT, "
			+ NOTICE_DESCRIPTION + " TEXT, " + NOTICE_DATE + " TEXT, "
			+ NOTICE_IMAGE + " TEXT," + NOTICE_DEPARTMENT+" TEXT);";

	/* ******** Event Info ************* */

	public final static String TBL_EVENTINFO = "EventInfoMaster";
	/**
	 * Event table columns with EID as the key; the layout matches the notice table without
	 * TITLE_ID, and EVENT_DEPARTMENT comes last.
	 */
	public static final String EID = "EID";
	public static final String EVENT_ID = "EVENT_ID";
	public static final String EVENT_NAME = "EVENT_NAME";
	public static final String EVENT_DESCRIPTION = "EVENT_DESCRIPTION";
	public static final String EVENT_DATE = "EVENT_DATE";
	public static final String EVENT_IMAGE = "EVENT_IMAGE";
	public static final String EVENT_DEPARTMENT = "EVENT_DEPARTMENT";

	String createEVENTInfoMaster = "CREATE TABLE " + TBL_EVENTINFO + " ("
			+ " " + EID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + EVENT_ID
			+ " TEXT, " + EVENT_NAME + " TEXT, " + EVENT_DESCRIPTION
			+ " TEXT, " + EVENT_DATE + " TEXT, " + EVENT_IMAGE + " TEXT,"+EVENT_DEPARTMENT+" TEXT);";

	/****************** DepartMent Info *****************/

	public final static String TBL_DEPARTMENTINFO = "DepartmentInfoMaster";
	/**
	 * Department table: DID is the autoincrement key, and DEPARTMENT_ID and DEPARTMENT_NAME hold
	 * the department's own id and name as text.
	 */
	public static final String DID = "DID";
	public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
	public static final String DEPARTMENT_NAME = "DEPARTMENT_NAME";

	String createDepartmentInfoMaster = "CREATE TABLE " + TBL_DEPARTMENTINFO
			+ " (" + " " + DID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ DEPARTMENT_ID + " TEXT, " + DEPARTMENT_NAME + " TEXT);";

	/***************** COurse Info ***********************/
	public final static String TBL_COURSEINFO = "CourseInfoMaster";
	/**
	 * Course rows refer to a department through the text in DEP_ID. There is no FOREIGN KEY
	 * clause, so SQLite does not check that the department exists, and deleting a department
	 * leaves its courses in place.
	 */
	public static final String CID = "CID";
	public static final String DEP_ID = "DEP_ID";
	public static final String COURSE_ID = "COURSE_ID";
	public static final String COURSE_NAME = "COURSE_NAME";

	String createCourseInfoMaster = "CREATE TABLE " + TBL_COURSEINFO + " ("
			+ " " + CID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DEP_ID
			+ " TEXT, " + COURSE_ID + " TEXT, " + COURSE_NAME + " TEXT);";

	/***************** Syllabus Deatils ********************/

	public static final String TBL_SYLLABUSINFO = "SyllabusInfoMaster";
	/**
	 * Syllabus rows refer to a course through COR_ID in the same unchecked way; SID is the key and
	 * SYLLABUS_FILE is a TEXT column like the rest.
	 */
	public static final String SID = "SID";
	public static final String COR_ID = "COR_ID";
	public static final String SYLLABUS_ID = "SYLLABUS_ID";
	public static final String SYLLABUS_NAME = "SYLLABUS_NAME";
	public static final String SYLLABUS_FILE = "SYLLABUS_FILE";

	String createSyllabusInfoMaster = "CREATE TABLE " + TBL_SYLLABUSINFO
			+ " (" + " " + SID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COR_ID + " TEXT, " + SYLLABUS_ID + " TEXT, " + SYLLABUS_NAME
			+ " TEXT, " + SYLLABUS_FILE + " TEXT);";

	/********************* VC Deatils ****************/
	public static final String TBL_VCBASICINFO = "VCBasicInfoMaster";
	/**
	 * VC basic table under the VCID key: name, email, contact and address, plus two image columns,
	 * all TEXT.
	 */
	public static final String VCID = "VCID";
	public static final String VC_NAME = "VC_NAME";
	public static final String VC_EMAIL = "VC_EMAIL";
	public static final String VC_CONTACT = "VC_CONTACT";
	public static final String VC_ADDRESS = "VC_ADDRESS";
	public static final String VC_COVERIMG = "VC_COVERIMG";
	public static final String VC_PROFILEIMG = "VC_PROFILEIMG";

	String createVCBasicInfoMaster = "CREATE TABLE " + TBL_VCBASICINFO + " ("
			+ " " + VCID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VC_NAME
			+ " TEXT, " + VC_EMAIL + " TEXT, " + VC_CONTACT + " TEXT, "
			+ VC_ADDRESS + " TEXT, " + VC_COVERIMG + " TEXT, " + VC_PROFILEIMG
			+ " TEXT);";

	/****************** VC News Deatils **************/

	public static final String TBL_VCNEWSINFO = "VCNewsInfoMaster";
	/**
	 * VC news table under the VNID key. VCNEW_DATE is TEXT, so any ordering by it compares strings
	 * character by character rather than as dates.
	 */
	public static final String VNID = "VNID";
	public static final String VCNEW_ID = "VCNEW_ID";
	public static final String VCNEW_NAME = "VCNEW_NAME";
	public static final String VCNEW_DESCRIPTION = "VCNEW_DESCRIPTION";
	public static final String VCNEW_DATE = "VCNEW_DATE";
	public static final String VCNEW_IMAGE = "VCNEW_IMAGE";

	String createVCNewInfoMaster = "CREATE TABLE " + TBL_VCNEWSINFO + " ("
			+ " " + VNID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VCNEW_ID
			+ " TEXT, " + VCNEW_NAME + " TEXT, " + VCNEW_DESCRIPTION + " TEXT, "
			+ VCNEW_DATE + " TEXT, " + VCNEW_IMAGE + " TEXT);";

	/*************** College Basic Deatils **************/
	public static final String TBL_COLLEGEBASICINFO = "CollegeBasicInfoMaster";
	/**
	 * College basic table under the CLGID key; its CREATE string is held in the instance field
	 * CollegeBasicInfoMaster.
	 */
	public static final String CLGID = "CLGID";
	public static final String COLLEGE_NAME = "COLLEGE_NAME";
	public static final String COLLEGE_ABOUT = "COLLEGE_ABOUT";
	public static final String COLLEGE_EMAIL = "COLLEGE_EMAIL";
	public static final String COLLEGE_CONTACT = "COLLEGE_CONTACT";
	public static final String COLLEGE_ADDRESS = "COLLEGE_ADDRESS";
	public static final String COLLEGE_COVERIMG = "COLLEGE_COVERIMG";
	public static final String COLLEGE_PROFILEIMG = "COLLEGE_PROFILEIMG";

	String CollegeBasicInfoMaster = "CREATE TABLE " + TBL_COLLEGEBASICINFO
			+ " (" + " " + CLGID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLLEGE_NAME + " TEXT, " + COLLEGE_ABOUT + " TEXT, "
			+ COLLEGE_EMAIL + " TEXT, " + COLLEGE_CONTACT + " TEXT, "
			+ COLLEGE_ADDRESS + " TEXT, " + COLLEGE_COVERIMG + " TEXT, "
			+ COLLEGE_PROFILEIMG + " TEXT);";

	/******************* Post Deatils *******************/
	public static final String TBL_POSTINFO = "PostInfoMaster";
	/**
	 * PID is the key column of both the post table and the plan presentation table.
	 */
	public static final String PID = "PID";
	/**
	 * P_ID holds the same text as PID, so both constants name the same column.
	 */
	public static final String P_ID = "PID";
	public static final String POST_ID = "POST_ID";
	public static final String POST_NAME = "POST_NAME";
	public static final String POST_DATE = "POST_DATE";
	public static final String POST_DESCRIPTION = "POST_DESCRIPTION";
	public static final String POST_TYPE = "POST_TYPE";
	public static final String POST_IMAGE = "POST_IMAGE";

	/**
	 * Post table: PID autoincrement key followed by six TEXT columns, POST_TYPE among them.
	 */
	String PostInfoMaster = "CREATE TABLE " + TBL_POSTINFO + " (" + " " + PID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + POST_ID + " TEXT, "
			+ POST_NAME + " TEXT, " + POST_DATE + " TEXT, " + POST_DESCRIPTION
			+ " TEXT, " + POST_TYPE + " TEXT, " + POST_IMAGE + " TEXT);";

	/*************** PROVICE INFO ********************/

	public static final String TBL_PROVICEINFO = "ProviceInfoMaster";
	/**
	 * Pro-vice table: PVID key, then the id, name, duration and image taken from each Provice bean
	 * by addAllProViceData.
	 */
	public final static String PVID = "PVID";
	public static final String PROVICE_ID = "PROVICE_ID";
	public static final String PROVICE_NAME = "PROVICE_NAME";
	public static final String PROVICE_DURATION = "PROVICE_DURATION";
	public static final String PROVICE_IMAGE = "PROVICE_IMAGE";

	String ProViceInfoMaster = "CREATE TABLE " + TBL_PROVICEINFO + " (" + " "
			+ PVID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PROVICE_ID
			+ " TEXT, " + PROVICE_NAME + " TEXT, " + PROVICE_DURATION
			+ " TEXT, " + PROVICE_IMAGE + " TEXT);";

	/*************** VISE INFO ********************/
	public static final String TBL_VICEINFO = "ViceInfoMaster";
	/**
	 * Constants named for the vice table. The table built below takes its key column name from
	 * PVID, so VID does not name one of its columns.
	 */
	public static final String VID = "VID";
	public static final String VICE_ID = "VICE_ID";
	public static final String VICE_NAME = "VICE_NAME";
	public static final String VICE_DURATION = "VICE_DURATION";
	public static final String VICE_IMAGE = "VICE_IMAGE";

	/**
	 * The key column is PVID, the same name the pro-vice table uses; each table has its own column
	 * names, so the two tables do not conflict.
	 */
	String ViceInfoMaster = "CREATE TABLE " + TBL_VICEINFO + " (" + " " + PVID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + VICE_ID + " TEXT, "
			+ VICE_NAME + " TEXT, " + VICE_DURATION + " TEXT, " + PROVICE_IMAGE
			+ " TEXT);";

	/*******************Syndicate Info**************/
	public final static String TBL_SYNDICATEINFO = "SyndicateInfoMaster";
	/**
	 * Syndicate table: SYID key followed by id, name, mobile, email, address and image as TEXT.
	 */
	public static final String SYID = "SYID";
	public static final String SYNDICATE_ID = "SYNDICATE_ID";
	public static final String SYNDICATE_NAME = "SYNDICATE_NAME";
	public static final String SYNDICATE_MOBILE = "SYNDICATE_MOBILE";
	public static final String SYNDICATE_EMAIL = "SYNDICATE_EMAIL";
	public static final String SYNDICATE_ADDRESS = "SYNDICATE_ADDRESS";
	public static final String SYNDICATE_IMAGE = "SYNDICATE_IMAGE";

	String syndicateInfoMaster = "CREATE TABLE " + TBL_SYNDICATEINFO + " ("
			+ " " + SYID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ SYNDICATE_ID + " TEXT, " + SYNDICATE_NAME + " TEXT, "
			+ SYNDICATE_MOBILE + " TEXT, " + SYNDICATE_EMAIL + " TEXT, "
			+ SYNDICATE_ADDRESS + " TEXT, " + SYNDICATE_IMAGE + " TEXT);";

	/***************** Faculty info **************/
	public final static String TBL_FACULTYINFO = "FacultyInfoMaster";
	/**
	 * Faculty table: FID key; FACULTY_ID and FACULTY_NAME are filled from a Faculty bean's
	 * academic department id and name.
	 */
	public static final String FID = "FID";
	public static final String FACULTY_ID = "FACULTY_ID";
	public static final String FACULTY_NAME = "FACULTY_NAME";

	String FacultyInfoMaster = "CREATE TABLE " + TBL_FACULTYINFO + " (" + " "
			+ FID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FACULTY_ID
			+ " TEXT, " + FACULTY_NAME + " TEXT);";

	/***************** Finance Info *****************/

	public final static String TBL_FINANCEINFO = "FinanceInfoMaster";
	/**
	 * Finance table: FIID key and six TEXT columns, one for each Finance getter that
	 * addAllFinanceData reads.
	 */
	public static final String FIID = "FIID";
	public static final String FINANCE_ID = "FINANCE_ID";
	public static final String FINANCE_NAME = "FINANCE_NAME";
	public static final String FINANCE_MOBILE = "FINANCE_MOBILE";
	public static final String FINANCE_EMAIL = "FINANCE_EMAIL";
	public static final String FINANCE_ADDRESS = "FINANCE_ADDRESS";
	public static final String FINANCE_IMAGE = "FINANCE_IMAGE";

	String FinanceInfoMaster = "CREATE TABLE " + TBL_FINANCEINFO + " (" + " "
			+ FIID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FINANCE_ID
			+ " TEXT, " + FINANCE_NAME + " TEXT, " + FINANCE_MOBILE + " TEXT, "
			+ FINANCE_EMAIL + " TEXT, " + FINANCE_ADDRESS + " TEXT, "
			+ FINANCE_IMAGE + " TEXT);";

	/**************** Minister Info *****************/
	public final static String TBL_MINISTERINFO = "MinisterInfoMaster";
	/**
	 * Minister table: MID key and six TEXT columns, one for each Ministers getter that
	 * addAllMinisterData reads.
	 */
	public static final String MID = "MID";
	public static final String MINISTER_ID = "MINISTER_ID";
	public static final String MINISTER_NAME = "MINISTER_NAME";
	public static final String MINISTER_MOBILE = "MINISTER_MOBILE";
	public static final String MINISTER_EMAIL = "MINISTER_EMAIL";
	public static final String MINISTER_ADDRESS = "MINISTER_ADDRESS";
	public static final String MINISTER_IMAGE = "MINISTER_IMAGE";

	String MinisterInfoMaster = "CREATE TABLE " + TBL_MINISTERINFO + " (" + " "
			+ MID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + MINISTER_ID
			+ " TEXT, " + MINISTER_NAME + " TEXT, " + MINISTER_MOBILE
			+ " TEXT, " + MINISTER_EMAIL + " TEXT, " + MINISTER_ADDRESS
			+ " TEXT, " + MINISTER_IMAGE + " TEXT);";

	/***************** Commissioner Info **********************/
	public final static String TBL_COMMISSIONERINFO = "CommissionerInfoMaster";
	/**
	 * Commissioner table: CMID key and six TEXT columns matching the Commissioner bean's fields.
	 */
	public static final String CMID = "CMID";
	public static final String COMMISSIONER_ID = "COMMISSIONER_ID";
	public static final String COMMISSIONER_NAME = "COMMISSIONER_NAME";
	public static final String COMMISSIONER_MOBILE = "COMMISSIONER_MOBILE";
	public static final String COMMISSIONER_EMAIL = "COMMISSIONER_EMAIL";
	public static final String COMMISSIONER_ADDRESS = "COMMISSIONER_ADDRESS";
	public static final String COMMISSIONER_IMAGE = "COMMISSIONER_IMAGE";

	String CommissionerInfoMaster = "CREATE TABLE " + TBL_COMMISSIONERINFO
			+ " (" + " " + CMID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COMMISSIONER_ID + " TEXT, " + COMMISSIONER_NAME + " TEXT, "
			+ COMMISSIONER_MOBILE + " TEXT, " + COMMISSIONER_EMAIL + " TEXT, "
			+ COMMISSIONER_ADDRESS + " TEXT, " + COMMISSIONER_IMAGE + " TEXT);";

	/******************* University Info ****************/
	public final static String TBL_UNIVERSITYINFO = "UniversityInfoMaster";
	/**
	 * UMID is declared with the university names but supplies the key column name of the map table
	 * further down. The university table's key column is named by CMID instead.
	 */
	public static final String UMID = "UMID";
	public static final String UNIVERSITY_ID = "UNIVERSITY_ID";
	public static final String UNIVERSITY_NAME = "UNIVERSITY_NAME";

	/**
	 * The key column is CMID, the same name the commissioner table uses for its key. This is valid
	 * because column names are scoped to their table.
	 */
	String UniversityInfoMaster = "CREATE TABLE " + TBL_UNIVERSITYINFO + " ("
			+ " " + CMID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ UNIVERSITY_ID + " TEXT, " + UNIVERSITY_NAME + " TEXT);";

	/***************** University Detail Info ***************/
	public static final String TBL_UNIVERSITYDETAILINFO = "UniversityDetailInfoMaster";
	/**
	 * University detail rows refer to a university through the text in UNI_ID; UDID is the key.
	 */
	public static final String UDID = "UDID";
	public static final String UNI_ID = "UNI_ID";
	public static final String UNIVERSITYDETAIL_ID = "UNIVERSITYDETAIL_ID";
	public static final String UNIVERSITYDETAIL_NAME = "UNIVERSITYDETAIL_NAME";
	public static final String UNIVERSITYDETAIL_MOBILE = "UNIVERSITYDETAIL_MOBILE";
	public static final String UNIVERSITYDETAIL_EMAIL = "UNIVERSITYDETAIL_EMAIL";
	public static final String UNIVERSITYDETAIL_ADDRESS = "UNIVERSITYDETAIL_ADDRESS";
	public static final String UNIVERSITYDETAIL_IMAGE = "UNIVERSITYDETAIL_IMAGE";

	String createUniversityDetailnfoMaster = "CREATE TABLE "
			+ TBL_UNIVERSITYDETAILINFO + " (" + " " + UDID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + UNI_ID + " TEXT, "
			+ UNIVERSITYDETAIL_ID + " TEXT, " + UNIVERSITYDETAIL_NAME
			+ " TEXT, " + UNIVERSITYDETAIL_MOBILE + " TEXT, "
			+ UNIVERSITYDETAIL_EMAIL + " TEXT, " + UNIVERSITYDETAIL_ADDRESS
			+ " TEXT," + UNIVERSITYDETAIL_IMAGE + " TEXT);";

	/*************** MemSenat Info ********************/
	public final static String TBL_MEMSENATEINFO = "MEMSENATEInfoMaster";
	/**
	 * Senate member table: SEID key; MEMSENATE_POST holds a member's post as text beside name,
	 * mobile, address and image.
	 */
	public static final String SEID = "SEID";
	public static final String MEMSENATE_ID = "MEMSENATE_ID";
	public static final String MEMSENATE_NAME = "MEMSENATE_NAME";
	public static final String MEMSENATE_MOBILE = "MEMSENATE_MOBILE";
	public static final String MEMSENATE_POST = "MEMSENATE_POST";
	public static final String MEMSENATE_ADDRESS = "MEMSENATE_ADDRESS";
	public static final String MEMSENATE_IMAGE = "MEMSENATE_IMAGE";

	String createMemSenatinfoMaster = "CREATE TABLE " + TBL_MEMSENATEINFO
			+ " (" + " " + SEID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ MEMSENATE_ID + " TEXT, " + MEMSENATE_NAME + " TEXT, "
			+ MEMSENATE_MOBILE + " TEXT, " + MEMSENATE_POST + " TEXT, "
			+ MEMSENATE_ADDRESS + " TEXT," + MEMSENATE_IMAGE + " TEXT);";

	/************* Dept Info ********************/

	public final static String TBL_DEPTINFO = "DeptInfoMaster";
	/**
	 * Dept table under the DpID key; because SQLite ignores case in column names, DpID and DPID
	 * would name the same column.
	 */
	public static final String DpID = "DpID";
	public static final String DEPT_ID = "DEPT_ID";
	public static final String DEPT_NAME = "DEPT_NAME";

	String DeptInfoMaster = "CREATE TABLE " + TBL_DEPTINFO + " (" + " " + DpID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + DEPT_ID + " TEXT, "
			+ DEPT_NAME + " TEXT);";

	/*************** Dept Detail info ************/
	public static final String TBL_DEPTDETAILINFO = "DeptDetailInfoMaster";
	/**
	 * Dept detail rows refer to a dept row through the text in DEPTM_ID; DEPDID is the key.
	 */
	public static final String DEPDID = "DEPDID";
	public static final String DEPTM_ID = "DEPTM_ID";
	public static final String DEPTDETAIL_ID = "DEPTDETAIL_ID";
	public static final String DEPTDETAIL_NAME = "DEPTDETAIL_NAME";
	public static final String DEPTDETAIL_TECNAME = "DEPTDETAIL_TECNAME";
	public static final String DEPTDETAIL_DESI = "DEPTDETAIL_DESI";
	public static final String DEPTDETAIL_MOBILE = "DEPTDETAIL_MOBILE";
	public static final String DEPTDETAIL_EMAIL = "DEPTDETAIL_EMAIL";
	public static final String DEPTDETAIL_IMAGE = "DEPTDETAIL_IMAGE";

	String DeptDetailnfoMaster = "CREATE TABLE " + TBL_DEPTDETAILINFO + " ("
			+ " " + DEPDID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DEPTM_ID
			+ " TEXT, " + DEPTDETAIL_ID + " TEXT, " + DEPTDETAIL_NAME
			+ " TEXT, " + DEPTDETAIL_TECNAME + " TEXT, " + DEPTDETAIL_DESI
			+ " TEXT," + DEPTDETAIL_MOBILE + " TEXT, " + DEPTDETAIL_EMAIL
			+ " TEXT, " + DEPTDETAIL_IMAGE + " TEXT);";

	/******************** Section Info **************/
	public final static String TBL_SECTIONINFO = "SectionInfoMaster";
	/**
	 * Section table: SECID key; SECTION_ID receives a Section's numeric id, which TEXT affinity
	 * stores as text.
	 */
	public static final String SECID = "SECID";
	public static final String SECTION_ID = "SECTION_ID";
	public static final String SECTION_NAME = "SECTION_NAME";

	String SectionInfoMaster = "CREATE TABLE " + TBL_SECTIONINFO + " (" + " "
			+ SECID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SECTION_ID
			+ " TEXT, " + SECTION_NAME + " TEXT);";

	/********************* Section Details Info ****************/
	public final static String TBL_SECTIONDETAILINFO = "SectionDetailInfoMaster";
	/**
	 * Detail rows are grouped by SECTIONP_ID, the parent section id passed to
	 * addAllSectionDeatilData. getAllSectionDeatilData and deleteSectionDeatildata both filter on
	 * this column.
	 */
	public static final String SECDID = "SECDID";
	public static final String SECTIONP_ID = "SECTIONP_ID";
	public static final String SECTIONDETAIL_ID = "SECTIONDETAIL_ID";
	public static final String SECTIONDETAIL_NAME = "SECTIONDETAIL_NAME";
	public static final String SECTIONDETAIL_EXENO = "SECTIONDETAIL_EXENO";
	public static final String SECTIONDETAIL_CELLNO = "SECTIONDETAIL_CELLNO";
	public static final String SECTIONDETAIL_MOBILE = "SECTIONDETAIL_MOBILE";

	/**
	 * Six columns after the key. Which bean field fills EXENO, CELLNO and MOBILE is fixed by
	 * addAllSectionDeatilData and mirrored by getAllSectionDeatilData.
	 */
	String SectionDetailnfoMaster = "CREATE TABLE " + TBL_SECTIONDETAILINFO
			+ " (" + " " + SECDID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ SECTIONP_ID + " TEXT, " + SECTIONDETAIL_ID + " TEXT, "
			+ SECTIONDETAIL_NAME + " TEXT, " + SECTIONDETAIL_EXENO + " TEXT, "
			+ SECTIONDETAIL_CELLNO + " TEXT," + SECTIONDETAIL_MOBILE
			+ " TEXT);";

	/*********************** Goverment Info ************************/

	public final static String TBL_GOVERMENTINFO = "GovernmentInfoMaster";
	/**
	 * Government table: GOVID key; GOVERMENT_ID and GOVERMENT_NAME take a Government bean's city
	 * id and city name.
	 */
	public static final String GOVID = "GOVID";
	public static final String GOVERMENT_ID = "GOVERMENT_ID";
	public static final String GOVERMENT_NAME = "GOVERMENT_NAME";

	String GovernmentInfoMaster = "CREATE TABLE " + TBL_GOVERMENTINFO + " ("
			+ " " + GOVID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ GOVERMENT_ID + " TEXT, " + GOVERMENT_NAME + " TEXT);";

	/***********************Goverment Detail Info************************/
	public final static String TBL_GOVERMENTDETAILINFO = "GovernmentDetailInfoMaster";
	/**
	 * Government detail rows refer to their parent through GOVERMENTP_ID, set from the id argument
	 * of addAllGovermentDeatilData.
	 */
	public static final String GOVDID = "GOVDID";
	public static final String GOVERMENTP_ID = "GOVERMENTP_ID";
	public static final String GOVERMENTDETAIL_ID = "GOVERMENTDETAIL_ID";
	public static final String GOVERMENTDETAIL_NAME = "GOVERMENTDETAIL_NAME";
	public static final String GOVERMENTDETAIL_PRINCIPAL = "GOVERMENTDETAIL_PRINCIPAL";
	public static final String GOVERMENTDETAIL_ADDRESS = "GOVERMENTDETAIL_ADDRESS";
	public static final String GOVERMENTDETAIL_CITY = "GOVERMENTDETAIL_CITY";
	public static final String GOVERMENTDETAIL_MOBILE = "GOVERMENTDETAIL_MOBILE";
	public static final String GOVERMENTDETAIL_PHONE = "GOVERMENTDETAIL_PHONE";
	public static final String GOVERMENTDETAIL_EMAIL = "GOVERMENTDETAIL_EMAIL";

	/**
	 * Ten columns. Their order here differs from the order in which the add method puts values,
	 * which does not matter because ContentValues are matched to columns by name.
	 */
	String GovernmentDetailnfoMaster = "CREATE TABLE "
			+ TBL_GOVERMENTDETAILINFO + " (" + " " + GOVDID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + GOVERMENTP_ID
			+ " TEXT, " + GOVERMENTDETAIL_ID + " TEXT, " + GOVERMENTDETAIL_NAME
			+ " TEXT, " + GOVERMENTDETAIL_PRINCIPAL + " TEXT, "
			+ GOVERMENTDETAIL_ADDRESS + " TEXT," + GOVERMENTDETAIL_CITY
			+ " TEXT," + GOVERMENTDETAIL_MOBILE + " TEXT,"
			+ GOVERMENTDETAIL_PHONE + " TEXT, " + GOVERMENTDETAIL_EMAIL
			+ " TEXT);";

	/*************** Affiliated Info ************************/
	public final static String TBL_AFFILATEDINFO = "AffiliatedInfoMaster";
	/**
	 * Affiliated table: AFFID key and two TEXT columns filled from an Affiliated bean's city id
	 * and name.
	 */
	public static final String AFFID = "AFFID";
	public static final String AFFILATED_ID = "AFFILATED_ID";
	public static final String AFFILATED_NAME = "AFFILATED_NAME";

	String AffiliatedInfoMaster = "CREATE TABLE " + TBL_AFFILATEDINFO + " ("
			+ " " + AFFID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ AFFILATED_ID + " TEXT, " + AFFILATED_NAME + " TEXT);";

	/***************** Affilated Detail Info ********************/
	public final static String TBL_AFFILATEDDETAILINFO = "AffiliatedDetailInfoMaster";
	/**
	 * Affiliated detail rows use AFFILATEDP_ID as their parent link and have the same layout as
	 * the government, self finance and PG detail tables.
	 */
	public static final String AFFDID = "AFFDID";
	public static final String AFFILATEDP_ID = "AFFILATEDP_ID";
	public static final String AFFILATEDDETAIL_ID = "AFFILATEDDETAIL_ID";
	public static final String AFFILATEDDETAIL_NAME = "AFFILATEDDETAIL_NAME";
	public static final String AFFILATEDDETAIL_PRINCIPAL = "AFFILATEDDETAIL_PRINCIPAL";
	public static final String AFFILATEDDETAIL_ADDRESS = "AFFILATEDDETAIL_ADDRESS";
	public static final String AFFILATEDDETAIL_CITY = "AFFILATEDDETAIL_CITY";
	public static final String AFFILATEDDETAIL_MOBILE = "AFFILATEDDETAIL_MOBILE";
	public static final String AFFILATEDDETAIL_PHONE = "AFFILATEDDETAIL_PHONE";
	public static final String AFFILATEDDETAIL_EMAIL = "AFFILATEDDETAIL_EMAIL";

	String AffiliatedDetailnfoMaster = "CREATE TABLE "
			+ TBL_AFFILATEDDETAILINFO + " (" + " " + AFFDID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + AFFILATEDP_ID + " TEXT, "
			+ AFFILATEDDETAIL_ID + " TEXT, " + AFFILATEDDETAIL_NAME + " TEXT, "
			+ AFFILATEDDETAIL_PRINCIPAL + " TEXT, " + AFFILATEDDETAIL_ADDRESS
			+ " TEXT," + AFFILATEDDETAIL_CITY + " TEXT,"
			+ AFFILATEDDETAIL_MOBILE + " TEXT," + AFFILATEDDETAIL_PHONE
			+ " TEXT, " + AFFILATEDDETAIL_EMAIL + " TEXT);";

	/****************** Self Finance Info ******************/
	public final static String TBL_SELFFINANCEINFO = "SelfFinanceInfoMaster";
	/**
	 * Self finance table: SELFID key and two TEXT columns filled from a SelfFinance bean's city id
	 * and name.
	 */
	public static final String SELFID = "SELFID";
	public static final String SELFFINANCE_ID = "SELFFINANCE_ID";
	public static final String SELFFINANCE_NAME = "SELFFINANCE_NAME";

	String SelfFinanceInfoMaster = "CREATE TABLE " + TBL_SELFFINANCEINFO
			+ " (" + " " + SELFID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ SELFFINANCE_ID + " TEXT, " + SELFFINANCE_NAME + " TEXT);";

	/******************** Self Finance Detail Info *****************/
	public final static String TBL_SELFFINANCEDETAILINFO = "SelfFinanceDetailInfoMaster";
	/**
	 * Self finance detail rows refer to their parent through SELFFINANCEP_ID, written from the id
	 * argument of addAllSelfFinanceDeatilData.
	 */
	public static final String SELFIDDID = "SELFIDDID";
	public static final String SELFFINANCEP_ID = "SELFFINANCEP_ID";
	public static final String SELFFINANCEDETAIL_ID = "SELFFINANCEDETAIL_ID";
	public static final String SELFFINANCEDETAIL_NAME = "SELFFINANCEDETAIL_NAME";
	public static final String SELFFINANCEDETAIL_PRINCIPAL = "SELFFINANCEDETAIL_PRINCIPAL";
	public static final String SELFFINANCEDETAIL_ADDRESS = "SELFFINANCEDETAIL_ADDRESS";
	public static final String SELFFINANCEDETAIL_CITY = "SELFFINANCEDETAIL_CITY";
	public static final String SELFFINANCEDETAIL_MOBILE = "SELFFINANCEDETAIL_MOBILE";
	public static final String SELFFINANCEDETAIL_PHONE = "SELFFINANCEDETAIL_PHONE";
	public static final String SELFFINANCEDETAIL_EMAIL = "SELFFINANCEDETAIL_EMAIL";

	String SelfFinanceDetailInfoMaster = "CREATE TABLE "
			+ TBL_SELFFINANCEDETAILINFO + " (" + " " + SELFIDDID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + SELFFINANCEP_ID
			+ " TEXT, " + SELFFINANCEDETAIL_ID + " TEXT, "
			+ SELFFINANCEDETAIL_NAME + " TEXT, " + SELFFINANCEDETAIL_PRINCIPAL
			+ " TEXT, " + SELFFINANCEDETAIL_ADDRESS + " TEXT,"
			+ SELFFINANCEDETAIL_CITY + " TEXT," + SELFFINANCEDETAIL_MOBILE
			+ " TEXT," + SELFFINANCEDETAIL_PHONE + " TEXT, "
			+ SELFFINANCEDETAIL_EMAIL + " TEXT);";

	/*************** Post graduation Info ***************/
	public final static String TBL_PGINFO = "PGInfoMaster";
	/**
	 * PG table: PAID key and two TEXT columns filled from a PG bean's city id and name.
	 */
	public static final String PAID = "PAID";
	public static final String PG_ID = "PG_ID";
	public static final String PG_NAME = "PG_NAME";

	String PGInfoMaster = "CREATE TABLE " + TBL_PGINFO + " (" + " " + PAID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + PG_ID + " TEXT, "
			+ PG_NAME + " TEXT);";

	/********************** PG Detail Info *************************/
	public final static String TBL_PGDETAILINFO = "PGDetailInfoMaster";
	/**
	 * PG detail rows refer to their parent through PGP_ID, which getAllPGDeatilData and
	 * deletePGDeatildata filter on.
	 */
	public static final String PGDID = "PGDID";
	public static final String PGP_ID = "PGP_ID";
	public static final String PGDETAIL_ID = "PGDETAIL_ID";
	public static final String PGDETAIL_NAME = "PGDETAIL_NAME";
	public static final String PGDETAIL_PRINCIPAL = "PGDETAIL_PRINCIPAL";
	public static final String PGDETAIL_ADDRESS = "PGDETAIL_ADDRESS";
	public static final String PGDETAIL_CITY = "PGDETAIL_CITY";
	public static final String PGDETAIL_MOBILE = "PGDETAIL_MOBILE";
	public static final String PGDETAIL_PHONE = "PGDETAIL_PHONE";
	public static final String PGDETAIL_EMAIL = "PGDETAIL_EMAIL";

	String PGDetailInfoMaster = "CREATE TABLE " + TBL_PGDETAILINFO + " (" + " "
			+ PGDID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PGP_ID
			+ " TEXT, " + PGDETAIL_ID + " TEXT, " + PGDETAIL_NAME + " TEXT, "
			+ PGDETAIL_PRINCIPAL + " TEXT, " + PGDETAIL_ADDRESS + " TEXT,"
			+ PGDETAIL_CITY + " TEXT," + PGDETAIL_MOBILE + " TEXT,"
			+ PGDETAIL_PHONE + " TEXT, " + PGDETAIL_EMAIL + " TEXT);";

	/******************** Press Media Info ***********************/
	public final static String TBL_PRESSMEDIAINFO = "PressmediaInfoMaster";
	/**
	 * Press media table: PMID key; PRESSMEDIA and PRESSMEDIA_NAME are separate columns, followed
	 * by address, mobile and fax.
	 */
	public static final String PMID = "PMID";
	public static final String PRESSMEDIA_ID = "PRESSMEDIA_ID";
	public static final String PRESSMEDIA = "PRESSMEDIA";
	public static final String PRESSMEDIA_NAME = "PRESSMEDIA_NAME";
	public static final String PRESSMEDIA_ADDRESS = "PRESSMEDIA_ADDRESS";
	public static final String PRESSMEDIA_MOBILE = "PRESSMEDIA_MOBILE";
	public static final String PRESSMEDIA_FAX = "PRESSMEDIA_FAX";

	String PressMediaInfoMaster = "CREATE TABLE " + TBL_PRESSMEDIAINFO + " ("
			+ " " + PMID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ PRESSMEDIA_ID + " TEXT, " + PRESSMEDIA + " TEXT, "
			+ PRESSMEDIA_NAME + " TEXT, " + PRESSMEDIA_ADDRESS + " TEXT,"
			+ PRESSMEDIA_MOBILE + " TEXT," + PRESSMEDIA_FAX + " TEXT);";

	/********************** TV Info ************************/
	public final static String TBL_TVINFO = "TVInfoMaster";
	/**
	 * TID holds the text TMID, so the TV table's key column is named TMID; SQL that names the
	 * column must use this constant's value, not the word TID.
	 */
	public static final String TID = "TMID";
	public static final String TV_ID = "TV_ID";
	public static final String TV_NAME = "TV_NAME";
	public static final String TV_PERSONNAME = "TV_PERSONNAME";
	public static final String TV_ADDRESS = "TV_ADDRESS";
	public static final String TV_MOBILE = "TV_MOBILE";
	public static final String TV_FAX = "TV_FAX";

	String TVInfoMaster = "CREATE TABLE " + TBL_TVINFO + " (" + " " + TID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TV_ID + " TEXT, "
			+ TV_NAME + " TEXT, " + TV_PERSONNAME + " TEXT, " + TV_ADDRESS
			+ " TEXT," + TV_MOBILE + " TEXT," + TV_FAX + " TEXT);";

	/***************** City Info ***************/
	public final static String TBL_CITYINFO = "CityInfoMaster";
	/**
	 * City table: CTID key with the city's own id and name as text.
	 */
	public static final String CTID = "CTID";
	public static final String CITY_ID = "CITY_ID";
	public static final String CITY_NAME = "CITY_NAME";

	String CityInfoMaster = "CREATE TABLE " + TBL_CITYINFO + " (" + " " + CTID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + CITY_ID + " TEXT, "
			+ CITY_NAME + " TEXT);";

	/*************** Colleg Info ************************/
	public final static String TBL_COLLEGEINFO = "CollegeInfoMaster";
	/**
	 * College rows refer to a city through the text in ICITY_IDP, which the schema does not check
	 * against the city table.
	 */
	public static final String CGID = "CGID";
	public static final String ICITY_IDP = "ICITY_IDP";
	public static final String ICOLLEGE_ID = "ICOLLEGE_ID";
	public static final String ICOLLEGE_NAME = "ICOLLEGE_NAME";

	String CollegeInfoMaster = "CREATE TABLE " + TBL_COLLEGEINFO + " (" + " "
			+ CGID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + ICITY_IDP
			+ " TEXT, " + ICOLLEGE_ID + " TEXT, " + ICOLLEGE_NAME + " TEXT);";

	/**************** University Google Location **************/
	public final static String TBL_UNIMAPINFO = "UniMapInfoMaster";
	public static final String UNID = "UNID";
	public static final String UNIMAP_ID = "UNIMAP_ID";
	public static final String UNIMAP_NAME = "UNIMAP_NAME";
	public static final String UNIMAP_LAT = "UNIMAP_LAT";
	public static final String UNIMAP_LONG = "UNIMAP_LONG";

	/**
	 * The key column comes from UMID. UNIMAP_LAT and UNIMAP_LONG are TEXT, so coordinates are
	 * stored as strings and must be parsed before being used as numbers.
	 */
	String createUniMapInfoMaster = "CREATE TABLE " + TBL_UNIMAPINFO + " ("
			+ " " + UMID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + UNIMAP_ID
			+ " TEXT, " + UNIMAP_NAME + " TEXT, " + UNIMAP_LAT + " TEXT, "
			+ UNIMAP_LONG + " TEXT);";

	/**
	 * Plan presentation table; its CREATE string gives it the PID key and a single SRNO text
	 * column.
	 */
	public final static String TBL_PLANPRESENTATION = "PlanPresentationMaster";

	public static final String SRNO = "SRNO";

	/**
	 * Names of the profile and report tables, whose CREATE strings below are static constants
	 * rather than instance fields.
	 */
	public final static String TBL_PROFILE = "profiledetail";
	public final static String TBL_REPORT = "ReportData";

	String createPlanPresentMaster = "CREATE TABLE " + TBL_PLANPRESENTATION
			+ " (" + " " + PID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SRNO
			+ " TEXT);";

	/**
	 * Column names for the effective table. Rtnfromlic holds the text ReturnFromLIC, so that is
	 * the column name stored in the table.
	 */
	public static final String TBL_EFFECTIVE = "effective";
	public static final String YEAR = "year";
	public static final String Annuprem = "annuprem";
	public static final String Opinvst = "opinvst";
	public static final String Rtnfromlic = "ReturnFromLIC";
	public static final String Cumutot = "cumutot";
	public static final String AnnuInt = "AnnuInt";
	public static final String Clbal = "clbal";
	public static final String Intrate = "intrate";
	public static final String Repo_title = "repo_title";
	public static final String Rpttitle = "rpttitle";
	public static final String REPORT_PLNO = "Report_plno";
	public static final String REPORT_PIC = "Report_pic";
	public static final String REPORT_ID = "Report_id";
	/**
	 * The table has no declared primary key, so rows are told apart only by SQLite's implicit
	 * rowid. Every column except Rpttitle has NUMERIC affinity, Repo_title included, so text that
	 * looks like a number, such as 12.5, is stored as a number.
	 */
	String createffectivecursor = "CREATE TABLE "
			+ TBL_EFFECTIVE + " ( " + YEAR + " NUMERIC," + Annuprem
			+ " NUMERIC, " + Opinvst + " NUMERIC, " + Rtnfromlic + " NUMERIC,"
			+ AnnuInt + " NUMERIC," + Cumutot + " NUMERIC," + Clbal
			+ " NUMERIC," + Intrate + " NUMERIC," + Repo_title + " NUMERIC,"
			+ Rpttitle + " TEXT);";

	/**
	 * Unlike most CREATE strings here, this one is public static final and exists without an
	 * instance. BLOB affinity stores the picture bytes as they are given.
	 */
	public static final String createProfileMaster = "create table "
			+ TBL_PROFILE + " (" + PROFILE_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + PFOFILE_PIC + " BLOB);";

	/**
	 * Report table: autoincrement Report_id, a Report_plno text column and the picture as a BLOB;
	 * the double space after the key definition is harmless.
	 */
	public static final String createReportMaster = "create table " + TBL_REPORT
			+ " (" + REPORT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
			+ REPORT_PLNO + " TEXT," + REPORT_PIC + " BLOB);";

	/******************* Sub Category / Gallery *******************/
	public static String C_C_ID = "_ID";
	/**
	 * These column names are public static but not final, so other code can reassign them. The
	 * Category and Gallery strings read their values when an instance is built, so a change made
	 * afterwards does not alter strings that are already built.
	 */
	public static String C_C_SubCatId = "SubCatId";
	public static String C_C_SubCatName = "SubCatName";
	public static String C_C_BackImagePath = "BackImagePath";
	public static String C_C_ImagePath = "ImagePath";
	public static String C_C_CategoryId = "CategoryId";

	/**
	 * C_G_ID shares the text _ID with C_C_ID, and C_G_ImagePath shares ImagePath with
	 * C_C_ImagePath; they name columns of different tables, so they do not collide.
	 */
	public static String C_G_ID = "_ID";
	public static String C_G_GalleryId = "GalleryId";
	public static String C_G_ImagePath = "ImagePath";
	public static String C_G_SubCatId = "SubCatId";
	public static String C_G_LanguageId = "LanguageId";

	public static String C_L_LanguageId = "LanguageId";
	public static String C_L_Language = "Language";

	/**
	 * Table names held as instance fields; onUpgrade drops these two tables through the same
	 * fields.
	 */
	String T_SubCategory = "SubCategory";
	String T_Gallery = "Gallery";

	/**
	 * Unlike the other tables, this one uses CREATE TABLE IF NOT EXISTS, so running it against a
	 * database that already has SubCategory leaves that table and its rows untouched. SQLite does
	 * not enforce VARCHAR lengths, so 100 and 300 do not limit the stored text.
	 */
	String Category = "CREATE TABLE IF NOT EXISTS " + T_SubCategory + "( "
			+ DBConnector.C_C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ DBConnector.C_C_SubCatId + " VARCHAR(100),"
			+ DBConnector.C_C_SubCatName + " VARCHAR(300),"
			+ DBConnector.C_C_BackImagePath + " VARCHAR(300),"
			+ DBConnector.C_C_ImagePath + " VARCHAR(300),"
			+ DBConnector.C_C_CategoryId + " VARCHAR(100))";

	/**
	 * Gallery rows refer to a sub category and a language through the SubCatId and LanguageId text
	 * values. The table uses the same IF NOT EXISTS form and unenforced VARCHAR lengths.
	 */
	String Gallery = "CREATE TABLE IF NOT EXISTS " + T_Gallery + "( "
			+ DBConnector.C_G_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ DBConnector.C_G_GalleryId + " VARCHAR(100),"
			+ DBConnector.C_G_ImagePath + " VARCHAR(300),"
			+ DBConnector.C_G_SubCatId + " VARCHAR(100),"
			+ DBConnector.C_G_LanguageId + " VARCHAR(100))";


	/**
	 * The null CursorFactory gives default cursors. Construction only records the name and
	 * version; the file is opened, and onCreate or onUpgrade run, on the first getWritableDatabase
	 * call.
	 */
	public DBConnector(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createUriInfoMaster);
		db.execSQL(createNoticeInfoMaster);
		db.execSQL(createEVENTInfoMaster);
		db.execSQL(createDepartmentInfoMaster);
		db.execSQL(createCourseInfoMaster);
		db.execSQL(createSyllabusInfoMaster);
		db.execSQL(createVCBasicInfoMaster);
		db.execSQL(createVCNewInfoMaster);
		db.execSQL(CollegeBasicInfoMaster);
		db.execSQL(PostInfoMaster);
		db.execSQL(ProViceInfoMaster);
		db.execSQL(ViceInfoMaster);
		db.execSQL(syndicateInfoMaster);
		db.execSQL(FacultyInfoMaster);
		db.execSQL(FinanceInfoMaster);
		db.execSQL(MinisterInfoMaster);
		db.execSQL(CommissionerInfoMaster);
		db.execSQL(UniversityInfoMaster);
		db.execSQL(createUniversityDetailnfoMaster);
		db.execSQL(createMemSenatinfoMaster);
		db.execSQL(DeptInfoMaster);
		db.execSQL(DeptDetailnfoMaster);
		db.execSQL(SectionInfoMaster);
		db.execSQL(SectionDetailnfoMaster);
		db.execSQL(GovernmentInfoMaster);
		db.execSQL(GovernmentDetailnfoMaster);
		db.execSQL(AffiliatedInfoMaster);
		db.execSQL(AffiliatedDetailnfoMaster);
		db.execSQL(PGInfoMaster);
		db.execSQL(PGDetailInfoMaster);
		db.execSQL(SelfFinanceInfoMaster);
		db.execSQL(SelfFinanceDetailInfoMaster);
		db.execSQL(TVInfoMaster);
		db.execSQL(PressMediaInfoMaster);
		db.execSQL(CityInfoMaster);
		db.execSQL(CollegeInfoMaster);
		db.execSQL(createUniMapInfoMaster);
		db.execSQL(createPlanPresentMaster);
		db.execSQL(createffectivecursor);
		// Category and Gallery here are the SQL strings; the tables they create are SubCategory
		// and Gallery.
		db.execSQL(Category);
		db.execSQL(Gallery);
		db.execSQL(createProfileMaster);
		db.execSQL(createReportMaster);

	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets each drop succeed even for a table that was never created. Every table
		// onCreate creates has a drop in this list, which lets the onCreate call at the end use
		// plain CREATE TABLE. A table added to onCreate needs a matching drop here.
		db.execSQL("DROP TABLE IF EXISTS " + TBL_URIINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_NOTICEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_EVENTINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_DEPARTMENTINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_COURSEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SYLLABUSINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_VCBASICINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_VCNEWSINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_COLLEGEBASICINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_POSTINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PROVICEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_VICEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SYNDICATEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_FACULTYINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_FINANCEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_MINISTERINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_COMMISSIONERINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_UNIVERSITYINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_UNIVERSITYDETAILINFO);
		// The order of the drops is free because no table references another through a constraint.
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PRESSMEDIAINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_MEMSENATEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_DEPTINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_DEPTDETAILINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SECTIONINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SECTIONDETAILINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SELFFINANCEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_SELFFINANCEDETAILINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_AFFILATEDINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_AFFILATEDDETAILINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_GOVERMENTINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_GOVERMENTDETAILINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PGINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PGDETAILINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_TVINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_CITYINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_COLLEGEINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_UNIMAPINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PLANPRESENTATION);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_EFFECTIVE);
		db.execSQL("DROP TABLE IF EXISTS " + T_SubCategory);
		db.execSQL("DROP TABLE IF EXISTS " + T_Gallery);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_PROFILE);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_REPORT);
		
		



		// The rebuild runs in the same transaction as the drops, so if it fails the drops are
		// rolled back and the old tables remain.
		onCreate(db);

	}

	/***** add uri data ****/

	public void addAllUriData(List<UriBean> mUriBeans) {
		// Inserts one URIInfoMaster row per bean, in list order. Opening happens outside the try,
		// so a failure to open reaches the caller. An exception inside the loop, including the
		// NullPointerException from a null list, ends the loop and is caught without being
		// rethrown: rows already inserted remain and later beans are not written. An empty list
		// opens and closes the database and writes nothing.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mUriBeans.size(); i++) {

				UriBean uriBean = mUriBeans.get(i);

				// A fresh ContentValues for each bean; a null getter result is stored as SQL NULL.
				ContentValues values = new ContentValues();
				values.put(URI_ID, uriBean.getTitle_id());
				values.put(URI_NAME, uriBean.getTitle_name());
				values.put(URI_IMAGE, uriBean.getTitle_image());

				// insertOrThrow raises an SQLException instead of returning -1. Only the key is
				// unique, so re-adding the same beans creates duplicate rows with new IDs;
				// emptying the table with deleteUridata first keeps a single copy.
				db.insertOrThrow(TBL_URIINFO, null, values);

			}
			// The close sits inside the try, so it runs only after every insert has succeeded; a
			// later getWritableDatabase reopens the file.
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteUridata() {
		// Empties the table with no WHERE clause and no try, so SQL errors reach the caller.
		// AUTOINCREMENT keeps its counter across a DELETE: if the highest ID was 3, the next
		// insert gets 4, not 1.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_URIINFO);

		db.close();
	}

	public List<UriBean> getAllUriData() {
		// Reads every URI row into new UriBeans. If opening the database or rawQuery throws, the
		// outer catch returns the still-empty list. If mapping a row throws, the inner catch
		// prints it, the finally block closes the cursor and the database, and the rows gathered
		// so far are returned.
		List<UriBean> mUriBeans = new ArrayList<UriBean>();
		// There is no ORDER BY, so rows come in whatever order SQLite returns them.
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_URIINFO;
		try {
			// getWritableDatabase serves this read as well; it reopens the file if an earlier
			// method closed it.
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				// moveToFirst returns false on an empty result, so an empty table yields an empty
				// list rather than an error.
				if (c.moveToFirst()) {
					do {
						UriBean mUriBean = new UriBean();

						// Columns are found by name, so the result does not depend on the column
						// order of SELECT *; a NULL cell gives a null string.
						mUriBean.setTitle_id((c.getString(c
								.getColumnIndex(DBConnector.URI_ID))));
						mUriBean.setTitle_name((c.getString(c
								.getColumnIndex(DBConnector.URI_NAME))));
						mUriBean.setTitle_image((c.getString(c
								.getColumnIndex(DBConnector.URI_IMAGE))));

						mUriBeans.add(mUriBean);
					} while (c.moveToNext());
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			} finally {
				// The cursor is closed before the database it reads from, on the normal path and
				// after a mapping failure alike.
				c.close();
				db.close();
			}
		} catch (Exception e1) {
		}
		// The returned list is never null, because it is created before any step that can fail.
		return mUriBeans;
	}

	/*********************** Add Notice Data ********************/
	public void addAllNoticeData(List<Notices> mNotices, String type) {
		// Writes each notice as one row tagged with the type argument in TITLE_ID, so notices of
		// different types share the table. Unlike the other add methods, the catch prints the
		// stack trace; the loop still stops at the first failure, and earlier rows are kept.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mNotices.size(); i++) {

				Notices notice = mNotices.get(i);

				ContentValues values = new ContentValues();
				// Every row of one call gets the same type; for example, addAllNoticeData(list,
				// "2") stores 2 as TITLE_ID text in each row.
				values.put(TITLE_ID, type);
				values.put(NOTICE_ID, notice.getData_id());
				values.put(NOTICE_NAME, notice.getData_name());
				values.put(NOTICE_DATE, notice.getData_date());
				values.put(NOTICE_DESCRIPTION, notice.getData_description());
				values.put(NOTICE_DEPARTMENT, notice.getData_department());
				values.put(NOTICE_IMAGE, notice.getData_image());

				db.insertOrThrow(TBL_NOTICEINFO, null, values);

			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************** Add ProVice Data *******************/
	public void addAllProViceData(List<Provice> provices) {
		// Inserts one row per Provice bean, with the same stop-at-first-failure behaviour as
		// addAllUriData; the silent catch gives the caller no sign of a partial write.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < provices.size(); i++) {

				Provice proVice = provices.get(i);

				ContentValues values = new ContentValues();
				values.put(PROVICE_ID, proVice.getPro_vise_id());
				values.put(PROVICE_NAME, proVice.getPro_vise_name());
				values.put(PROVICE_DURATION, proVice.getPro_vise_duration());
				values.put(PROVICE_IMAGE, proVice.getPro_vise_image());

				db.insertOrThrow(TBL_PROVICEINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteProVicedata() {
		// Empties the pro-vice table; nothing here catches SQL errors, so they reach the caller.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_PROVICEINFO);

		db.close();
	}

	public List<Provice> getAllProViceData() {

		// Reads pro-vice rows with the same split error handling as getAllUriData, putting each
		// column back into the Provice setter for the field that addAllProViceData read it from.
		List<Provice> proVise = new ArrayList<Provice>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_PROVICEINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Provice proViceData = new Provice();

						proViceData.setPro_vise_id((c.getString(c
								.getColumnIndex(DBConnector.PROVICE_ID))));
						proViceData.setPro_vise_name((c.getString(c
								.getColumnIndex(DBConnector.PROVICE_NAME))));
						proViceData
								.setPro_vise_duration((c.getString(c
										.getColumnIndex(DBConnector.PROVICE_DURATION))));
						proViceData.setPro_vise_image((c.getString(c
								.getColumnIndex(DBConnector.PROVICE_IMAGE))));

						proVise.add(proViceData);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return proVise;
	}

	/************************* Get All Vice data ****************/

	public List<Vice> getAllViceData() {

		// Reads the vice table into Vice beans with the getAllUriData error pattern. The PVID key
		// is not read; only the id, name, duration and image are mapped.
		List<Vice> vices = new ArrayList<Vice>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_VICEINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Vice vice = new Vice();

						vice.setVise_id((c.getString(c
								.getColumnIndex(DBConnector.VICE_ID))));
						vice.setVise_name((c.getString(c
								.getColumnIndex(DBConnector.VICE_NAME))));
						vice.setVise_duration((c.getString(c
								.getColumnIndex(DBConnector.VICE_DURATION))));
						// the vice table stores its image in the PROVICE_IMAGE column
						vice.setVise_image((c.getString(c
								.getColumnIndex(DBConnector.PROVICE_IMAGE))));

						vices.add(vice);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return vices;
	}

	/************************* Syndicate Data ***************/

	public void deleteSyndicatedata() {

		// Empties the syndicate table; an SQL error is not caught and reaches the caller.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_SYNDICATEINFO);

		db.close();
	}

	/************************** Add Faculty Data ******************/

	public void addAllFacultyData(List<Faculty> facultyList) {
		// Inserts one row per Faculty bean, storing its academic department id and name in
		// FACULTY_ID and FACULTY_NAME. A failure ends the loop silently, and earlier rows remain.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < facultyList.size(); i++) {

				Faculty faculty = facultyList.get(i);

				ContentValues values = new ContentValues();
				values.put(FACULTY_ID, faculty.getAcademic_department_id());
				values.put(FACULTY_NAME, faculty.getAcademic_department_name());

				db.insertOrThrow(TBL_FACULTYINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteFacultydata() {
		// Empties the faculty table; AUTOINCREMENT numbering continues after the old highest FID.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_FACULTYINFO);

		db.close();
	}

	public List<Faculty> getAllFacultyData() {

		// Maps FACULTY_ID and FACULTY_NAME back to the academic department setters, mirroring
		// addAllFacultyData; an empty table gives an empty list.
		List<Faculty> faculties = new ArrayList<Faculty>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_FACULTYINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Faculty facultyData = new Faculty();

						facultyData
								.setAcademic_department_id((c.getString(c
										.getColumnIndex(DBConnector.FACULTY_ID))));
						facultyData
								.setAcademic_department_name((c.getString(c
										.getColumnIndex(DBConnector.FACULTY_NAME))));
						faculties.add(facultyData);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return faculties;
	}

	/************************* Finance data *****************/
	public void addAllFinanceData(List<Finance> financeList) {
		// Inserts one row per Finance bean, each of its six fields to the column of the same name.
		// It stops silently at the first failure and keeps the rows already written.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < financeList.size(); i++) {

				Finance finance = financeList.get(i);

				ContentValues values = new ContentValues();
				values.put(FINANCE_ID, finance.getfinance_id());
				values.put(FINANCE_NAME, finance.getfinance_name());
				values.put(FINANCE_MOBILE, finance.getfinance_mobile());
				values.put(FINANCE_EMAIL, finance.getfinance_email());
				values.put(FINANCE_ADDRESS, finance.getfinance_address());
				values.put(FINANCE_IMAGE, finance.getfinance_image());

				db.insertOrThrow(TBL_FINANCEINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteFinancedata() {
		// Empties the finance table; errors propagate to the caller.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_FINANCEINFO);

		db.close();
	}

	public List<Finance> getAllFinanceData() {

		// Reads all finance rows back with the same split error handling as getAllUriData; a
		// mapping failure returns only the beans built before it.
		List<Finance> finances = new ArrayList<Finance>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_FINANCEINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Finance financeData = new Finance();

						financeData.setfinance_id((c.getString(c
								.getColumnIndex(DBConnector.FINANCE_ID))));
						financeData
								.setfinance_name((c.getString(c
										.getColumnIndex(DBConnector.FINANCE_NAME))));
						financeData
								.setfinance_mobile((c.getString(c
										.getColumnIndex(DBConnector.FINANCE_MOBILE))));
						financeData.setfinance_email((c.getString(c
								.getColumnIndex(DBConnector.FINANCE_EMAIL))));
						financeData
								.setfinance_address((c.getString(c
										.getColumnIndex(DBConnector.FINANCE_ADDRESS))));
						financeData.setfinance_image((c.getString(c
								.getColumnIndex(DBConnector.FINANCE_IMAGE))));
						finances.add(financeData);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return finances;
	}

	/********************* Add Minister data********************/

	public void addAllMinisterData(List<Ministers> ministerList) {
		// Inserts one row per Ministers bean with a one-to-one field-to-column mapping that
		// getAllMinisterData reverses. A failure ends the loop silently.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < ministerList.size(); i++) {

				Ministers minister = ministerList.get(i);

				ContentValues values = new ContentValues();
				values.put(MINISTER_ID, minister.getminister_id());
				values.put(MINISTER_NAME, minister.getminister_name());
				values.put(MINISTER_MOBILE, minister.getminister_mobile());
				values.put(MINISTER_EMAIL, minister.getminister_email());
				values.put(MINISTER_ADDRESS, minister.getminister_address());
				values.put(MINISTER_IMAGE, minister.getminister_image());

				db.insertOrThrow(TBL_MINISTERINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteMinisterdata() {
		// Empties the minister table; the next insert continues the MID sequence.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_MINISTERINFO);

		db.close();
	}

	public List<Ministers> getAllMinisterData() {

		// Builds one Ministers bean per row with the getAllUriData error pattern; a NULL cell
		// becomes a null field.
		List<Ministers> mMinisters = new ArrayList<Ministers>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_MINISTERINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Ministers minister = new Ministers();

						minister.setminister_id((c.getString(c
								.getColumnIndex(DBConnector.MINISTER_ID))));
						minister.setminister_name((c.getString(c
								.getColumnIndex(DBConnector.MINISTER_NAME))));
						minister.setminister_mobile((c.getString(c
								.getColumnIndex(DBConnector.MINISTER_MOBILE))));
						minister.setminister_email((c.getString(c
								.getColumnIndex(DBConnector.MINISTER_EMAIL))));
						minister.setminister_address((c.getString(c
								.getColumnIndex(DBConnector.MINISTER_ADDRESS))));
						minister.setminister_image((c.getString(c
								.getColumnIndex(DBConnector.MINISTER_IMAGE))));
						mMinisters.add(minister);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return mMinisters;
	}

	/*********************** Add Commssioner data *************/

	public void addAllCommissionerData(List<Commissioner> commissionerList) {
		// Inserts one row per Commissioner bean. A failure in any insert ends the loop silently,
		// leaving the earlier commissioners stored.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < commissionerList.size(); i++) {

				Commissioner commissioner = commissionerList.get(i);

				ContentValues values = new ContentValues();
				values.put(COMMISSIONER_ID, commissioner.getcommissioner_id());
				values.put(COMMISSIONER_NAME,
						commissioner.getcommissioner_name());
				values.put(COMMISSIONER_MOBILE,
						commissioner.getcommissioner_mobile());
				values.put(COMMISSIONER_EMAIL,
						commissioner.getcommissioner_email());
				values.put(COMMISSIONER_ADDRESS,
						commissioner.getcommissioner_address());
				values.put(COMMISSIONER_IMAGE,
						commissioner.getcommissioner_image());

				db.insertOrThrow(TBL_COMMISSIONERINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteCommissionerdata() {
		// Empties the commissioner table; SQL errors are not caught here.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_COMMISSIONERINFO);

		db.close();
	}

	public List<Commissioner> getAllCommissionerData() {

		// Reads every commissioner row into a new bean, with the same split error handling as
		// getAllUriData.
		List<Commissioner> mCommissioners = new ArrayList<Commissioner>();
		String selectQuery = "SELECT  * FROM "
				+ DBConnector.TBL_COMMISSIONERINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Commissioner commissioner = new Commissioner();

						commissioner
								.setcommissioner_id((c.getString(c
										.getColumnIndex(DBConnector.COMMISSIONER_ID))));
						commissioner
								.setcommissioner_name((c.getString(c
										.getColumnIndex(DBConnector.COMMISSIONER_NAME))));
						commissioner
								.setcommissioner_mobile((c.getString(c
										.getColumnIndex(DBConnector.COMMISSIONER_MOBILE))));
						commissioner
								.setcommissioner_email((c.getString(c
										.getColumnIndex(DBConnector.COMMISSIONER_EMAIL))));
						commissioner
								.setcommissioner_address((c.getString(c
										.getColumnIndex(DBConnector.COMMISSIONER_ADDRESS))));
						commissioner
								.setcommissioner_image((c.getString(c
										.getColumnIndex(DBConnector.COMMISSIONER_IMAGE))));
						mCommissioners.add(commissioner);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return mCommissioners;
	}

	/************************* MemSenat info ****************/

	public void deleteMemSenatdata() {

		// Empties the senate member table; errors propagate to the caller.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_MEMSENATEINFO);

		db.close();
	}

	/******************** Add Section data ********************/

	public void addAllSectionData(List<Section> sectionList) {
		// Inserts one row per Section. The id from getS_id is stored as text in the TEXT column,
		// for example 12 becomes "12", and getAllSectionData parses it back.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < sectionList.size(); i++) {

				Section section = sectionList.get(i);

				ContentValues values = new ContentValues();
				values.put(SECTION_ID, section.getS_id());
				values.put(SECTION_NAME, section.getSec_name());

				db.insertOrThrow(TBL_SECTIONINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteSectiondata() {
		// Empties the section table only; the detail rows are cleared separately by
		// deleteAllSectionDetail or deleteSectionDeatildata.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_SECTIONINFO);

		db.close();
	}

	public List<Section> getAllSectionData() {

		// Reads every section row into a Section with the getAllUriData error pattern; only
		// SECTION_ID and SECTION_NAME are mapped.
		List<Section> sections = new ArrayList<Section>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_SECTIONINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Section section = new Section();

						// Integer.parseInt turns "12" back into 12. A NULL or non-numeric value
						// throws NumberFormatException, which the inner catch handles: the loop
						// stops and only the sections read before it are returned.
						section.setS_id(Integer.parseInt((c.getString(c
								.getColumnIndex(DBConnector.SECTION_ID)))));
						section.setSec_name((c.getString(c
								.getColumnIndex(DBConnector.SECTION_NAME))));
						sections.add(section);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return sections;
	}

	/************************* Add Section Deatil data *****************/

	public void addAllSectionDeatilData(List<Section> sectionList, String SECId) {
		// Every detail row from this call gets the parent section's id SECId in SECTIONP_ID, the
		// column the filters use; SECTIONDETAIL_ID takes the bean's own getS_id.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < sectionList.size(); i++) {

				Section section = sectionList.get(i);

				ContentValues values = new ContentValues();
				values.put(SECTIONP_ID, SECId);
				values.put(SECTIONDETAIL_ID, section.getS_id());
				// The bean's full path goes into SECTIONDETAIL_EXENO, its mobile into
				// SECTIONDETAIL_CELLNO and its email into SECTIONDETAIL_MOBILE.
				// getAllSectionDeatilData reads those columns back into the same setters, so the
				// values round-trip even though the column and field names differ.
				values.put(SECTIONDETAIL_NAME, section.getName());
				values.put(SECTIONDETAIL_EXENO, section.getFull_path());
				values.put(SECTIONDETAIL_CELLNO, section.getMobile());
				values.put(SECTIONDETAIL_MOBILE, section.getEmail());

				db.insertOrThrow(TBL_SECTIONDETAILINFO, null, values);

			}
			// Reached only when every insert succeeded; a failure ends the loop and skips this
			// close.
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteAllSectionDetail() {

		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_SECTIONDETAILINFO);

		db.close();
	}

	public void deleteSectionDeatildata(String SECId) {
		SQLiteDatabase db = this.getWritableDatabase();

		// The parent id is bound as an argument rather than joined into the SQL text. A null id
		// binds SQL NULL, and SECTIONP_ID = NULL is never true, so nothing is deleted.
		db.execSQL("delete from " + TBL_SECTIONDETAILINFO + " where "
				+ SECTIONP_ID + "=?", new Object[] { SECId });

		db.close();
	}

	public List<Section> getAllSectionDeatilData(String SpID) {

		// Returns only the detail rows whose SECTIONP_ID text equals SpID; the matching is exact,
		// so "5" does not match "05".
		List<Section> sections = new ArrayList<Section>();
		String selectQuery = "SELECT  * FROM "
				+ DBConnector.TBL_SECTIONDETAILINFO + " WHERE "
				+ SECTIONP_ID + "=?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Android rejects a null selection argument, so a null SpID throws here and the outer
			// catch returns the empty list.
			Cursor c = db.rawQuery(selectQuery, new String[] { SpID });

			try {

				if (c.moveToFirst()) {
					do {

						Section section = new Section();

						// The detail id is parsed as an int as in getAllSectionData; a bad value
						// stops the loop and keeps the sections mapped so far.
						section.setS_id(Integer.parseInt((c.getString(c
								.getColumnIndex(DBConnector.SECTIONDETAIL_ID)))));
						section.setName((c.getString(c
								.getColumnIndex(DBConnector.SECTIONDETAIL_NAME))));
						section.setFull_path((c.getString(c
								.getColumnIndex(DBConnector.SECTIONDETAIL_EXENO))));
						section.setMobile((c.getString(c
								.getColumnIndex(DBConnector.SECTIONDETAIL_CELLNO))));
						section.setEmail((c.getString(c
								.getColumnIndex(DBConnector.SECTIONDETAIL_MOBILE))));

						sections.add(section);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return sections;
	}

	/******************* Add Goverment info ************************/
	public void addAllGovermentData(List<Government> mGovernments) {
		// Inserts one row per Government bean, its city id and name going into GOVERMENT_ID and
		// GOVERMENT_NAME. A failure stops the loop silently.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mGovernments.size(); i++) {

				Government government = mGovernments.get(i);

				ContentValues values = new ContentValues();
				values.put(GOVERMENT_ID, government.getCity_id());
				values.put(GOVERMENT_NAME, government.getCity_name());

				db.insertOrThrow(TBL_GOVERMENTINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteGovermentdata() {

		// Empties the government table only; its detail rows stay in GovernmentDetailInfoMaster.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_GOVERMENTINFO);

		db.close();
	}

	public List<Government> getAllGovermentData() {

		// Maps each row back through setCity_id and setCity_name, mirroring addAllGovermentData,
		// with the getAllUriData error pattern.
		List<Government> mGovernments = new ArrayList<Government>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_GOVERMENTINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Government government = new Government();

						government
								.setCity_id((c.getString(c
										.getColumnIndex(DBConnector.GOVERMENT_ID))));
						government
								.setCity_name((c.getString(c
										.getColumnIndex(DBConnector.GOVERMENT_NAME))));

						mGovernments.add(government);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();
				db.close();
			}
		} catch (Exception e) {
		}
		return mGovernments;
	}

	/********************** Add Goverment Detail Data ******************/
	public void addAllGovermentDeatilData(
			List<GovernmentDetail> mGovernmentDetails, String GOVID) {
		// Every row of one call gets the same parent id, the GOVID argument, in GOVERMENTP_ID. The
		// parameter shadows the static GOVID constant, so inside this method GOVID is the caller's
		// value, not the column name.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mGovernmentDetails.size(); i++) {

				GovernmentDetail governmentDetail = mGovernmentDetails.get(i);

				ContentValues values = new ContentValues();
				values.put(GOVERMENTP_ID, GOVID);
				values.put(GOVERMENTDETAIL_ID,
						governmentDetail.getGovernment_college_id());
				values.put(GOVERMENTDETAIL_NAME,
						governmentDetail.getGovernment_college_name());
				values.put(GOVERMENTDETAIL_PRINCIPAL,
						governmentDetail.getGovernment_college_principal());
				values.put(GOVERMENTDETAIL_CITY,
						governmentDetail.getGovernment_college_city());
				values.put(GOVERMENTDETAIL_ADDRESS,
						governmentDetail.getGovernment_college_address());
				values.put(GOVERMENTDETAIL_MOBILE,
						governmentDetail.getGovernment_college_mobile_no());
				values.put(GOVERMENTDETAIL_PHONE,
						governmentDetail.getGovernment_college_phone_no());
				values.put(GOVERMENTDETAIL_EMAIL,
						governmentDetail.getGovernment_college_email());

				db.insertOrThrow(TBL_GOVERMENTDETAILINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public List<GovernmentDetail> getAllGovermentDeatilData(String govId) {

		// Returns the detail rows of one government parent, matched as text against govId. A null
		// govId makes rawQuery throw and yields the empty list.
		List<GovernmentDetail> mGovernmentDetails = new ArrayList<GovernmentDetail>();
		String selectQuery = "SELECT  * FROM "
				+ DBConnector.TBL_GOVERMENTDETAILINFO + " WHERE "
				+ GOVERMENTP_ID + "=?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// The id is passed as a selection argument, so quotes in it cannot change the query.
			Cursor c = db.rawQuery(selectQuery, new String[] { govId });

			try {

				if (c.moveToFirst()) {
					do {

						GovernmentDetail governmentDetail = new GovernmentDetail();

						governmentDetail
								.setGovernment_college_id((c.getString(c
										.getColumnIndex(DBConnector.GOVERMENTDETAIL_ID))));
						governmentDetail
								.setGovernment_college_name((c.getString(c
										.getColumnIndex(DBConnector.GOVERMENTDETAIL_NAME))));
						governmentDetail
								.setGovernment_college_principal((c
										.getString(c
												.getColumnIndex(DBConnector.GOVERMENTDETAIL_PRINCIPAL))));
						governmentDetail
								.setGovernment_college_city((c.getString(c
										.getColumnIndex(DBConnector.GOVERMENTDETAIL_CITY))));
						governmentDetail
								.setGovernment_college_address((c
										.getString(c
												.getColumnIndex(DBConnector.GOVERMENTDETAIL_ADDRESS))));
						governmentDetail
								.setGovernment_college_mobile_no((c
										.getString(c
												.getColumnIndex(DBConnector.GOVERMENTDETAIL_MOBILE))));
						governmentDetail
								.setGovernment_college_phone_no((c.getString(c
										.getColumnIndex(DBConnector.GOVERMENTDETAIL_PHONE))));
						governmentDetail
								.setGovernment_college_email((c.getString(c
										.getColumnIndex(DBConnector.GOVERMENTDETAIL_EMAIL))));

						mGovernmentDetails.add(governmentDetail);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return mGovernmentDetails;
	}

	/************************* Add Affiliated data********************/

	public void addAllAffiliatedData(List<Affiliated> mAffiliateds) {
		// Inserts one row per Affiliated bean from its city id and name. A failure stops the loop
		// silently and keeps earlier rows.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mAffiliateds.size(); i++) {

				Affiliated affiliated = mAffiliateds.get(i);

				ContentValues values = new ContentValues();
				values.put(AFFILATED_ID, affiliated.getCity_id());
				values.put(AFFILATED_NAME, affiliated.getCity_name());

				db.insertOrThrow(TBL_AFFILATEDINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteAffiliateddata() {

		// Empties the affiliated table; SQL errors reach the caller.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_AFFILATEDINFO);

		db.close();
	}

	public List<Affiliated> getAllAffiliateData() {

		// Reads every affiliated row into a new bean with the getAllUriData error pattern.
		List<Affiliated> mAffiliateds = new ArrayList<Affiliated>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_AFFILATEDINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						Affiliated affiliated = new Affiliated();

						affiliated
								.setCity_id((c.getString(c
										.getColumnIndex(DBConnector.AFFILATED_ID))));
						affiliated
								.setCity_name((c.getString(c
										.getColumnIndex(DBConnector.AFFILATED_NAME))));

						mAffiliateds.add(affiliated);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return mAffiliateds;
	}

	/***************** Add Self Finance data **********************/
	public void addAllSelfFinanceData(List<SelfFinance> mSelfFinances) {
		// Inserts one row per SelfFinance bean from its city id and name, stopping silently at the
		// first failure.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mSelfFinances.size(); i++) {

				SelfFinance selfFinance = mSelfFinances.get(i);

				ContentValues values = new ContentValues();
				values.put(SELFFINANCE_ID, selfFinance.getCity_id());
				values.put(SELFFINANCE_NAME, selfFinance.getCity_name());

				db.insertOrThrow(TBL_SELFFINANCEINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deleteSelfFinancedata() {
		// Empties the self finance table only; detail rows are removed per parent by
		// deleteSelfFinanceDeatildata.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_SELFFINANCEINFO);

		db.close();
	}

	public List<SelfFinance> getAllSelfFinanceData() {

		// Reads every self finance row back through setCity_id and setCity_name.
		List<SelfFinance> mSelfFinances = new ArrayList<SelfFinance>();
		String selectQuery = "SELECT  * FROM "
				+ DBConnector.TBL_SELFFINANCEINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						SelfFinance selfFinance = new SelfFinance();

						selfFinance
								.setCity_id((c.getString(c
										.getColumnIndex(DBConnector.SELFFINANCE_ID))));
						selfFinance
								.setCity_name((c.getString(c
										.getColumnIndex(DBConnector.SELFFINANCE_NAME))));

						mSelfFinances.add(selfFinance);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return mSelfFinances;
	}

	/************************ Add Self Finance Detail data **************/
	public void addAllSelfFinanceDeatilData(
			List<SelfFinanceDetail> mSelfFinanceDetails, String GOVID) {
		// Each row gets the GOVID argument as its SELFFINANCEP_ID. Here too the parameter shadows
		// the static GOVID constant, so it holds the caller's parent id.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mSelfFinanceDetails.size(); i++) {

				// The local variable is named SelfFinanceDetail like its class, and a variable
				// obscures a type of the same name, so the getter calls below are instance calls
				// on this bean.
				SelfFinanceDetail SelfFinanceDetail = mSelfFinanceDetails
						.get(i);

				ContentValues values = new ContentValues();
				values.put(SELFFINANCEP_ID, GOVID);
				values.put(SELFFINANCEDETAIL_ID,
						SelfFinanceDetail.getself_finance_college_id());
				values.put(SELFFINANCEDETAIL_NAME,
						SelfFinanceDetail.getself_finance_college_name());
				values.put(SELFFINANCEDETAIL_PRINCIPAL,
						SelfFinanceDetail.getself_finance_college_principal());
				values.put(SELFFINANCEDETAIL_CITY,
						SelfFinanceDetail.getself_finance_college_city());
				values.put(SELFFINANCEDETAIL_ADDRESS,
						SelfFinanceDetail.getself_finance_college_address());
				values.put(SELFFINANCEDETAIL_MOBILE,
						SelfFinanceDetail.getself_finance_college_mobile_no());
				values.put(SELFFINANCEDETAIL_PHONE,
						SelfFinanceDetail.getself_finance_college_phone_no());
				values.put(SELFFINANCEDETAIL_EMAIL,
						SelfFinanceDetail.getself_finance_college_email());

				db.insertOrThrow(TBL_SELFFINANCEDETAILINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	/** * delete Self Finance detail data *** */

	public void deleteSelfFinanceDeatildata(String SelfFinId) {
		// Deletes only the detail rows of one self finance parent. The id is bound, so a null id
		// matches nothing and deletes nothing.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_SELFFINANCEDETAILINFO + " where "
				+ SELFFINANCEP_ID + "=?", new Object[] { SelfFinId });

		db.close();
	}

	public List<SelfFinanceDetail> getAllSelfFinanceDeatilData(String selfFinId) {

		// Returns the detail rows whose SELFFINANCEP_ID equals selfFinId, mapped field by field in
		// reverse of addAllSelfFinanceDeatilData; a null id yields the empty list.
		List<SelfFinanceDetail> mSelfFinanceDetails = new ArrayList<SelfFinanceDetail>();
		String selectQuery = "SELECT  * FROM "
				+ DBConnector.TBL_SELFFINANCEDETAILINFO + " WHERE "
				+ SELFFINANCEP_ID + "=?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[] { selfFinId });

			try {

				if (c.moveToFirst()) {
					do {

						SelfFinanceDetail selfFinanceDetail = new SelfFinanceDetail();

						selfFinanceDetail
								.setself_finance_college_id((c.getString(c
										.getColumnIndex(DBConnector.SELFFINANCEDETAIL_ID))));
						selfFinanceDetail
								.setself_finance_college_name((c.getString(c
										.getColumnIndex(DBConnector.SELFFINANCEDETAIL_NAME))));
						selfFinanceDetail
								.setself_finance_college_principal((c
										.getString(c
												.getColumnIndex(DBConnector.SELFFINANCEDETAIL_PRINCIPAL))));
						selfFinanceDetail
								.setself_finance_college_city((c.getString(c
										.getColumnIndex(DBConnector.SELFFINANCEDETAIL_CITY))));
						selfFinanceDetail
								.setself_finance_college_address((c
										.getString(c
												.getColumnIndex(DBConnector.SELFFINANCEDETAIL_ADDRESS))));
						selfFinanceDetail
								.setself_finance_college_mobile_no((c
										.getString(c
												.getColumnIndex(DBConnector.SELFFINANCEDETAIL_MOBILE))));
						selfFinanceDetail
								.setself_finance_college_phone_no((c
										.getString(c
												.getColumnIndex(DBConnector.SELFFINANCEDETAIL_PHONE))));
						selfFinanceDetail
								.setself_finance_college_email((c
										.getString(c
												.getColumnIndex(DBConnector.SELFFINANCEDETAIL_EMAIL))));

						mSelfFinanceDetails.add(selfFinanceDetail);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();
				db.close();
			}
		} catch (Exception e) {
		}
		return mSelfFinanceDetails;
	}

	/************************ add PG Data ******************/

	public void addAllPGData(List<PG> mPGs) {
		// Inserts one row per PG bean from its city id and name. A failure ends the loop silently,
		// and earlier rows remain.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mPGs.size(); i++) {

				PG pg = mPGs.get(i);

				ContentValues values = new ContentValues();
				values.put(PG_ID, pg.getCity_id());
				values.put(PG_NAME, pg.getCity_name());

				db.insertOrThrow(TBL_PGINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	public void deletePGdata() {

		// Empties the PG table only; PG detail rows are kept until deletePGDeatildata removes them
		// per parent.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_PGINFO);

		db.close();
	}

	public List<PG> getAllPGData() {

		// Reads every PG row into a new bean with the same split error handling as getAllUriData.
		List<PG> mPGs = new ArrayList<PG>();
		String selectQuery = "SELECT  * FROM " + DBConnector.TBL_PGINFO;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			try {

				if (c.moveToFirst()) {
					do {

						PG pg = new PG();

						pg.setCity_id((c.getString(c
								.getColumnIndex(DBConnector.PG_ID))));
						pg.setCity_name((c.getString(c
								.getColumnIndex(DBConnector.PG_NAME))));

						mPGs.add(pg);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();

				db.close();
			}
		} catch (Exception e) {
		}
		return mPGs;
	}

	/************************ Add PG Detail data ****************/

	public void addAllPGDeatilData(List<PGDetail> mPGDetails, String GOVID) {
		// Each PG detail row gets the GOVID argument as its PGP_ID. The parameter shadows the
		// static GOVID constant here as well.
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			for (int i = 0; i < mPGDetails.size(); i++) {

				PGDetail pgDetail = mPGDetails.get(i);

				ContentValues values = new ContentValues();
				values.put(PGP_ID, GOVID);
				values.put(PGDETAIL_ID, pgDetail.getpg_college_id());
				values.put(PGDETAIL_NAME, pgDetail.getpg_college_name());
				values.put(PGDETAIL_PRINCIPAL,
						pgDetail.getpg_college_principal());
				values.put(PGDETAIL_CITY, pgDetail.getpg_college_city());
				values.put(PGDETAIL_ADDRESS, pgDetail.getpg_college_address());
				values.put(PGDETAIL_MOBILE, pgDetail.getpg_college_mobile_no());
				values.put(PGDETAIL_PHONE, pgDetail.getpg_college_phone_no());
				values.put(PGDETAIL_EMAIL, pgDetail.getpg_college_email());

				db.insertOrThrow(TBL_PGDETAILINFO, null, values);

			}
			db.close();
		} catch (Exception e) {

		}
	}

	/** * delete PG Detail Data ** */
	public void deletePGDeatildata(String pgId) {
		// Deletes only the detail rows of one PG parent; a null pgId binds NULL and matches no
		// row.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_PGDETAILINFO + " where " + PGP_ID + "=?",
				new Object[] { pgId });

		db.close();
	}

	public List<PGDetail> getAllPGDeatilData(String pgId) {

		// Returns the detail rows whose PGP_ID equals pgId, each column going back to the PGDetail
		// setter that addAllPGDeatilData read it from.
		List<PGDetail> mPGDetails = new ArrayList<PGDetail>();
		String selectQuery = "SELECT  * FROM "
				+ DBConnector.TBL_PGDETAILINFO + " WHERE " + PGP_ID + "=?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[] { pgId });

			try {

				if (c.moveToFirst()) {
					do {

						PGDetail pgDetail = new PGDetail();

						pgDetail.setpg_college_id((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_ID))));
						pgDetail.setpg_college_name((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_NAME))));
						pgDetail.setpg_college_principal((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_PRINCIPAL))));
						pgDetail.setpg_college_city((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_CITY))));
						pgDetail.setpg_college_address((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_ADDRESS))));
						pgDetail.setpg_college_mobile_no((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_MOBILE))));
						pgDetail.setpg_college_phone_no((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_PHONE))));
						pgDetail.setpg_college_email((c.getString(c
								.getColumnIndex(DBConnector.PGDETAIL_EMAIL))));

						mPGDetails.add(pgDetail);

					} while (c.moveToNext());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {

				c.close();
				db.close();
			}
		} catch (Exception e) {
		}
		return mPGDetails;
	}

	/**
	 * Empties the TV table; an SQL error is not caught and reaches the caller.
	 */
	public void deleteTVdata() {
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("delete from " + TBL_TVINFO);

		db.close();
	}


}
