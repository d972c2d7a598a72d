package com.ixdatix.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdatix.spucommunicator.R;

import org.ksoap2.HeaderProperty;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Addresses, tokens and method names of the university's web services, plus state and small
 * helpers shared by the screens. The server base address comes from the system property
 * "spu.server" (for example "http://127.0.0.1:8080"); without it the default base is used.
 */
public class Webservice {

    private static final String SERVER = System.getProperty("spu.server", "https://spu.example");

    public static String NAMESPACE = "http://tempuri.org/";

    public static String URL = SERVER + "/WebService.asmx";
    public static String STUDENTURL = SERVER + "/StudentService.asmx";
    public static String JOBURL = SERVER + "/JobService.asmx";
    public static String Result_URL = SERVER + "/ResultService.asmx";
    public static String Download_Result_URL = SERVER + "/DownloadResult.asmx";
    public static String COLLEGE_RESULT_URL = SERVER + "/CollegeResult.asmx";
    public static String LIVETV_URL = SERVER + "/LiveTv.asmx";

    /** Headers sent with every SOAP call: the connection is closed after the reply. */
    public static final List<HeaderProperty> CLOSE_CONNECTION =
            Collections.singletonList(new HeaderProperty("Connection", "close"));

    public static String Token = "SPU_TOKEN";
    public static String JOB_TOKEN = "SPU_JOB_TOKEN";
    public static String Result_Token = "SPU_RESULT_TOKEN";
    public static String LIVETV_Token = "SPU_LIVETV_TOKEN";

    public static final String preference_name = "SPUCommunicator";
    public static String College_Name = "Saurashtra University";
    public static String UNIVERSITY_NAME = "Saurashtra University";
    // external storage folders: <ext>/<db_name>/... for downloads and resumes,
    // <ext>/<diary_name>/Diary/... for the diary's backups and exports
    public static String db_name = "SPUCommunicator";
    public static String diary_name = "SPUCommunicator";

    // "u" university posts, "c" college posts
    public static String post_type = "u";
    // 1 while the next load shows a single item from search or a notification
    public static int global_search = 0;
    // 1 while an overlay of the main screen is open
    public static int open_dialog = 0;
    // 1 while a dialog of the directory (SU Diary) is open
    public static int open_su_dialog = 0;
    // the feed has reached its last page
    public static boolean isLast = false;
    public static boolean isFirstTimeOpen = true;
    public static int animDuration = 300;

    // web methods
    public static String DELETE_ACCOUNT = "DELETE_ACCOUNT";
    public static String DELETE_FEEDBACK = "DELETE_FEEDBACK";
    public static String DELETE_FEEDBACK_REPLAY = "DELETE_FEEDBACK_REPLAY";
    public static String DISPLAY_ALL_COLLEGE = "DISPLAY_ALL_COLLEGE";
    public static String DISPLAY_ALL_DISTRICTS_AND_CITY = "DISPLAY_ALL_DISTRICTS_AND_CITY";
    public static String DISPLAY_APPLYED_JOB_LIST_FOR_STUDENT = "DISPLAY_APPLYED_JOB_LIST_FOR_STUDENT";
    public static String DISPLAY_DEPARTMENT_BY_DEPARTMENT_NAME = "DISPLAY_DEPARTMENT_BY_DEPARTMENT_NAME";
    public static String DISPLAY_EXAM_MATERAIL_FOR_STUDENT = "DISPLAY_EXAM_MATERAIL_FOR_STUDENT";
    public static String DISPLAY_EX_VC = "DISPLAY_EX_VC";
    public static String DISPLAY_FAV_JOB_LIST_FOR_STUDENT = "DISPLAY_FAV_JOB_LIST_FOR_STUDENT";
    public static String DISPLAY_FEEDBACK_FOR_STUDENT = "DISPLAY_FEEDBACK_FOR_STUDENT";
    public static String DISPLAY_FEEDBACK_REPLAY = "DISPLAY_FEEDBACK_REPLAY";
    public static String DISPLAY_GOV_JOB = "DISPLAY_GOV_JOB";
    public static String DISPLAY_JOB_CATEGORY = "DISPLAY_JOB_CATEGORY";
    public static String DISPLAY_JOB_CITY = "DISPLAY_JOB_CITY";
    public static String DISPLAY_JOB_DETAIL = "DISPLAY_JOB_DETAIL";
    public static String DISPLAY_JOB_FOR_STUDENT = "DISPLAY_JOB_FOR_STUDENT";
    public static String DISPLAY_JOB_IMAGE = "DISPLAY_JOB_IMAGE";
    public static String DISPLAY_JOB_VIDEO_FOR_ANDROID = "DISPLAY_JOB_VIDEO_FOR_ANDROID";
    public static String DISPLAY_PAPER_FOR_STUDENT = "DISPLAY_PAPER_FOR_STUDENT";
    public static String DISPLAY_PRESS = "DISPLAY_PRESS";
    public static String DISPLAY_PRIVACY_POLICY = "DISPLAY_PRIVACY_POLICY";
    public static String DISPLAY_SDP = "DISPLAY_SDP";
    public static String DISPLAY_SECTION_HEAD = "DISPLAY_SECTION_HEAD";
    public static String DISPLAY_SECTION_HEAD_BY_SECTION = "DISPLAY_SECTION_HEAD_BY_SECTION";
    public static String DISPLAY_SENATE = "DISPLAY_SENATE";
    public static String DISPLAY_STUDY_VIDEO = "DISPLAY_STUDY_VIDEO";
    public static String DISPLAY_SYNDICATE = "DISPLAY_SYNDICATE";
    public static String DISPLAY_TV_CHANNEL = "DISPLAY_TV_CHANNEL";
    public static String DISPLAY_UNIVERSITY = "DISPLAY_UNIVERSITY";
    public static String GetCollegeResult = "GetCollegeResult";
    public static String GetHallTicket = "GetHallTicket";
    public static String GetResult = "GetResult";
    public static String INSERT_FEEDBACK = "INSERT_FEEDBACK";
    public static String INSERT_FEEDBACK_REPLAY = "INSERT_FEEDBACK_REPLAY";
    public static String INSERT_JOB_FAV = "INSERT_JOB_FAV";
    public static String INSERT_PAYMENT = "INSERT_PAYMENT";
    public static String JOB_APPLY = "JOB_APPLY";
    public static String SELECT_VC = "SELECT_VC";
    public static String UPDATE_ALU_STUDENT = "UPDATE_ALU_STUDENT";
    public static String UPDATE_FEEDBACK = "UPDATE_FEEDBACK";
    public static String UPDATE_FEEDBACK_REPLAY = "UPDATE_FEEDBACK_REPLAY";
    public static String addVideoView = "addVideoView";
    public static String changePassword = "changePassword";
    public static String deletePostComment = "deletePostComment";
    public static String deletePostFile1 = "deletePostFile1";
    public static String deleteVideo = "deleteVideo";
    public static String deleteVideoComment = "deleteVideoComment";
    public static String disUserWiseEvent = "disUserWiseEvent";
    public static String dislpayFavouritePost = "dislpayFavouritePost";
    public static String dislpayFavouriteVideo = "dislpayFavouriteVideo";
    public static String dislpayPostComment = "dislpayPostComment";
    public static String dislpayPostLike = "dislpayPostLike";
    public static String displayCollege = "displayCollege";
    public static String displayEmployee = "displayEmployee";
    public static String displayIntUser = "displayIntUser";
    public static String displayLiveChannel = "displayLiveChannel";
    public static String displayNotification = "displayNotification";
    public static String displayPostForAdmin = "displayPostForAdmin";
    public static String displayVideoCategory = "displayVideoCategory";
    public static String displayVideoComment = "displayVideoComment";
    public static String displayVideoForAdmin = "displayVideoForAdmin";
    public static String displayVideoForAndroid = "displayVideoForAndroid";
    public static String display_profile = "display_profile";
    public static String display_streem = "display_streem";
    public static String downloadHallticket = "downloadHallticket";
    public static String downloadResult = "downloadResult";
    public static String downloadTimeTable = "downloadTimeTable";
    public static String eventIntrested = "eventIntrested";
    public static String forgotPassword = "forgotPassword";
    public static String getStudentInfo = "getStudentInfo";
    public static String getTimeTable = "getTimeTable";
    public static String globalSearch = "globalSearch";
    public static String insertFavouritePost = "insertFavouritePost";
    public static String insertFavouriteVideo = "insertFavouriteVideo";
    public static String insertPostComment = "insertPostComment";
    public static String insertPostLike = "insertPostLike";
    public static String insertVideo = "insertVideo";
    public static String insertVideoComment = "insertVideoComment";
    public static String login_sp = "login_sp";
    public static String sel_app_version = "sel_app_version";
    public static String selectEventDetail = "selectEventDetail";
    public static String studentDeleteComment = "studentDeleteComment";
    public static String studentDeletePostFile = "studentDeletePostFile";
    public static String studentDisplayComment = "studentDisplayComment";
    public static String studentDisplayFavoritePost = "studentDisplayFavoritePost";
    public static String studentDisplayLike = "studentDisplayLike";
    public static String studentDisplayPost = "studentDisplayPost";
    public static String studentFavoritePost = "studentFavoritePost";
    public static String studentInsertComment = "studentInsertComment";
    public static String studentInsertLike = "studentInsertLike";
    public static String studentInsertPost = "studentInsertPost";
    public static String studentUpdateComment = "studentUpdateComment";
    public static String updatePostComment = "updatePostComment";
    public static String updateUserProfilePic = "updateUserProfilePic";
    public static String updateVideo = "updateVideo";
    public static String update_profile = "update_profile";
    public static String userRegistration = "userRegistration";

    /**
     * Makes (if needed) and returns the external-storage folder for a kind of file: "i" images,
     * "d" documents, "a" audio, "p" PDFs, "re" resumes, "db" diary database backup, "dp" diary
     * PDF exports, "dx" diary Excel exports.
     */
    public static File createFolders(Context context, String code) {
        String path;
        switch (code) {
            case "i":
                path = db_name + "/Images";
                break;
            case "a":
                path = db_name + "/Audio";
                break;
            case "p":
                path = db_name + "/PDF";
                break;
            case "re":
                path = db_name + "/Resume";
                break;
            case "db":
                path = diary_name + "/Diary/Database";
                break;
            case "dp":
                path = diary_name + "/Diary/PDF";
                break;
            case "dx":
                path = diary_name + "/Diary/Excel";
                break;
            default:
                path = db_name + "/Documents";
                break;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Video id of a YouTube link: the last segment of a youtu.be link up to the first #, & or ?,
     * else the part after watch?v=, /videos/ or embed/ up to the first #, & or ?; null when there
     * is none.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[#&?]")[0];
        }
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * A line of a phone field whose separator ("-" before "/") has more characters after it than
     * before it is an STD code and its number, so the separator is dropped: "0281-2440031" gives
     * "02812440031". A range such as "12345678-79" comes back as it is.
     */
    public static String joinStdCode(String line) {
        int at = line.contains("-") ? line.indexOf("-") : line.indexOf("/");
        return at >= 0 && line.length() - at - 1 > at ? line.substring(0, at) + line.substring(at + 1) : line;
    }

    /** A photo address for Picasso: null, which shows the placeholder, where it is missing or blank and load(String) would throw. */
    public static String imagePath(String path) {
        return path == null || path.trim().length() == 0 ? null : path;
    }

    /** A mark stored as text: null or blank counts as zero, anything else must be an integer. */
    public static int parseMarks(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    /**
     * Entrance animation for a list row.
     */
    public static Animation setRecyclerAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in);
    }

    /**
     * Tells the registered receivers of this action to refresh.
     */
    public static void updateLoader(Context context, String action, boolean flag) {
        Intent intent = new Intent(action);
        intent.putExtra("flag", flag);
        context.sendBroadcast(intent);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Colours the status bar (API 21+).
     */
    public static void Statusbar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
