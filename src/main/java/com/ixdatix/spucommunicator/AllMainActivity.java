/*
 * Runs the app's main screen around a seven-page ViewPager whose fragments call back into this
 * activity's public methods to open shared overlay panels. A call such as filterDataCommnet or
 * DisplayCategory first stores the post or video id and position in fields. It then starts an
 * AsyncTask that makes a SOAP call and parses the JSON reply into a shared list, and onPostExecute
 * binds that list and animates the panel open. Sends, edits and deletes go back to whichever
 * fragment sits at the current page index. The static Webservice fields post_type, open_dialog and
 * global_search carry state between this activity and the fragments, and the back key closes
 * panels in a fixed order.
 */
package com.ixdatix.spucommunicator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CategoryAdapterVideo;
import com.ixdatix.adapter.CommentUserAdapter;
import com.ixdatix.adapter.EmployeeSuggAdapter;
import com.ixdatix.adapter.NotificationAdapter;
import com.ixdatix.adapter.PostUserAdapter;
import com.ixdatix.adapter.VideoCommentAdapter;
import com.ixdatix.bean.CommentBean;
import com.ixdatix.bean.EmployeeBean;
import com.ixdatix.bean.EventUser;
import com.ixdatix.bean.FeedBackBean;
import com.ixdatix.bean.NotifiBean;
import com.ixdatix.bean.UserBean;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.preference.EventPreference;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.NotiPreference;
import com.ixdatix.preference.UserPreference;
import com.ixdatix.spucommunicator.Studentall.StudentFavouriteActivity;
import com.ixdatix.spucommunicator.Studentall.adapter.CommentStudentAdapter;
import com.ixdatix.spucommunicator.Studentall.adapter.PostStudentAdapter;
import com.ixdatix.spucommunicator.Studentall.adapter.VideoCommentStudenuAdapter;
import com.ixdatix.spucommunicator.fragment.CollagePostFragment;
import com.ixdatix.spucommunicator.fragment.EventFragment;
import com.ixdatix.spucommunicator.fragment.FeedBackFragment;
import com.ixdatix.spucommunicator.fragment.HomeFragment;
import com.ixdatix.spucommunicator.fragment.StudentAllFragment;
import com.ixdatix.spucommunicator.fragment.StudytubeFragment;
import com.ixdatix.spucommunicator.fragment.YourTubeFragment;
import com.ixdatix.spucommunicator.jobportal_new.activities.JobNavigationActivity;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.activity.NotiSettingsActivity;
import com.ixdatix.spucommunicator.nearme.Activity.NearByCategoryActivity;
import com.ixdatix.spucommunicator.newspaper.DisplayNewsActivity;
import com.ixdatix.spucommunicator.sudiary.activity.HomeScreen;

import it.sephiroth.android.library.picasso.NetworkPolicy;
import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Main screen: hosts the feed tabs, feedback, the student wall and the side menu. It also owns
 * the overlay panels for notifications, likes, comments, video categories and feedback that the
 * fragments open through its public methods.
 */
public class AllMainActivity extends AppCompatActivity {
    /**
     * Request code for SearchActivity. The search click listener passes the literal 1, which
     * equals this value, and onActivityResult tests for 1 as well, so changing one of the three
     * means changing all of them.
     */
    static final int SEARCH_DATA = 1;
    private ImageView ivSwipe, ivNotification, IvSearch, ivProfile, ivFPopupBack;
    private TextView tvCname;
    private GoogleApiClient googleApiClient;
    private TabLayout tabLayout;
    private FloatingActionButton fbCategory;
    private ViewPager viewPager;
    /**
     * Public flag set to 0 when the category panel, the like panel or a University Post comment
     * panel opens. It starts at 1, and none of the close paths in this class set it back.
     */
    public int vco = 1;
    private ViewPagerAdapter frag_adapter;
    private LinearLayout lnrNotification, cvComment, cvLike, lnrLogout, lnrProfile, lnrNearme, lnrDiary, lnrCpwd,
            lnrSettings, cvcategory, lnrMainTab, lnrSuDiary, lnrCollegeResult, lnrSetting, lnrJobportal, lnrtalk, lnrNews, lnrPersonal, lnrAddFeedback, lnrTeacher;
    /**
     * Set to 1 just before a comment is sent from the University Post page. If updateData3 then
     * runs while it is 1, only the comment list is swapped and the open animation is skipped,
     * because the panel is already on screen. updateData3 and the close paths reset it to 0.
     */
    int commentPending = 0;
    /**
     * Teachers offered in the feedback form. displayEmployee fills it, and while it is non-empty
     * the fab and editFeedback reuse it instead of querying the service again.
     */
    private ArrayList<EmployeeBean> employeeList;

    private RecyclerView rvData, rvPostComment, rvPostLike, rvcategory;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager1, linearLayoutManager2;

    private NotificationAdapter adapter;
    private CommentUserAdapter commentUserAdapter;
    private CategoryAdapterVideo categoryAdapterVideo;
    private CommentStudentAdapter commentStudentAdapter;
    private VideoCommentAdapter videoCommentAdapter;
    private VideoCommentStudenuAdapter videoCommentStudenuAdapter;
    private PostUserAdapter postUserAdapter;
    private PostStudentAdapter postStudentAdapter;
    private EmployeeSuggAdapter employeeSuggAdapter;

    private ImageView ivCloseLike, ivCloseComment, ivUserProfile, ivArrow, ivclosecategory;
    private EditText etComment, etFeedback;
    private TextView tvProfileView, tvNoti, tvBadge, tvProfileEdit, tvCity, tvName, tvFavorite, tvFavoriteVideo, tvFavoriteSVideo, tvAddFeedback, tvFPopupTitle;
    private ImageView ivSend;

    /**
     * Declared before progressdialog on purpose: field initialisers run in declaration order, so
     * ViewDialog below receives this activity rather than null.
     */
    private Activity activity = this;
    private String post_id;
    /**
     * cid and poss are the post id and position string from the last filterDataCommnet call, and
     * ivSend hands them back to the current page's fragment. feedback_id is set by editFeedback
     * and sent as the f_id of updateFeedback.
     */
    private String cid, poss, feedback_id = "";
    /**
     * Student-wall counterparts of cid, poss and post_id, set by studentfilterDataCommnet and read
     * when a comment is sent, edited or deleted on page 6.
     */
    private String s_cid, s_poss, stu_post_id, type;
    /**
     * List positions of the post whose comment panel is open, passed back to the fragment on edit
     * and delete so it can find the row.
     */
    private int stu_post_pos, post_pos;

    private ConnectionDetector detector;
    /**
     * One comment list shared by every comment panel. The post, student and video loaders each
     * clear and refill it before updateData3 binds it, so only one comment panel's data exists at
     * a time.
     */
    private List<CommentBean> sdpComment;
    /**
     * Users who liked the post whose like panel is open, filled by displayGoingInterested or
     * displayStudentlike before the panel opens.
     */
    private List<EventUser> EventUserList;
    /**
     * Notifications shown in rvData, refilled by displayNotification each time the bell is tapped
     * with the panel closed.
     */
    private List<NotifiBean> sdpList;


    ViewDialog progressdialog = new ViewDialog(activity);
    /**
     * currentVersion is the installed versionName read in onCreate and compared with the store
     * listing by GetVersionCode. user_id is refreshed from LoginPreference before each student
     * request.
     */
    private String currentVersion, user_id;

    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;
    private EventPreference eventPreference;

    private LoginPreference loginPreference;
    private NotiPreference notiPreference;
    /**
     * vdList and MainList are only created in initVariables. catList holds the video categories
     * bound to rvcategory by AsyncCatList.
     */
    private ArrayList<VideoBean> vdList, MainList;
    private ArrayList<VideoCatBean> catList;
    private Animation zoomin, zoomout;
    /**
     * Teacher id for the feedback being written. It is set by picking a name in actTeacher or by
     * editFeedback, sent by addFeedback and updateFeedback, and cleared when the popup finishes
     * closing.
     */
    private String emp_id = "";
    /**
     * Video id and position of the open video comment panel, stored by displayVideoComment and
     * used when sending or deleting a comment on the Video page.
     */
    private int video_pos;
    private String video_id;
    private AnimationDrawable animationDrawable;
    private String TAG="AllMainActivity";
    private AutoCompleteTextView actTeacher;

    /**
     * Handles extras left on the launching intent: ptyp switches the feed between college and
     * university posts, and event jumps to the Event page. It also runs the store version check.
     */
    @Override
    public void onResume() {

        super.onResume();
        // The extra is removed only in the online branch. Offline it stays on the intent, so the
        // switch is tried again on the next resume.
        if (getIntent().hasExtra("ptyp")) {
            Webservice.post_type = getIntent().getStringExtra("ptyp");
            if (detector.isConnectingToInternet()) {
                setToolbar();
                // Passes the REFRESH_SELECT action with a true flag to Webservice.updateLoader
                // after the toolbar already shows the new post type.
                Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                getIntent().removeExtra("ptyp");
            } else {
                new InternetDialog(activity).internetConnection();
            }
        }

        if (getIntent().hasExtra("event")) {
            // Page 4 is EventFragment in the order set by addTabs, and the extra is removed so a
            // later resume does not jump again.
            viewPager.setCurrentItem(4);
            getIntent().removeExtra("event");
        }

        // Runs on every resume while online, so the update prompt can reappear each time the user
        // comes back to this screen until the versions match.
        if (detector.isConnectingToInternet()) {
            new GetVersionCode().execute();
        }

    }

    /**
     * Listens for the REFRESH_SELECT1 broadcast, and when its flag extra is true shows the count
     * stored in NotiPreference on the badge. This no-argument method is the class's own; the call
     * at its end is the framework's two-argument registerReceiver.
     */
    public void registerReceiver() {
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT1");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits delivery to this action; the check repeats it, and a
                // false or absent flag leaves the badge unchanged.
                if (intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT1")) {
                    if (intent.getBooleanExtra("flag", false)) {
                        tvNoti.setText(notiPreference.getNotification());
                        tvNoti.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * The init calls depend on their order. initComponents finds the views that initVariables,
     * setListener and the like/comment setup use. post_type must be u before setToolbar reads it,
     * and the receiver is registered here so onDestroy can unregister it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_main);
        // On API 21 and later, the status and navigation bars are made transparent and drawn over
        // the gradient window background.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.yellow_gradient);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        // The default feed is university posts. An incoming ptyp extra replaces this value in
        // onResume.
        Webservice.post_type = "u";
        initComponents();
        initVariables();
        setListener();
        registerReceiver();
        // With a ptyp extra, onResume draws the toolbar after replacing post_type, so drawing it
        // here would briefly show the default feed's title and logo.
        if (!getIntent().hasExtra("ptyp"))
            setToolbar();
        initLikeComment();
        setLikeComment();
        setTapTarget();
        setBadge();
        // If the package lookup fails, currentVersion stays null.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        zoomin = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_infinite);
        zoomout = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_infinite);
        tvBadge.setAnimation(zoomin);
        tvBadge.setAnimation(zoomout);


        // The two listeners chain each other: when zoomin ends zoomout starts on the badge, and
        // when zoomout ends zoomin starts, so once either has run the badge pulses in and out
        // without end.
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvBadge.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvBadge.startAnimation(zoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows a one-time tap-target prompt on the notification icon while Webservice.isFirstTimeOpen
     * is true. The icon is greyed during the prompt and turned white again when the listener sees
     * state 3 or 8, which also clears the flag so later calls show nothing.
     */
    public void setTapTarget() {
        if (Webservice.isFirstTimeOpen) {
            ivNotification.setColorFilter(getResources().getColor(R.color.gray_dark));
            new MaterialTapTargetPrompt.Builder(activity)
                    .setTarget(R.id.ivNotification)
                    .setPrimaryText(getResources().getString(R.string.tap_noti_title))
                    .setSecondaryText(getResources().getString(R.string.tap_noti_msg))
                    .setBackgroundColour(getResources().getColor(R.color.tap_black))
                    .setPrimaryTextColour(getResources().getColor(R.color.white))
                    .setSecondaryTextColour(getResources().getColor(R.color.white))
                    .setPromptStateChangeListener((prompt, state) -> {
                        if (state == 3 || state == 8) {
                            ivNotification.setColorFilter(getResources().getColor(R.color.white));
                            Webservice.isFirstTimeOpen = false;
                        }
                    })
                    .show();
        }
    }

    /**
     * Runs after initComponents, because it fills views and calls addTabs on the ViewPager found
     * there. It creates the shared lists and preference helpers and writes fixed starting values
     * to the event session.
     */
    private void initVariables() {
        EventUserList = new ArrayList<>();
        sdpComment = new ArrayList<>();
        sdpList = new ArrayList<>();
        catList = new ArrayList<>();
        vdList = new ArrayList<>();
        MainList = new ArrayList<>();
        employeeList = new ArrayList<>();
        loginPreference = new LoginPreference(activity);
        eventPreference = new EventPreference(activity);
        notiPreference = new NotiPreference(activity);
        // openNearme later writes a different set of values to this same session just before
        // launching the near-me screen.
        eventPreference.setSession("0", "0", "0", "0", "hits", "0");
        detector = new ConnectionDetector(activity);
        addTabs(viewPager);
        // The drawer header shows the stored full name and, in the tvCity view, the stored mobile
        // number.
        tvName.setText(loginPreference.getFull_name());
        tvCity.setText(loginPreference.getMobile());

        // A stored count of "0" hides the badge. Any other string is shown as it is, so a stored 5
        // shows 5.
        if (notiPreference.getNotification().equals("0")) {
            tvNoti.setVisibility(View.GONE);
        } else {
            tvNoti.setVisibility(View.VISIBLE);
            tvNoti.setText(notiPreference.getNotification());
        }

        // Picasso rejects an empty path; a user without a photo keeps the layout's default avatar.
        if (loginPreference.getImage() != null && loginPreference.getImage().length() > 0)
            Picasso.with(activity)
                    .load(loginPreference.getImage())
                    .fade(100)
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(ivProfile);
    }

    @SuppressLint("CutPasteId")
    private void initComponents() {
        viewPager = findViewById(R.id.viewpager);
        fbCategory = findViewById(R.id.fbCategory);
        ivProfile = findViewById(R.id.ivProfile);
        ivclosecategory = findViewById(R.id.iv_closecategory);
        tvCname = findViewById(R.id.tvCname);
        tvNoti = findViewById(R.id.tvNoti);
        ivSwipe = findViewById(R.id.ivSwipe);
        tvName = findViewById(R.id.tvName);
        tvCity = findViewById(R.id.tvCity);
        tvProfileEdit = findViewById(R.id.tvProfileEdit);
        rvcategory = findViewById(R.id.rvcategory);
        lnrProfile = findViewById(R.id.lnrProfile);
        lnrSetting = findViewById(R.id.lnrSetting);
        lnrJobportal = findViewById(R.id.lnrJobportal);
        cvcategory = findViewById(R.id.cvcategory);
        lnrtalk = findViewById(R.id.lnrtalk);
        lnrNews = findViewById(R.id.lnrNews);
        lnrDiary = findViewById(R.id.lnrDiary);
        lnrSuDiary = findViewById(R.id.lnrSuDiary);
        lnrCollegeResult = findViewById(R.id.lnrCollegeResult);
        lnrPersonal = findViewById(R.id.lnrPersonal);
        lnrNearme = findViewById(R.id.lnrNearme);
        lnrNotification = findViewById(R.id.lnrNotification);
        rvData = findViewById(R.id.rvData);
        linearLayoutManager = new LinearLayoutManager(activity);
        rvData.setLayoutManager(linearLayoutManager);
        // adapter is still null at this point; updateData installs a NotificationAdapter once
        // notifications have loaded.
        rvData.setAdapter(adapter);
        rvData.setFocusable(false);
        ivNotification = findViewById(R.id.ivNotification);
        IvSearch = findViewById(R.id.IvSearch);
        lnrLogout = findViewById(R.id.lnrLogout);
        lnrCpwd = findViewById(R.id.lnrCpwd);
        tvFavorite = findViewById(R.id.tvFavorite);
        tvFavoriteSVideo = findViewById(R.id.tvFavoriteSVideo);
        tvFavoriteVideo = findViewById(R.id.tvFavoriteVideo);
        lnrSettings = findViewById(R.id.lnrSettings);

        tabLayout = findViewById(R.id.tabs);
        lnrMainTab = findViewById(R.id.lnrMainTab);
        tvProfileView = findViewById(R.id.tvProfileView);
        // Runs before addTabs gives the ViewPager an adapter. TabLayout follows the adapter when
        // it is set later and takes each tab's text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        ivFPopupBack = findViewById(R.id.ivFPopupBack);
        tvFPopupTitle = findViewById(R.id.tvFPopupTitle);
        tvAddFeedback = findViewById(R.id.tvAddFeedback);
        actTeacher = findViewById(R.id.actTeacher);
        ivArrow = findViewById(R.id.ivArrow);
        etFeedback = findViewById(R.id.etFeedback);
        lnrTeacher = findViewById(R.id.lnrTeacher);
        lnrAddFeedback = findViewById(R.id.lnrAddFeedback);

        tvBadge = findViewById(R.id.tvBadge);

    }


    /**
     * Wires the click targets of the toolbar, drawer and feedback popup. Most entries just start
     * another activity; the ones with logic are explained where they are set.
     */
    private void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Index 5 is FeedBackFragment, so the add-feedback fab appears only on the
                // Feedback page and is hidden on every other page.
                if (tab.getPosition() == 5) {
                    fbCategory.setVisibility(View.VISIBLE);
                }
                else
                    fbCategory.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tvProfileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iv = new Intent(activity, ProfileActivity.class);
                // Request code 2 makes onActivityResult refresh the drawer header when the profile
                // screen returns RESULT_OK.
                startActivityForResult(iv, 2);
            }
        });

        ivFPopupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        fbCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no teachers loaded yet, the list is fetched first, and displayEmployee
                // opens the popup itself through setFeedback. Offline, the internet dialog shows
                // and the popup stays closed.
                if (employeeList == null || employeeList.size() == 0) {
                    if (detector.isConnectingToInternet()) {
                        new displayEmployee("Add Feedback").execute();
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                    // The button text is set in both branches, even offline, so a later successful
                    // open always starts in add mode.
                    tvAddFeedback.setText("ADD FEEDBACK");
                }
                else {
                    setFeedback("Add Feedback");
                    tvAddFeedback.setText("ADD FEEDBACK");
                }
            }
        });
        ivclosecategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, ViewProfileActivity.class);
                startActivity(i);
            }
        });

        tvAddFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches check msg for null and length, and trim reduces whitespace-only
                // input to empty, so three spaces show the blank validation dialog.
                Log.d(TAG, "CLICK");
                String msg = etFeedback.getText().toString().trim();

                if (msg != null && msg.length() > 0) {
                    if (detector.isConnectingToInternet()) {
                        // The popup title picks the call. Add titles contain "add", while
                        // editFeedback sets "Edit " or "Edit Feedback", so an edit sends the
                        // stored feedback_id to updateFeedback instead of creating a new row.
                        if (tvFPopupTitle.getText().toString().toLowerCase().contains("add")) {
                            new addFeedback().execute(msg);
                        } else {
                            new updateFeedback().execute(feedback_id, msg);
                        }
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                } else if (msg == null || msg.length() <= 0) {
                    new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Enter Feedback");
                }
            }
        });

        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow opens the whole suggestion list without the user typing.
                actTeacher.showDropDown();
            }
        });

        actTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EmployeeBean bean = (EmployeeBean) adapterView.getItemAtPosition(i);
                // The picked teacher's id is kept as a string for the next add or update. Typing a
                // name without picking from the list leaves the previous emp_id in place.
                emp_id = String.valueOf(bean.getEmp_id());
            }
        });
        lnrNearme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android 6 the install-time grant is enough, so the near-me flow opens at
                // once. From 6 on it opens only when fine location is granted; otherwise the
                // runtime permission is requested with code 79.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        openNearme();
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                79);
                    }
                } else {
                    openNearme();
                }
            }
        });

        lnrDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, HomeDiaryActivity.class);
                startActivity(i);
            }
        });
        lnrSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ProfilenewActivity.class));
            }
        });
        lnrJobportal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, JobNavigationActivity.class);
                startActivity(intent);
            }
        });

        lnrtalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, AcademicActivity.class);
                startActivity(i);
            }
        });


        lnrNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DisplayNewsActivity.class);
                startActivity(intent);
            }
        });
        IvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SearchActivity.class);
                // Search returns the user's choice through onActivityResult with request code 1,
                // handled like a notification tap.
                startActivityForResult(intent, 1);
            }
        });
        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bell toggles the panel. With it open, the press goes through onBackPressed.
                // Otherwise notifications are loaded, and the panel opens only when that load
                // succeeds.
                if (lnrNotification.getVisibility() == View.VISIBLE)
                    onBackPressed();
                else {
                    if (detector.isConnectingToInternet()) {
                        new displayNotification().execute("0");
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });
        lnrLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out always goes through a confirmation dialog first.
                confirmDialogLogout();
            }
        });
        lnrCpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        lnrSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NotiSettingsActivity.class);
                startActivity(intent);
            }
        });
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FavoritePostActivity.class);
                startActivity(intent);
            }
        });
        tvFavoriteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FavoriteVideoTActivity.class);
                startActivity(intent);
            }
        });
        tvFavoriteSVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, StudentFavouriteActivity.class));
            }
        });
        // the admin video manager, for users whose stored video rights (add~edit~delete~view) let them view
        String[] videoRights = new UserPreference(activity).getVideo_master().split("~");
        TextView tvManageVideos = findViewById(R.id.tvManageVideos);
        // The length check keeps a short string from throwing. For example, true~true splits into
        // two parts, so index 3 is never read and the entry stays hidden.
        tvManageVideos.setVisibility(videoRights.length > 3 && videoRights[3].equals("true") ? View.VISIBLE : View.GONE);
        tvManageVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, HomeVideosActivity.class));
            }
        });



        lnrSuDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeScreen.class);
                startActivity(intent);
            }
        });
        lnrCollegeResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CollegeResultActivity.class);
                startActivity(intent);
            }
        });




        lnrPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PersonalModuleActivity.class));
            }
        });

    }

    /**
     * Opens the near-me categories only when GPS is on and a connection exists. With GPS off, the
     * user is sent to the system location settings instead, and nothing here checks what they did
     * there.
     */
    private void openNearme() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (!hasGPSDevice(activity)) {
            Toast.makeText(activity, "Gps not supported", Toast.LENGTH_SHORT).show();
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (hasGPSDevice(activity)) {
                enableLoc();
            }
        } else {
            if (detector.isConnectingToInternet()) {
                // The session values are written before the activity starts, so
                // NearByCategoryActivity can read them when it opens.
                eventPreference.setSession("0", "0", "0", "1", "hits", "1");
                startActivity(new Intent(activity, NearByCategoryActivity.class));
            } else {
                new InternetDialog(activity).internetConnection();
            }
        }
    }

    private boolean hasGPSDevice(Context context) {
        return true;
    }

    /**
     * Opens the system location settings screen; no result is requested or checked.
     */
    public void enableLoc() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Collapses the notification panel toward its right edge over 300 ms. The view is set to GONE
     * right after the animation starts, yet a ViewGroup still draws a child that has an animation
     * attached, so the collapse stays visible until it finishes.
     */
    private void closeNotification() {
        ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        lnrNotification.startAnimation(anim);
        lnrNotification.setVisibility(View.GONE);
    }

    /**
     * Draws the toolbar for the feed type in Webservice.post_type: "c" shows the stored college
     * name and logo, and any other value shows the university name and icon.
     */
    private void setToolbar() {
        if (Webservice.post_type.equals("c")) {
            tvCname.setText(loginPreference.getCollege_name());
            Picasso.with(activity)
                    .load(loginPreference.getCollege_logo())
                    .fade(100)
                    .placeholder(R.drawable.ic_sdp)
                    .error(R.drawable.ic_sdp)
                    .into(ivSwipe);
        } else {
            ivSwipe.setImageResource(R.drawable.ic_suv);
            tvCname.setText(getResources().getString(R.string.saurashtra_university));
        }
        // Blinks the logo between 70% and full opacity. REVERSE with INFINITE repeat plays each
        // 1000 ms pass forward then back, with no end.
        Animation anim = new AlphaAnimation(0.7f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        ivSwipe.startAnimation(anim);


    }

    /**
     * Asks before logging out in a non-cancelable dialog, so only its buttons close it. OK clears
     * the stored login, starts the login screen and finishes this activity, so back does not
     * return here.
     */
    @SuppressLint("SetTextI18n")
    private void confirmDialogLogout() {
        final Dialog dialogBuilder = new Dialog(activity);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_exit, null);
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(dialogView);

        TextView tvCancel = dialogView.findViewById(R.id.tvDialogCancel);
        TextView tvOk = dialogView.findViewById(R.id.tvDialogok);
        final ImageView ivClose = dialogView.findViewById(R.id.ivDialogClose);
        final TextView tvMessage = dialogView.findViewById(R.id.tvDialogMessage);

        tvMessage.setText(getResources().getString(R.string.logout_msg));
        ivClose.setVisibility(View.GONE);


        dialogBuilder.setCancelable(false);

        dialogBuilder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialogBuilder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialogBuilder.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
                loginPreference.clear();
                Intent i = new Intent(activity, LoginSDPActivity.class);
                startActivity(i);
                activity.finish();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogBuilder.cancel();

            }
        });


    }

    /**
     * The fragment order fixes the page indices that the rest of this class casts against: 0
     * HomeFragment, 1 CollagePostFragment, 2 YourTubeFragment, 3 StudytubeFragment, 4
     * EventFragment, 5 FeedBackFragment, 6 StudentAllFragment. Reordering these lines breaks every
     * getItem cast.
     */
    private void addTabs(ViewPager viewPager) {
        frag_adapter = new ViewPagerAdapter(getSupportFragmentManager());
        frag_adapter.addFrag(new HomeFragment(), "University Post");
        frag_adapter.addFrag(new CollagePostFragment(), "College Post");
        frag_adapter.addFrag(new YourTubeFragment(), "Video");
        frag_adapter.addFrag(new StudytubeFragment(), "StudyTube");
        frag_adapter.addFrag(new EventFragment(), "Event");
        frag_adapter.addFrag(new FeedBackFragment(), "Feedback");
        frag_adapter.addFrag(new StudentAllFragment(), "Student Wall");
        viewPager.setAdapter(frag_adapter);
    }

    /**
     * Called by YourTubeFragment to open the category panel. open_dialog is set first so a back
     * press during loading closes the panel, and the panel is shown before AsyncCatList fills it.
     * Offline it stays open and empty with a toast. The fragment is handed on to
     * CategoryAdapterVideo.
     */
    public void DisplayCategory(YourTubeFragment fragment) {
        Webservice.open_dialog = 1;
        // Grows the panel vertically from its bottom edge (Y scale 0 to 1, pivot at the
        // bottom-right corner) over 300 ms. The matching close animations run Y 1 to 0 about the
        // same pivot.
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        cvcategory.startAnimation(anim);
        vco = 0;
        cvcategory.setVisibility(View.VISIBLE);
        if (detector.isConnectingToInternet()) {
            new AsyncCatList(fragment).execute();
        } else {
            Toast.makeText(activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackEvent();
    }

    /**
     * Closes at most one thing per press, in this order: the notification panel, the feedback
     * popup, the category panel, then a like or comment panel tracked by Webservice.open_dialog.
     * With nothing open, any page but the first goes back to page 0, and page 0 shows the exit
     * dialog when HomeFragment.getCurrentItem returns true.
     */
    private void handleBackEvent() {
        if (lnrNotification.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            lnrNotification.startAnimation(anim);
            lnrNotification.setVisibility(View.GONE);
        } else if (lnrAddFeedback.getVisibility() == View.VISIBLE) {
            closeFeedbackPopup();
        } else if (cvcategory.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            cvcategory.startAnimation(anim);
            cvcategory.setVisibility(View.GONE);
            commentPending = 0;
            Webservice.open_dialog = 0;
        } else if (viewPager.getCurrentItem() == 0) {
            if (Webservice.open_dialog == 1) {
                closeCatDialog();
            } else if (((HomeFragment) frag_adapter.getItem(0)).getCurrentItem()) {
                openExitDialog();
            }
        } else {
            if (Webservice.open_dialog == 1) {
                // On page 1 the flag alone is not enough: closeCatDialog runs only when a comment
                // or like panel is actually visible, otherwise the press does nothing.
                if (viewPager.getCurrentItem() == 1) {
                    if (cvComment.getVisibility() == View.VISIBLE) {
                        closeCatDialog();
                    } else if (cvLike.getVisibility() == View.VISIBLE) {
                        closeCatDialog();
                    }
                } else if (viewPager.getCurrentItem() == 2) {
                    closeCatDialog();
                } else if (viewPager.getCurrentItem() == 3) {
                    closeCatDialog();
                } else if (viewPager.getCurrentItem() == 4) {

                    ((EventFragment) frag_adapter.getItem(4)).closeCatDialog();

                } else if (viewPager.getCurrentItem() == 5 || viewPager.getCurrentItem() == 6) {
                    closeCatDialog();
                }
            } else {
                // Worked path: on the Video page with nothing open, one press moves to page 0, and
                // a second press shows the exit dialog if HomeFragment returns true.
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Binds the freshly loaded notifications and opens the panel, expanding it horizontally from
     * its right edge. The stored count is reset to "0" and the badge hidden, because the user is
     * now looking at the list.
     */
    private void updateData() {
        notiPreference.setNotification("0");
        tvNoti.setVisibility(View.GONE);
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        lnrNotification.startAnimation(anim);
        lnrNotification.setVisibility(View.VISIBLE);
        adapter = new NotificationAdapter(activity, sdpList);
        rvData.setAdapter(adapter);
    }

    /**
     * Confirmation before leaving the app. OK calls finishAffinity, which finishes this activity
     * and the ones below it in the task with the same affinity.
     */
    private void openExitDialog() {
        final Dialog dialogBuilder = new Dialog(activity);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_exit, null);
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(dialogView);

        TextView tvCancel = dialogView.findViewById(R.id.tvDialogCancel);
        TextView tvOk = dialogView.findViewById(R.id.tvDialogok);
        ImageView ivClose = dialogView.findViewById(R.id.ivDialogClose);
        TextView tvMessage = dialogView.findViewById(R.id.tvDialogMessage);
        TextView tvTitle = dialogView.findViewById(R.id.tvDialogTitle);
        ImageView ivImage = dialogView.findViewById(R.id.ivDialogImage);

        tvTitle.setText(getResources().getString(R.string.exit));
        tvMessage.setText(getResources().getString(R.string.are_you_sure_you_want_to_exit_from_app));
        ivImage.setImageDrawable(getResources().getDrawable(R.drawable.question_mark));
        ivClose.setVisibility(View.GONE);


        dialogBuilder.setCancelable(false);

        dialogBuilder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialogBuilder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialogBuilder.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
                ActivityCompat.finishAffinity(AllMainActivity.this);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
            }
        });
    }

    /**
     * Shows the near-me welcome layout in an alert dialog that closes when its welcome text is
     * tapped.
     */
    private void openNearMeDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = AllMainActivity.this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_nearme_module, null);
        dialogBuilder.setView(dialogView);
        TextView tvWelcome = dialogView.findViewById(R.id.tvWelcome);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Extracts a video id from a link. Short youtu.be links return everything after the last
     * slash, so a path ending in /abc123 gives abc123. Other links go through the lookbehind
     * pattern, which takes the text after watch?v=, /videos/ or embed/ up to the first #, & or ?,
     * so watch?v=abc123&t=5 gives abc123. A link matching neither returns null.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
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
     * Routes a tapped notification by its action extra: post, video and event load the item into
     * their page, and channel opens the live player. The notification panel is hidden first so the
     * page underneath is what the user sees.
     */
    public void notificationRedirection(Intent i) {
        lnrNotification.setVisibility(View.GONE);
        if (i.getStringExtra("action").equals("post")) {
            Webservice.global_search = 1;
            // A post notification can belong to either feed, so the post type comes from the
            // "type" extra and the toolbar is redrawn before loading. A college post ("c") loads
            // in the College Post tab, any other in the University Post tab.
            Webservice.post_type = i.getStringExtra("type");
            int tab = Webservice.post_type.equals("c") ? 1 : 0;
            if (viewPager.getCurrentItem() != tab)
                viewPager.setCurrentItem(tab);
            // setToolbar runs after post_type changes, so the toolbar matches the feed that will
            // show the item.
            setToolbar();
            if (tab == 1)
                ((CollagePostFragment) frag_adapter.getItem(1)).loadSearchData(i.getStringExtra("id"));
            else
                ((HomeFragment) frag_adapter.getItem(0)).loadSearchData(i.getStringExtra("id"));
        } else if (i.getStringExtra("action").equals("video")) {
            // global_search is set before loadSearchData, and the page is switched first, so the
            // item loads into the page that is on screen.
            Webservice.global_search = 1;
            if (viewPager.getCurrentItem() != 2)
                viewPager.setCurrentItem(2);
            ((YourTubeFragment) frag_adapter.getItem(2)).loadSearchData(i.getStringExtra("id"));
        } else if (i.getStringExtra("action").equals("channel")) {
            Intent intent = new Intent(activity, YoutubeLiveActivity.class);
            // Channel notifications carry a link in their id extra, converted here to a video id.
            // A link the parser does not recognise puts null into the video_id extra.
            intent.putExtra("video_id", getYoutubeVideoIdFromUrl(i.getStringExtra("id")));
            intent.putExtra("VTitle", i.getStringExtra("title"));
            startActivity(intent);
        } else if (i.getStringExtra("action").equals("event")) {
            Webservice.global_search = 1;
            if (viewPager.getCurrentItem() != 4)
                viewPager.setCurrentItem(4);
            ((EventFragment) frag_adapter.getItem(4)).loadSearchData(i.getStringExtra("id"));
        }
    }

    /**
     * Request 1 returns from SearchActivity with the same action, type, id and title extras a
     * notification carries, and is routed the same way as notificationRedirection. Request 2
     * returns from ProfileActivity and refreshes the drawer header from the updated preferences.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == activity.RESULT_OK) {
            if (data.getStringExtra("action").equals("post")) {
                Webservice.global_search = 1;
                Webservice.post_type = data.getStringExtra("type");
                // A type of "c" opens page 1, College Post; any other value opens page 0,
                // University Post.
                int tab = Webservice.post_type.equals("c") ? 1 : 0;
                if (viewPager.getCurrentItem() != tab)
                    viewPager.setCurrentItem(tab);
                setToolbar();
                if (tab == 1)
                    ((CollagePostFragment) frag_adapter.getItem(1)).loadSearchData(data.getStringExtra("id"));
                else
                    ((HomeFragment) frag_adapter.getItem(0)).loadSearchData(data.getStringExtra("id"));
            } else if (data.getStringExtra("action").equals("video")) {
                Webservice.global_search = 1;
                if (viewPager.getCurrentItem() != 2)
                    viewPager.setCurrentItem(2);
                ((YourTubeFragment) frag_adapter.getItem(2)).loadSearchData(data.getStringExtra("id"));
            } else if (data.getStringExtra("action").equals("channel")) {
                Intent intent = new Intent(activity, YoutubeLiveActivity.class);
                intent.putExtra("video_id", getYoutubeVideoIdFromUrl(data.getStringExtra("id")));
                intent.putExtra("VTitle", data.getStringExtra("title"));
                startActivity(intent);
            } else if (data.getStringExtra("action").equals("event")) {
                Webservice.global_search = 1;
                if (viewPager.getCurrentItem() != 4)
                    viewPager.setCurrentItem(4);
                ((EventFragment) frag_adapter.getItem(4)).loadSearchData(data.getStringExtra("id"));
            }
        } else if (requestCode == 2 && resultCode == activity.RESULT_OK) {
            tvName.setText(loginPreference.getFull_name());
            tvCity.setText(loginPreference.getMobile());
            if (loginPreference.getImage() != null && loginPreference.getImage().length() > 0) {
                Picasso.with(activity)
                        .load(loginPreference.getImage())
                        .fade(100)
                        .placeholder(R.drawable.default_user)
                        .error(R.drawable.default_user)
                        .into(ivProfile);
            } else {
                // Without a stored image, the default avatar is loaded explicitly so it replaces a
                // photo shown before the profile change.
                Picasso.with(activity)
                        .load(R.drawable.default_user)
                        .fade(100)
                        .into(ivProfile);
            }
        }
    }

    public void setBadge() {
    }

    /**
     * Hides the soft keyboard using the focused view's window token. With nothing focused, a new
     * unattached View is used so the call still has a view to take a token from.
     */
    public void hideKeyboardFrom(Context context) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Public close used by the back handler and by fragments. It clears Webservice.open_dialog and
     * hides the keyboard, then closes only the first visible panel in the order like, comment,
     * category.
     */
    public void closeCatDialog() {
        Webservice.open_dialog = 0;
        hideKeyboardFrom(activity);
        if (cvLike.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            cvLike.startAnimation(anim);
            cvLike.setVisibility(View.GONE);
        } else if (cvComment.getVisibility() == View.VISIBLE) {
            commentPending = 0;
            ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            // Closing the comment panel wipes the typed text and any error, so the next post's
            // panel starts blank.
            etComment.setError(null);
            etComment.setText("");
            cvComment.startAnimation(anim);
            cvComment.setVisibility(View.GONE);
        } else if (cvcategory.getVisibility() == View.VISIBLE) {
            ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            cvcategory.startAnimation(anim);
            cvcategory.setVisibility(View.GONE);
            commentPending = 0;
        }
    }

    //------------------ Like and Comment ------------------//

    private void initLikeComment() {
        // Finds the like and comment panel views and must run before setLikeComment, which
        // attaches listeners to them. postUserAdapter is still null here; updateData2 or
        // updateData2_student bind a real adapter, and the comment list gets one from updateData3.
        rvPostLike = findViewById(R.id.rvPostLike);
        rvPostComment = findViewById(R.id.rvPostComment);
        cvLike = findViewById(R.id.cvLike);
        cvComment = findViewById(R.id.cvComment);
        ivCloseLike = findViewById(R.id.ivCloseLike);
        ivCloseComment = findViewById(R.id.ivCloseComment);
        ivSend = findViewById(R.id.ivSend);
        etComment = findViewById(R.id.etComment);
        ivUserProfile = findViewById(R.id.ivUserProfile);

        linearLayoutManager2 = new LinearLayoutManager(activity);
        linearLayoutManager1 = new LinearLayoutManager(activity);
        rvPostLike.setLayoutManager(linearLayoutManager1);
        rvPostLike.setAdapter(postUserAdapter);
        rvPostLike.setFocusable(false);

        rvPostComment.setLayoutManager(linearLayoutManager2);
        rvPostComment.setFocusable(false);

    }

    private void setLikeComment() {
        // Both close icons go through onBackPressed, so the same ordered close logic and the
        // open_dialog reset apply as for the back key.
        ivCloseLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivCloseComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The empty click listeners make both panels clickable, so taps inside them are consumed
        // instead of reaching the feed underneath.
        cvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim turns whitespace-only input into an empty string, which shows the field
                // error instead of sending.
                String comment = etComment.getText().toString().trim();
                if (!comment.isEmpty()) {
                    if (detector.isConnectingToInternet()) {
                        // The comment goes to the fragment of the current tab, with the post or
                        // video id and position stored by the last panel that was opened. On tabs
                        // 3 to 5 nothing is sent.
                        if (viewPager.getCurrentItem() == 0) {
                            // Only page 0 marks the send as pending, so only there does the
                            // following updateData3 skip the open animation.
                            commentPending = 1;
                            ((HomeFragment) frag_adapter.getItem(0)).insertComment(cid, comment, poss);
                        } else if (viewPager.getCurrentItem() == 1) {
                            ((CollagePostFragment) frag_adapter.getItem(1)).insertComment(cid, comment, poss);
                        } else if (viewPager.getCurrentItem() == 2) {
                            ((YourTubeFragment) frag_adapter.getItem(2)).insertComment(video_id, comment, video_pos);
                        } else if (viewPager.getCurrentItem() == 6) {
                            ((StudentAllFragment) frag_adapter.getItem(6)).insertComment(s_cid, comment, s_poss);
                        }
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                } else {
                    etComment.setError(getResources().getString(R.string.enter_comment));
                }
            }
        });
    }

    /**
     * Loads who liked a post and, on success, opens the like panel through displayGoingInterested
     * and updateData2.
     */
    public void filterData(String id) {
        if (detector.isConnectingToInternet()) {
            new displayGoingInterested().execute(id);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Category choice from the Video page: the category panel is closed first, then the id and
     * type go to YourTubeFragment on page 2.
     */
    public void filterData(String video_id, String type) {
        closeCatDialog();
        Log.e("Video Id===", video_id);
        ((YourTubeFragment) frag_adapter.getItem(2)).filterData(video_id, type);
    }

    /**
     * Student-wall likes use the student service and also send the logged-in user's id, read fresh
     * from LoginPreference.
     */
    public void filterData1(String id) {
        user_id = loginPreference.getId();
        if (detector.isConnectingToInternet()) {
            new displayStudentlike().execute(id, user_id);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Stores the post id, position string and list position before loading, so ivSend,
     * updateDeletedComment and updateEditedComment can later tell the fragment which post changed.
     * They are stored even when offline, replacing the previous post's values.
     */
    public void filterDataCommnet(String cid, String poss, int post_pos) {
        this.cid = cid;
        this.poss = poss;
        this.post_pos = post_pos;
        this.post_id = cid;
        if (detector.isConnectingToInternet()) {
            new displayGoingCommnent().execute(cid);
        } else {
            new InternetDialog(activity).internetConnection();
        }

    }

    /**
     * Student-wall version of filterDataCommnet, storing into the s_ and stu_ fields and asking
     * the student service with the user's id.
     */
    public void studentfilterDataCommnet(String cid, String poss, int post_pos) {
        this.s_cid = cid;
        this.s_poss = poss;
        this.stu_post_pos = post_pos;
        this.stu_post_id = cid;
        user_id = loginPreference.getId();
        if (detector.isConnectingToInternet()) {
            new StudentdisplayGoingCommnent().execute(cid, user_id);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Unlike the post variants, the video id and position are stored only when online; offline,
     * the previous video's values remain.
     */
    public void displayVideoComment(String video_id, int video_pos) {
        if (detector.isConnectingToInternet()) {
            this.video_id = video_id;
            this.video_pos = video_pos;
            new displayVideoCommnent().execute(video_id);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Opens the like panel over EventUserList with PostUserAdapter. open_dialog is set so the back
     * key closes the panel.
     */
    private void updateData2() {
        Webservice.open_dialog = 1;
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        cvLike.startAnimation(anim);
        vco = 0;
        cvLike.setVisibility(View.VISIBLE);
        postUserAdapter = new PostUserAdapter(activity, EventUserList);
        rvPostLike.setAdapter(postUserAdapter);
    }

    /**
     * Same as updateData2 but binds PostStudentAdapter for student-wall likes, and vco is not
     * touched.
     */
    private void updateData2_student() {
        Webservice.open_dialog = 1;
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        cvLike.startAnimation(anim);
        cvLike.setVisibility(View.VISIBLE);
        postStudentAdapter = new PostStudentAdapter(activity, EventUserList);
        rvPostLike.setAdapter(postStudentAdapter);
    }

    /**
     * Opens the comment panel for the current page and binds sdpComment with the adapter that page
     * needs: post comments on pages 0 and 1, video comments on 2, student comments on 6. On pages
     * 3 to 5 the list is loaded but nothing is shown.
     */
    private void updateData3() {
        // NO_CACHE makes Picasso skip its disk cache and fetch over the network, so a profile
        // photo changed since the last load shows up.
        if (loginPreference.getImage() != null && loginPreference.getImage().length() > 0)
            Picasso.with(activity)
                    .load(loginPreference.getImage())
                    .fade(100)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(ivUserProfile);
        if (viewPager.getCurrentItem() == 0) {
            // With commentPending at 1 the panel is already open after a send, so only the list is
            // replaced; the flag is cleared either way.
            if (commentPending == 0) {
                Webservice.open_dialog = 1;
                ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
                anim.setDuration(300);
                cvComment.startAnimation(anim);
                vco = 0;
                cvComment.setVisibility(View.VISIBLE);
            }
            commentPending = 0;
            commentUserAdapter = new CommentUserAdapter(activity, sdpComment, loginPreference.getId(), "s");
            rvPostComment.setAdapter(commentUserAdapter);

        } else if (viewPager.getCurrentItem() == 1) {
            Webservice.open_dialog = 1;
            ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            cvComment.startAnimation(anim);
            cvComment.setVisibility(View.VISIBLE);
            commentUserAdapter = new CommentUserAdapter(activity, sdpComment, loginPreference.getId(), "s");
            rvPostComment.setAdapter(commentUserAdapter);
        } else if (viewPager.getCurrentItem() == 2) {
            Webservice.open_dialog = 1;
            ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            cvComment.startAnimation(anim);
            cvComment.setVisibility(View.VISIBLE);
            videoCommentAdapter = new VideoCommentAdapter(activity, sdpComment, loginPreference.getId(), "s");
            rvPostComment.setAdapter(videoCommentAdapter);
        } else if (viewPager.getCurrentItem() == 6) {
            Webservice.open_dialog = 1;
            ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            cvComment.startAnimation(anim);
            cvComment.setVisibility(View.VISIBLE);
            videoCommentStudenuAdapter = new VideoCommentStudenuAdapter(activity, sdpComment, "s", loginPreference.getId());
            rvPostComment.setAdapter(videoCommentStudenuAdapter);
        }
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     * checkVersion compares it with each version in its reply.
     */
    private String appVersion() {
        String vCode = "";
        try {
            vCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vCode;
    }

    /**
     * Called after a comment is removed from sdpComment. It passes the stored post id, position
     * and comment id to the current page's fragment, and when the list has become empty it binds a
     * fresh adapter to it.
     */
    public void updateDeletedComment(String id) {
        if (viewPager.getCurrentItem() == 0) {
            if (sdpComment.size() <= 0) {
                commentUserAdapter = new CommentUserAdapter(activity, sdpComment, loginPreference.getId(), "s");
                rvPostComment.setAdapter(commentUserAdapter);
            }
            ((HomeFragment) frag_adapter.getItem(0)).updateDeleteComment(post_id, post_pos, id);
        }
        if (viewPager.getCurrentItem() == 1) {
            if (sdpComment.size() <= 0) {
                commentUserAdapter = new CommentUserAdapter(activity, sdpComment, loginPreference.getId(), "s");
                rvPostComment.setAdapter(commentUserAdapter);
            }
            ((CollagePostFragment) frag_adapter.getItem(1)).updateDeleteComment(post_id, post_pos, id);
        } else if (viewPager.getCurrentItem() == 2) {
            // The video fragment receives only the video id and position, not the comment id.
            if (sdpComment.size() <= 0) {
                videoCommentAdapter = new VideoCommentAdapter(activity, sdpComment, loginPreference.getId(), "s");
                rvPostComment.setAdapter(videoCommentAdapter);
            }
            ((YourTubeFragment) frag_adapter.getItem(2)).updateDeleteComment(video_id, video_pos);
        } else if (viewPager.getCurrentItem() == 6) {
            ((StudentAllFragment) frag_adapter.getItem(6)).updateDeleteComment(stu_post_id, stu_post_pos, id);
        }
    }

    /**
     * Tabs 0, 1 and the student wall (6) forward edited comments to their fragment. On other tabs
     * the edit is not passed on.
     */
    public void updateEditedComment(String id, String comment) {
        if (viewPager.getCurrentItem() == 0) {
            ((HomeFragment) frag_adapter.getItem(0)).updateEditedComment(post_id, post_pos, id, comment);
        } else if (viewPager.getCurrentItem() == 1) {
            ((CollagePostFragment) frag_adapter.getItem(1)).updateEditedComment(post_id, post_pos, id, comment);
        } else if (viewPager.getCurrentItem() == 6) {
            ((StudentAllFragment) frag_adapter.getItem(6)).updateEditedComment(stu_post_id, stu_post_pos, id, comment);
        }

    }

    /**
     * Non-cancelable update prompt with its cancel button hidden, so OK is the only way out. OK
     * opens the store app's page for this package, and falls back to the web store page when no
     * activity handles the store URI (ActivityNotFoundException).
     */
    protected void confirmDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_file_confirmation_dialog, null);
        builder.setView(dialogView);
        TextView tvMsg = dialogView.findViewById(R.id.tvMsg);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);

        tvCancel.setVisibility(View.GONE);
        tvMsg.setText(msg);

        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.cancel();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }


    /**
     * Loads the video categories for the panel opened by DisplayCategory and binds them together
     * with the fragment that asked.
     */
    private class AsyncCatList extends AsyncTask<String, String, String> {
        YourTubeFragment fragment;

        public AsyncCatList(YourTubeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Same request pattern as the other tasks: a SOAP 1.1 envelope with dotNet set for a
            // .NET-style service, the token as a property, and the reply read as a SoapPrimitive.
            // Network or parse failures are only printed, the response stays null and null is
            // returned. The transport is reset and disconnected in every case.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoCategory);
            request.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.displayVideoCategory, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null result (the call failed) and [] are both treated as nothing to show, so the
            // panel keeps whatever it showed before.
            if (s != null && !s.equals("[]")) {
                Log.e("Video Category==", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        if (catList.size() > 0)
                            catList.clear();
                        // An All Video entry with id "0" heads every successful list, so a reply
                        // with three categories gives four rows.
                        catList.add(new VideoCatBean("0", "All Video"));
                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoCatBean cat;
                        for (int i = 0; i < result.length(); i++) {
                            cat = new VideoCatBean();
                            cat = gson.fromJson(result.get(i).toString(), VideoCatBean.class);
                            catList.add(cat);
                        }

                        rvcategory.setLayoutManager(new LinearLayoutManager(activity));
                        categoryAdapterVideo = new CategoryAdapterVideo(activity, catList, fragment);
                        rvcategory.setAdapter(categoryAdapterVideo);
                    } else {
                        // Any other Success value clears the list and binds it empty, leaving the
                        // panel open with no rows and no message.
                        if (catList.size() > 0) {
                            catList.clear();
                        }
                        rvcategory.setLayoutManager(new LinearLayoutManager(activity));
                        categoryAdapterVideo = new CategoryAdapterVideo(activity, catList, fragment);
                        rvcategory.setAdapter(categoryAdapterVideo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Loads the comments of one video, sending the user's id along, and opens the comment panel
     * through updateData3.
     */
    private class displayVideoCommnent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("video_id", strings[0]);
            request.addProperty("user_id", loginPreference.getId());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.displayVideoComment, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or [] reply, or a Success other than 1, shows a message and leaves the
            // comment panel as it was.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        if (sdpComment.size() > 0)
                            sdpComment.clear();

                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        CommentBean comment;

                        for (int i = 0; i < result.length(); i++) {
                            comment = new CommentBean();
                            comment = gson.fromJson(result.get(i).toString(), CommentBean.class);
                            sdpComment.add(comment);
                        }
                        updateData3();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Loads a student-wall post's comments from the student service URL, with the post id and user
     * id passed to execute.
     */
    private class StudentdisplayGoingCommnent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentDisplayComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", strings[0]);
            request.addProperty("user_id", strings[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.STUDENTURL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.studentDisplayComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null && !s.equals("[]")) {
                try {
                    // Unlike the other comment loaders, the list is cleared before Success is
                    // checked, and updateData3 runs in both cases, so a failed reply shows its
                    // message and still opens an empty panel.
                    if (sdpComment.size() > 0)
                        sdpComment.clear();
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {

                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        CommentBean comment;
                        for (int i = 0; i < result.length(); i++) {
                            comment = new CommentBean();
                            comment = gson.fromJson(result.get(i).toString(), CommentBean.class);
                            sdpComment.add(comment);
                        }
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                    updateData3();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

       /**
        * Loads the comments of a University or College post. onPostExecute refills sdpComment and
        * hands off to updateData3, which picks the panel for the current page.
        */
       private class displayGoingCommnent extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayPostComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", strings[0]);
            request.addProperty("user_id", loginPreference.getId());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.dislpayPostComment, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        if (sdpComment.size() > 0)
                            sdpComment.clear();

                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        CommentBean comment;
                        for (int i = 0; i < result.length(); i++) {
                            comment = new CommentBean();
                            comment = gson.fromJson(result.get(i).toString(), CommentBean.class);
                            sdpComment.add(comment);
                        }
                        updateData3();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Student-wall like list from the student service, shown with updateData2_student.
     */
    private class displayStudentlike extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentDisplayLike);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", strings[0]);
            request.addProperty("user_id", strings[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.STUDENTURL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.studentDisplayLike, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null && !s.equals("[]")) {
                Log.e("dispaly std like--", "--" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        if (EventUserList.size() > 0)
                            EventUserList.clear();

                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        EventUser sett;

                        for (int i = 0; i < result.length(); i++) {
                            sett = new EventUser();
                            sett = gson.fromJson(result.get(i).toString(), EventUser.class);
                            EventUserList.add(sett);
                        }
                        updateData2_student();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Like list for a University or College post; the request carries only the token and the post
     * id.
     */
    private class displayGoingInterested extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.dislpayPostLike);
            request.addProperty("token", Webservice.Token);
            request.addProperty("post_id", strings[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.dislpayPostLike, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        if (EventUserList.size() > 0)
                            EventUserList.clear();

                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        EventUser sett;

                        for (int i = 0; i < result.length(); i++) {
                            sett = new EventUser();
                            sett = gson.fromJson(result.get(i).toString(), EventUser.class);
                            EventUserList.add(sett);
                        }
                        updateData2();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Version check through the service instead of the store page. Each result carries a version,
     * and any entry whose ver differs from appVersion shows the update prompt.
     */
    private class checkVersion extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The thread policy is set on this worker thread and permits every operation there.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.sel_app_version);
            request.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.sel_app_version, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        Gson gson = new Gson();
                        JSONArray array = jsonObject.getJSONArray("result");
                        UserBean ub = new UserBean();

                        // One prompt per mismatching entry: a reply holding two versions that both
                        // differ from the installed one opens two dialogs.
                        for (int i = 0; array.length() > i; i++) {
                            ub = gson.fromJson(array.get(i).toString(), UserBean.class);
                            if (!appVersion().equals(ub.getVer())) {
                                confirmDialog("App new version available! Update app.");
                            }
                        }
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches notifications for the stored college id and, on success, opens the panel with them.
     */
    private class displayNotification extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayNotification);
            request.addProperty("token", Webservice.Token);
            request.addProperty("college_id", loginPreference.getCollege_id());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.displayNotification, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        if (sdpList.size() > 0)
                            sdpList.clear();

                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        NotifiBean noti;

                        for (int i = 0; i < result.length(); i++) {
                            noti = new NotifiBean();
                            noti = gson.fromJson(result.get(i).toString(), NotifiBean.class);
                            sdpList.add(noti);
                        }
                        // updateData both opens the panel and clears the unread count. A Success
                        // other than 1 shows the no-more-notifications message instead.
                        updateData();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "NO more notification");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }


    /**
     * Keeps fragments and titles in two parallel lists filled by addFrag, so index i in one
     * matches index i in the other. getItem returns the stored instance rather than creating one,
     * which is what lets this activity cast frag_adapter.getItem(n) to call into a page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Opens the feedback popup with the given title and rebinds the teacher suggestions from
     * employeeList. Only titles containing "add" clear the teacher field, so an edit keeps the
     * name editFeedback filled in.
     */
    private void setFeedback(String title) {
        if (title.toLowerCase().contains("add"))
            actTeacher.setText("");
        tvFPopupTitle.setText(title);
        openFeedbackPopup();
        employeeSuggAdapter = new EmployeeSuggAdapter(activity, android.R.layout.simple_spinner_item, employeeList);
        actTeacher.setAdapter(employeeSuggAdapter);
    }

    /**
     * Hides the fab while the popup is open and grows the popup upward from its bottom edge.
     */
    private void openFeedbackPopup() {
        fbCategory.setVisibility(View.GONE);
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        lnrAddFeedback.startAnimation(anim);
        lnrAddFeedback.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks the popup and restores the fab. emp_id and the text are cleared only when the
     * animation ends, so the content stays visible while the popup shrinks.
     */
    private void closeFeedbackPopup() {
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        lnrAddFeedback.startAnimation(anim);
        lnrAddFeedback.setVisibility(View.GONE);
        fbCategory.setVisibility(View.VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                emp_id = "";
                etFeedback.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called with a feedback row to edit. It stores the row's teacher id and feedback id first,
     * because the update request reads emp_id and feedback_id, then fills the form. The title
     * "Edit " contains no "add", which sends the next submit to updateFeedback.
     */
    @SuppressLint("SetTextI18n")
    public void editFeedback(FeedBackBean fbBean) {
        Log.e(TAG, "editFeedback: ");
        emp_id = fbBean.getEmp_id();
        feedback_id = fbBean.getF_id();

        actTeacher.setText(fbBean.getName());
        etFeedback.setText(fbBean.getFeedback());
        tvAddFeedback.setText("UPDATE FEEDBACK");

        if (employeeList != null && employeeList.size() != 0)
            setFeedback("Edit ");
        else {
            if (detector.isConnectingToInternet()) {
                new displayEmployee("Edit Feedback").execute();
            } else {
                new InternetDialog(activity).internetConnection();
            }
        }
    }

    /**
     * Reads the version shown on the app's store page by fetching its HTML with Jsoup, with a
     * 30000 ms timeout, then compares it with currentVersion.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            Log.e(TAG, "doInBackground: new code");
            String newVersion = null;
            try {
                Document document = Jsoup
                        .connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("https://www.google.com")
                        .get();
                if (document != null) {
                    // Finds the elements whose own text contains Current Version and takes the
                    // text of their siblings. The loop overwrites newVersion, so the last sibling
                    // of the last match wins, and with no match the result stays null and no
                    // dialog appears.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    if (element != null) {
                        for (Element ele : element) {
                            if (ele.siblingElements() != null) {
                                Elements sibElement = ele.siblingElements();

                                for (Element ele1 : sibElement) {
                                    newVersion = ele1.text();
                                }

                            }
                        }
                    }
                }

            } catch (
                    IOException e) {
                e.printStackTrace();
            }
            Log.e("NEW Version", "doInBackground: " + newVersion);
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Only equality is checked, so any difference prompts: an installed 2.1 against a
                // listed 2.0 also shows the dialog.
                if (!currentVersion.equals(onlineVersion)) {
                    confirmDialog("App new version available! Update app.");
                }
            }

            Log.d("update", "Current version " + currentVersion + " playstore version " + onlineVersion);
        }
    }

    /**
     * Loads the college's teachers with type "c" while showing the progress dialog. On success it
     * refills employeeList and opens the popup with the title given to the constructor; any other
     * reply only hides the progress dialog.
     */
    private class displayEmployee extends AsyncTask<String, String, String> {

        String title;

        public displayEmployee(String title) {
            this.title = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog.showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayEmployee);
            request.addProperty("token", Webservice.Token);
            request.addProperty("college_id", loginPreference.getCollege_id());
            request.addProperty("type", "c");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.displayEmployee, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress dialog is hidden before the reply is checked, so it also closes when
            // the call fails.
            progressdialog.hideDialog();
            if (s != null && !s.equals("[]")) {
                Log.e(TAG, "--" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {

                        JSONArray result = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        EmployeeBean employeeBean = new EmployeeBean();

                        if (employeeList.size() > 0)
                            employeeList.clear();

                        for (int i = 0; result.length() > i; i++) {
                            employeeBean = gson.fromJson(result.get(i).toString(), EmployeeBean.class);
                            employeeList.add(employeeBean);
                        }
                        setFeedback(title);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            super.onPostExecute(s);
        }
    }

    /**
     * Submits new feedback: the text from execute, emp_id from the form, the user as creator and
     * the stored college id. On success the Feedback page (index 5) reloads its list, and
     * onBackPressed closes the popup through handleBackEvent.
     */
    public class addFeedback extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.INSERT_FEEDBACK);
            request.addProperty("token", Webservice.Token);
            request.addProperty("feedback", params[0]);
            // emp_id is empty when no teacher was picked, and the request is sent with it as it
            // is.
            request.addProperty("emp_id", emp_id);
            request.addProperty("create_by", loginPreference.getId());
            request.addProperty("college_id", loginPreference.getCollege_id());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // the request carries the service token, so only the method name is logged
            Log.d(TAG, "request--" + Webservice.INSERT_FEEDBACK);

            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.INSERT_FEEDBACK, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressLint("RestrictedApi")
        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG, "result--" + s);
            progressdialog.hideDialog();
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        Toast.makeText(activity, "Feedback Added", Toast.LENGTH_SHORT).show();
                        ((FeedBackFragment) frag_adapter.getItem(5)).displayFeedbackData();
                        onBackPressed();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Feedback not added");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Feedback not added");
            }
            super.onPostExecute(s);
        }
    }

    /**
     * params[0] is feedback_id and params[1] the text, as passed by the submit click; the user is
     * sent as modifier, with emp_id from the form.
     */
    public class updateFeedback extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.UPDATE_FEEDBACK);
            request.addProperty("token", Webservice.Token);
            request.addProperty("f_id", params[0]);
            request.addProperty("feedback", params[1]);
            request.addProperty("emp_id", emp_id);
            request.addProperty("modify_by", loginPreference.getId());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.UPDATE_FEEDBACK, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressLint("RestrictedApi")
        @Override
        protected void onPostExecute(String s) {
            progressdialog.hideDialog();
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        Toast.makeText(activity, "Feedback updated", Toast.LENGTH_SHORT).show();
                        ((FeedBackFragment) frag_adapter.getItem(5)).displayFeedbackData();
                        // On success, the Feedback page reloads and the popup closes, the same way
                        // as after addFeedback.
                        onBackPressed();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Feedback not updated");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Feedback not updated");
            }

            super.onPostExecute(s);
        }
    }



}
