/*
 * Lists videos from a SOAP service, filters them by category or by search text, and lets a user
 * whose stored rights allow it add or edit YouTube links. onCreate reads the rights and starts the
 * category and first-page video requests. Each AsyncTask builds a ksoap2 request in doInBackground
 * and gets a JSON string or null; onPostExecute reads "Success" and the "result" array with Gson
 * into the shared lists and rebinds adapters. Scrolling near the end queues AsyncVideListMore,
 * which appends a page after LastId within category CLastId. Insert and update pass the
 * REFRESH_SELECT action to Webservice.updateLoader; the receiver registered in onResume for that
 * action reloads the first page.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CategoryAdapterVideoAdmin;
import com.ixdatix.adapter.CategoryVideoSpinnerAdapter;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.adapter.VideoAdapterAdmin;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.UserPreference;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * List fields, paging fields and the edit state are changed only in listeners, the receiver and
 * onPostExecute, all on the main thread; background work reads only cat_id, the login preference
 * and its own parameters.
 */
public class HomeVideosActivity extends AppCompatActivity {

    private RecyclerView rvVideos;
    /**
     * Backs videoAdapter: replaced by each first-page load and appended to by each load-more page.
     * MainList receives the same beans in the same order.
     */
    private ArrayList<VideoBean> vdList;
    private ArrayList<VideoBean> MainList;
    private Toolbar toolbar;
    private ImageView ivHome, ivSearch, icIcon, ivBack, ivLogo, ivCategory, ivClear, ivAdd;
    /**
     * lrOpen is the search bar row in the toolbar area; its visibility is toggled by ivSearch,
     * ivClear and back.
     */
    private LinearLayout LnrHome, lrOpen;
    private EditText etSearch, etTitel, etLink, etFeed;
    private LoginPreference loginPreference;
    /**
     * Categories exactly as the service returned them, shown in the category panel; spcatList
     * holds the same beans behind a leading placeholder with id "0" for the spinner.
     */
    private ArrayList<VideoCatBean> catList;
    private int viewOpenState;
    private ConnectionDetector connectionDetector;
    private AlertDialog categoryDialog;
    private RecyclerView rvCategory;
    private CategoryAdapterVideoAdmin categoryAdapterVideo;
    /**
     * cvLike is the category panel holding rvPostLike; lnrFeed is the add/edit form with the
     * spinner and the three text fields.
     */
    private LinearLayout cvLike, lnrFeed;
    private RecyclerView rvPostLike;
    private Spinner spCat;
    private ArrayList<VideoCatBean> spcatList;
    private CategoryVideoSpinnerAdapter categoryVideoSpinnerAdapter;
    /**
     * cat_id is the spinner's current category and goes out with insert and update; CLastId is the
     * category of the list on screen, passed to every load-more request so later pages stay in
     * that category.
     */
    private String categoryId, cat_id, CLastId = "0";
    private VideoAdapterAdmin videoAdapter;
    /**
     * video_id of the last bean parsed, sent as last_id so the service returns the page after it;
     * an empty result array leaves the previous value.
     */
    private String LastId;
    /**
     * setRefresh is true while a load-more request is pending. It is cleared at the end of
     * AsyncVideListMore.onPostExecute, or when the delayed request finds no connection.
     */
    private boolean setRefresh = false;
    /**
     * Size of the last load-more page, or the whole list size after a page without Success "1";
     * onLoadMore requests more only while it differs from vdList.size(), and a fresh first page
     * resets it to 0.
     */
    private int prevLoaded = 0;
    private TextView tvStudy, tvResult, tvmcq, tvhome, tvYour, tvOk, tvCancel, tvToolbarTitle, tvTitle;
    private ImageView ivhome, ivStudy, ivResult, ivmcq, ivYour, ivClose;
    private ProgressBar pvProcess;
    private SimpleDateFormat dateFormat;
    private FrameLayout frmCategory, frmCurrent;
    /**
     * e_cid and e_vid hold the category and video id of the entry opened by editDate; e_vid
     * becomes the video_id of the update request.
     */
    private String dateText, e_cid, e_vid;
    private Calendar calendar;
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    /**
     * Index into spcatList that the spinner selects when the form opens in edit mode.
     */
    int selectedPosition = 0;
    /**
     * "add" makes OK insert, "edit" makes it update; cancel and a sent update put it back to
     * "add".
     */
    private String e_status = "add";
    private LinearLayout lnrVideo, lnrBack, lnrStudy, lnrResult, lnrMExam;
    /**
     * Field initializers run in source order, so activity is already this when the ViewDialog on
     * the next field is built.
     */
    private Activity activity = this;
    private UserPreference userPreference;
    private ViewDialog progressDialog = new ViewDialog(activity);
    /**
     * Fields taken from the "~"-split rights string in initComponents; the shown code reads part1
     * and part4.
     */
    private String part1, part2, part3, part4;

    /**
     * The receiver is registered on every resume and removed in onPause. updateData then builds a
     * new adapter over the current vdList, so the list comes back with its data and a new
     * load-more listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
        updateData();
    }

    /**
     * A new receiver and filter are built on each call, and onPause unregisters the last one, so
     * calls must stay paired with onPause.
     */
    public void registerReceiver() {
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT")) {
                    // A missing "flag" extra defaults to false, so only broadcasts that carry true
                    // trigger a reload.
                    boolean cdyes = intent.getBooleanExtra("flag", false);
                    if (cdyes) {
                        if (connectionDetector.isConnectingToInternet()) {
                            if (part4.equals("true")) {
                                // Resets the category so later load-more pages use the same "0" as
                                // the first page requested on the next line.
                                CLastId = "0";
                                new AsyncVideList().execute("0");
                            } else {
                                ValildationDialog vd = new ValildationDialog(activity);
                                vd.OpenValidationDialog(context.getResources().getString(R.string.right_title),
                                        "You're not eligible to view video");
                            }
                            // The title is reset even when the rights dialog is shown instead of
                            // loading.
                            tvTitle.setText("Video");
                        } else {
                            InternetDialog id = new InternetDialog(activity);
                            id.internetConnection();
                        }
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume; without it the receiver would stay tied to a
        // paused activity.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_videos);
        // initVariables must come first because the requests started in initComponents fill its
        // lists; setListeners needs the views found in initComponents.
        initVariables();
        initComponents();
        setListeners();
    }

    private void initVariables() {
        loginPreference = new LoginPreference(activity);
        userPreference = new UserPreference(activity);
        spcatList = new ArrayList<>();
        catList = new ArrayList<>();
        vdList = new ArrayList<>();
        MainList = new ArrayList<>();
    }

    /**
     * Closes the topmost open layer first, in the order category panel, add/edit form, search bar,
     * and finishes only when none is visible.
     */
    @Override
    public void onBackPressed() {
        if (cvLike.getVisibility() == View.VISIBLE) {
            cvLike.setVisibility(View.GONE);
        } else if (lnrFeed.getVisibility() == View.VISIBLE) {
            // Scales Y from 1 to 0 over 300 ms around a pivot at the view's bottom, so the panel
            // collapses downward.
            ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
            scale.setDuration(300);
            lnrFeed.startAnimation(scale);
            lnrFeed.setVisibility(View.GONE);
        } else if (lrOpen.getVisibility() == View.VISIBLE) {
            ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
            scale.setDuration(300);
            lrOpen.startAnimation(scale);
            // Clearing the text also sends empty text to the adapter's filter through the
            // TextWatcher.
            etSearch.setText("");
            lrOpen.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
            viewOpenState = 1;
        } else {
            finish();
        }
    }

    /**
     * Fills the form with an existing entry, stores its ids, switches to the given status and
     * opens the form. It finds the spinner index whose cat_id equals e_cid and rebuilds the
     * spinner; any status except "add" then selects that index.
     */
    public void editDate(String title, String link, String feed, String e_cid, String e_vid, String status) {

        etTitel.setText(title);
        etLink.setText(link);
        etFeed.setText(feed);
        this.e_cid = e_cid;
        this.e_vid = e_vid;
        this.e_status = status;
        ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        scale.setDuration(300);
        lnrFeed.startAnimation(scale);
        viewOpenState = 0;
        lnrFeed.setVisibility(View.VISIBLE);
        VideoCatBean catBean = new VideoCatBean();
        // The loop does not stop at a match, so the last equal id wins; with no match
        // selectedPosition keeps its earlier value, which starts at 0, the placeholder.
        for (int i = 0; i < spcatList.size(); i++) {
            if (spcatList.get(i).getCat_id().equals(e_cid)) {
                selectedPosition = i;
            }
        }
        spCategory(e_status);
    }

    private void initComponents() {
        tvOk = (TextView) findViewById(R.id.tvOk);
        etTitel = (EditText) findViewById(R.id.etTitel);
        etLink = (EditText) findViewById(R.id.etLink);
        etFeed = (EditText) findViewById(R.id.etFeed);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        spCat = (Spinner) findViewById(R.id.spCat);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        rvPostLike = (RecyclerView) findViewById(R.id.rvPostLike);
        // rvPostLike is the category list inside cvLike, bound by updateData2.
        rvPostLike.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvPostLike.setItemAnimator(new DefaultItemAnimator());
        cvLike = (LinearLayout) findViewById(R.id.cvLike);
        lnrFeed = (LinearLayout) findViewById(R.id.lnrFeed);
        pvProcess = (ProgressBar) findViewById(R.id.pvProcess);
        initToolbar();
        rvVideos = (RecyclerView) findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new LinearLayoutManager(HomeVideosActivity.this, LinearLayoutManager.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());

        connectionDetector = new ConnectionDetector(activity);
        // "~"-separated rights: part1 allows adding videos, part4 allows viewing them
        String all_master = userPreference.getVideo_master();
        // The stored value needs four "~"-separated parts with a non-empty last one, because
        // String.split drops trailing empty strings; for example "true~true~true~" gives three
        // parts, and reading part[3] throws.
        String[] part = all_master.split("~");
        part1 = part[0];
        part2 = part[1];
        part3 = part[2];
        part4 = part[3];

        // The comparison is exact and case-sensitive, so only the literal "true" shows the add
        // button.
        if (part1.equals("true")) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }

        // execute() queues both tasks on AsyncTask's default serial executor, so the category
        // request finishes before the video request starts; with no connection or no view right,
        // neither runs.
        if (connectionDetector.isConnectingToInternet()) {
            if (part4.equals("true")) {
                new AsyncCatList().execute();
                new AsyncVideList().execute("0");
            } else {
                ValildationDialog vd = new ValildationDialog(activity);
                vd.OpenValidationDialog(getResources().getString(R.string.right_title),
                        "You're not eligible to view video");
            }
        } else {
            InternetDialog id = new InternetDialog(activity);
            id.internetConnection();
        }
    }

    /**
     * Looks up the toolbar controls; lrOpen is found on the activity, not the toolbar. The back
     * icon starts hidden and the category icon shown.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ivHome = (ImageView) toolbar.findViewById(R.id.ivHome);
        ivSearch = (ImageView) toolbar.findViewById(R.id.ivSearch);
        ivBack = (ImageView) toolbar.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.GONE);
        ivLogo = (ImageView) toolbar.findViewById(R.id.ivLogo);
        icIcon = (ImageView) toolbar.findViewById(R.id.icIcon);
        etSearch = (EditText) toolbar.findViewById(R.id.etSearch);
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        ivCategory = (ImageView) toolbar.findViewById(R.id.ivCategory);
        ivCategory.setVisibility(View.VISIBLE);
        ivClear = (ImageView) toolbar.findViewById(R.id.ivClear);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Video");
    }

    /**
     * Opens the category panel with a grow-from-bottom animation and binds a new
     * CategoryAdapterVideoAdmin over catList on every call; ivCategory calls it only when catList
     * is not empty.
     */
    private void updateData2() {
        ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        scale.setDuration(300);
        cvLike.startAnimation(scale);
        cvLike.setVisibility(View.VISIBLE);
        viewOpenState = 0;
        categoryAdapterVideo = new CategoryAdapterVideoAdmin(activity, catList);
        rvPostLike.setAdapter(categoryAdapterVideo);
    }

    /**
     * Both branches bind a new adapter over spcatList. A new adapter starts at position 0, the "0"
     * placeholder, which makes OK show "Select category" until a real category is picked; only the
     * edit branch moves to selectedPosition.
     */
    private void spCategory(String status) {
        if (status.equals("add")) {
            categoryVideoSpinnerAdapter = new CategoryVideoSpinnerAdapter(this, android.R.layout.simple_spinner_item, spcatList);
            categoryVideoSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCat.setAdapter(categoryVideoSpinnerAdapter);
        } else {
            categoryVideoSpinnerAdapter = new CategoryVideoSpinnerAdapter(this, android.R.layout.simple_spinner_item, spcatList);
            categoryVideoSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCat.setAdapter(categoryVideoSpinnerAdapter);
            spCat.setSelection(selectedPosition);
        }
    }

    /**
     * Clears the list and paging state, shows the chosen title, stores the category for later
     * pages, closes the category panel and loads that category's first page.
     */
    public void filterData(String value, String title) {
        vdList.clear();
        prevLoaded = 0;
        tvTitle.setText(title);
        CLastId = value;
        ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        scale.setDuration(300);
        cvLike.startAnimation(scale);
        cvLike.setVisibility(View.GONE);
        if (connectionDetector.isConnectingToInternet()) {
            new AsyncVideList().execute(value);
        } else {
            InternetDialog id = new InternetDialog(activity);
            id.internetConnection();
        }
    }

    public String getYoutubeVideoIdFromUrl(String inputUrl) {
        String vId = "0";
        // Only the short-host check ignores case; the regex below is case-sensitive.
        if (inputUrl.toLowerCase().contains("youtu.be")) {
            vId = inputUrl.substring(inputUrl.lastIndexOf("/") + 1).split("[?#&]", 2)[0];
        } else {
            // The lookbehind accepts text after "watch?v=", "/videos/" or "embed/" and stops
            // before the first #, & or ?.
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(inputUrl);
            if (matcher.find()) {
                vId = matcher.group();
            }
        }
        return vId;
    }

    private void setListeners() {
        // Hands the YouTube home page to whichever app handles ACTION_VIEW.
        ImageView ivYT = (ImageView) findViewById(R.id.ivYoutube);
        ivYT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.youtube.com"));
                startActivity(i);
            }
        });

        // Empties the form, hides it and sets the mode back to "add"; the spinner choice and the
        // stored edit ids are kept.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFeed.setText("");
                etLink.setText("");
                etTitel.setText("");
                e_status = "add";
                ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                scale.setDuration(300);
                lnrFeed.startAnimation(scale);
                lnrFeed.setVisibility(View.GONE);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_title = etTitel.getText().toString();
                String s_link = etLink.getText().toString();
                String s_feed = etFeed.getText().toString();
                String videoId = getYoutubeVideoIdFromUrl(s_link);
                if (e_status.equals("edit")) {
                    // cat_id is null until the spinner reports a selection and "0" for the
                    // placeholder; both are refused.
                    if (cat_id != null && !cat_id.equals("0")) {
                        if (!s_title.isEmpty() && !s_link.isEmpty() && (videoId.length() == 11)) {
                            if (connectionDetector.isConnectingToInternet()) {
                                // Order is title, link, feed, video id; doInBackground reads the
                                // url from index 1 and the description from index 2. The full link
                                // is sent, not the extracted id.
                                new UpdateVideList().execute(s_title, s_link, s_feed, e_vid);
                                etTitel.setText("");
                                etLink.setText("");
                                etFeed.setText("");
                                e_status = "add";
                                ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                                scale.setDuration(300);
                                lnrFeed.startAnimation(scale);
                                lnrFeed.setVisibility(View.GONE);
                            } else {
                                InternetDialog id = new InternetDialog(activity);
                                id.internetConnection();
                            }
                        } else {
                            // Title and link errors can show together; an empty link takes
                            // precedence over an invalid id.
                            if (s_title.isEmpty()) {
                                etTitel.setError(getResources().getString(R.string.enter_title));
                            }
                            if (s_link.isEmpty()) {
                                etLink.setError("Enter link");
                            } else if (videoId.length() != 11) {
                                etLink.setError("Enter valid youtube video link");
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Select category", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (cat_id != null && !cat_id.equals("0")) {
                        if (!s_title.isEmpty() && !s_link.isEmpty() && (videoId.length() == 11)) {
                            if (connectionDetector.isConnectingToInternet()) {
                                // cat_id is not passed here; InsertVideList reads the field when
                                // its background work runs.
                                new InsertVideList().execute(s_title, s_link, s_feed);
                                etTitel.setText("");
                                etLink.setText("");
                                etFeed.setText("");
                                ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                                scale.setDuration(300);
                                lnrFeed.startAnimation(scale);
                                lnrFeed.setVisibility(View.GONE);
                            } else {
                                InternetDialog id = new InternetDialog(activity);
                                id.internetConnection();
                            }
                        } else {
                            if (s_title.isEmpty()) {
                                etTitel.setError(getResources().getString(R.string.enter_title));
                            }
                            if (s_link.isEmpty()) {
                                etLink.setError("Enter link");
                            } else if (videoId.length() != 11) {
                                etLink.setError("Enter valid youtube video");
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Select category", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        spCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picks the category from spcatList by position, so position 0 yields the
                // placeholder "0"; onNothingSelected leaves cat_id unchanged.
                cat_id = spcatList.get(position).getCat_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Opens the form in the current mode without clearing it; the button is visible only when
        // part1 is "true".
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                scale.setDuration(300);
                lnrFeed.startAnimation(scale);
                viewOpenState = 0;
                lnrFeed.setVisibility(View.VISIBLE);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lrOpen.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
            }
        });

        // catList stays empty until AsyncCatList gets Success "1", so before that only a toast
        // appears.
        ivCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (catList.size() > 0) {
                    updateData2();
                } else {
                    Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Clearing sends empty text to the adapter filter, then the bar hides and the search icon
        // returns.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                lrOpen.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
            }
        });

        // Reloads the first page for category "0"; the old list stays until AsyncVideList succeeds
        // and clears it.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    if (part4.equals("true")) {
                        CLastId = "0";
                        new AsyncVideList().execute("0");
                    } else {
                        ValildationDialog vd = new ValildationDialog(activity);
                        vd.OpenValidationDialog(getResources().getString(R.string.right_title),
                                "You're not eligible to view video");
                    }
                    tvTitle.setText("Video");
                } else {
                    InternetDialog id = new InternetDialog(activity);
                    id.internetConnection();
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke; videoAdapter is set by updateData in onResume,
                // before the user can type.
                videoAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Same reset and reload as the two-argument filterData, but it leaves the title and the
     * category panel as they are.
     */
    public void filterData(String id) {
        vdList.clear();
        prevLoaded = 0;
        CLastId = id;
        if (connectionDetector.isConnectingToInternet()) {
            new AsyncVideList().execute(id);
        } else {
            InternetDialog id1 = new InternetDialog(activity);
            id1.internetConnection();
        }
    }

    /**
     * Shows the category list in a dialog using the adapter built by updateData2, so updateData2
     * must have run first or no adapter is set.
     */
    private void openCategoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = getLayoutInflater().inflate(R.layout.custom_vcategory, null);
        builder.setView(view);
        categoryDialog = builder.create();

        LinearLayout lnrBack = (LinearLayout) view.findViewById(R.id.lnrBack);

        RecyclerView rcVcat = (RecyclerView) view.findViewById(R.id.rcVcat);
        // A grid with span count 1 lays the categories out in a single column.
        rcVcat.setLayoutManager(new GridLayoutManager(activity, 1));
        rcVcat.setItemAnimator(new DefaultItemAnimator());

        rcVcat.setAdapter(categoryAdapterVideo);
        categoryDialog.show();

        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.cancel();
            }
        });
    }

    /**
     * Builds a new adapter each time, so a first-page load rebinds rather than notifies, and
     * installs the load-more rule.
     */
    public void updateData() {
        videoAdapter = new VideoAdapterAdmin(rvVideos, activity, vdList);
        rvVideos.setAdapter(videoAdapter);
        videoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Trace: a first page of 10 gives size 10 and prevLoaded 0, so a load is allowed.
                // A page of 10 more gives prevLoaded 10 and size 20, still allowed. A reply
                // without Success "1" sets prevLoaded to the size and blocks further loads. A
                // first page under 10 items never pages.
                if (vdList.size() >= 10) {
                    if (!setRefresh) {
                        if (prevLoaded != vdList.size()) {
                            // Set before the 5000 ms delay so scroll callbacks during the wait
                            // cannot queue a second request.
                            setRefresh = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (connectionDetector.isConnectingToInternet()) {
                                        // LastId and CLastId are read when the delayed runnable
                                        // fires, not when the scroll happened.
                                        new AsyncVideListMore().execute(LastId, CLastId);
                                    } else {
                                        setRefresh = false;
                                        InternetDialog id = new InternetDialog(activity);
                                        id.internetConnection();
                                    }
                                }
                            }, 5000);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the background thread and asks for all video categories with the token. A transport
     * or parse error is only printed, leaving no response, and a reply that is not a SoapPrimitive
     * fails the cast inside the catch-all; either way it returns null. The transport is reset and
     * disconnected on every path.
     */
    private String loadEventView() {
        String response = null;
        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoCategory);
        request.addProperty("token", Webservice.Token);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Uses ksoap2's .NET-style serialization for the SOAP 1.1 envelope.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
        try {
            androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoCategory, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapPrimitive result = null;
        try {
            result = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            response = result.toString();
        }
        androidHttpTransport.reset();
        try {
            androidHttpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Fetches categories once at start; its result fills catList and spcatList and rebuilds the
     * spinner.
     */
    private class AsyncCatList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return loadEventView();
        }

        @Override
        protected void onPostExecute(String result) {
            // null means the call failed; "[]" is treated the same and shows the blank-data
            // dialog.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // A reply without "Success" makes getString throw, which is caught and
                    // printed, and no dialog appears.
                    String Success = mainJson.getString("Success");
                    if (Success.equals("1")) {
                        if (catList.size() > 0) {
                            catList.clear();
                        }
                        if (spcatList.size() > 0) {
                            spcatList.clear();
                        }
                        // The placeholder goes in first, so each category's spinner index is its
                        // catList index plus one.
                        spcatList.add(new VideoCatBean("0", "Select Category"));
                        JSONArray jsonArray = mainJson.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoCatBean catBean = new VideoCatBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            catBean = gson.fromJson(jsonArray.get(i).toString(), VideoCatBean.class);
                            catList.add(catBean);
                            spcatList.add(catBean);
                        }
                        // Rebuilds the spinner in the current mode so an open edit keeps its
                        // selection.
                        spCategory(e_status);
                    } else {
                        ValildationDialog vd = new ValildationDialog(activity);
                        vd.OpenValidationDialog(getResources().getString(R.string.success_title), "No data found");
                        // Any Success value other than "1" closes the activity after showing the
                        // dialog.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ValildationDialog vd = new ValildationDialog(activity);
                vd.OpenValidationDialog(getResources().getString(R.string.blank_title),
                        getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Requests the first page: last_id is fixed at "0", with the given category and the logged-in
     * user's id; errors return null as in loadEventView.
     */
    private String loadVideoView(String value) {
        String response = null;
        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAdmin);
        request.addProperty("token", Webservice.Token);
        request.addProperty("last_id", "0");
        request.addProperty("cat_id", value);
        request.addProperty("user_id", loginPreference.getEmp_id());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
        try {
            androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAdmin, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapPrimitive result = null;
        try {
            result = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            response = result.toString();
        }
        androidHttpTransport.reset();
        try {
            androidHttpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Loads the first page for the category id in params[0], behind the blocking progress dialog.
     */
    private class AsyncVideList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return loadVideoView(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden before parsing so the dialog closes on every outcome.
            progressDialog.hideDialog();
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    String Success = mainJson.getString("Success");
                    if (Success.equals("1")) {
                        // A successful reply replaces the list and resets paging, so an earlier
                        // filter's items never mix in.
                        if (vdList.size() > 0) {
                            vdList.clear();
                            prevLoaded = 0;
                        }
                        if (MainList.size() > 0) {
                            MainList.clear();
                        }
                        JSONArray jsonArray = mainJson.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean vb = new VideoBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            vb = gson.fromJson(jsonArray.get(i).toString(), VideoBean.class);
                            // After the loop LastId is the id of the last item, the cursor for the
                            // next page.
                            LastId = vb.getVideo_id();
                            MainList.add(vb);
                            vdList.add(vb);
                        }
                        // Rebinding also installs a fresh load-more listener for the new list.
                        updateData();
                    } else {
                        ValildationDialog vd = new ValildationDialog(activity);
                        vd.OpenValidationDialog(getResources().getString(R.string.success_title), "No data found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ValildationDialog vd = new ValildationDialog(activity);
                vd.OpenValidationDialog(getResources().getString(R.string.blank_title),
                        getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Same request as loadVideoView but with the caller's last_id, so the service returns the page
     * after that video.
     */
    private String loadVideoViewMore(String value, String cat_id) {
        String response = null;
        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.displayVideoForAdmin);
        request.addProperty("token", Webservice.Token);
        request.addProperty("last_id", value);
        request.addProperty("cat_id", cat_id);
        request.addProperty("user_id", loginPreference.getEmp_id());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
        try {
            androidHttpTransport.call(Webservice.NAMESPACE + Webservice.displayVideoForAdmin, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapPrimitive result = null;
        try {
            result = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            response = result.toString();
        }
        androidHttpTransport.reset();
        try {
            androidHttpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Appends the page after LastId in category CLastId; it shows only the inline progress bar so
     * scrolling is not blocked.
     */
    private class AsyncVideListMore extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProcess.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return loadVideoViewMore(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            pvProcess.setVisibility(View.GONE);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    String Success = mainJson.getString("Success");
                    if (Success.equals("1")) {
                        JSONArray jsonArray = mainJson.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean vb = new VideoBean();
                        // Stores this page's size for the onLoadMore check against the new total.
                        prevLoaded = jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            vb = gson.fromJson(jsonArray.get(i).toString(), VideoBean.class);
                            LastId = vb.getVideo_id();
                            MainList.add(vb);
                            vdList.add(vb);
                        }
                        videoAdapter.notifyDataSetChanged();
                        // Called only on the success path, after the adapter is told of the new
                        // rows.
                        videoAdapter.setLoaded();
                    } else {
                        if (vdList.size() > 5) {
                            ValildationDialog vd = new ValildationDialog(activity);
                            vd.OpenValidationDialog(getResources().getString(R.string.success_title), "No more data");
                        }
                        // Makes prevLoaded equal to the list size, so onLoadMore stops asking
                        // until a new first page resets it.
                        prevLoaded = vdList.size();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ValildationDialog vd = new ValildationDialog(activity);
                vd.OpenValidationDialog(getResources().getString(R.string.blank_title),
                        getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
            // Cleared last, after every outcome including caught exceptions, so the next scroll
            // can request again.
            setRefresh = false;
        }
    }

    /**
     * Sends a new video in the spinner's category with title, description and url from the form
     * and the user's id as create_by.
     */
    private class InsertVideList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.insertVideo);
            request.addProperty("token", Webservice.Token);
            // cat_id is the field's value when this runs on the background thread.
            request.addProperty("cat_id", cat_id);
            request.addProperty("title", params[0]);
            request.addProperty("desc", params[2]);
            request.addProperty("url", params[1]);
            request.addProperty("create_by", loginPreference.getEmp_id());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.insertVideo, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive result = null;
            try {
                result = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                response = result.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    String Success = mainJson.getString("Success");
                    if (Success.equals("1")) {
                        Toast.makeText(HomeVideosActivity.this, "Video added", Toast.LENGTH_SHORT).show();
                        // Passes the action and true that this activity's receiver checks, which
                        // leads to a first-page reload.
                        Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                    } else {
                        ValildationDialog vd = new ValildationDialog(activity);
                        vd.OpenValidationDialog(getResources().getString(R.string.success_title), "Video not added");
                        // A refusal from the service closes the activity after the dialog.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ValildationDialog vd = new ValildationDialog(activity);
                vd.OpenValidationDialog(getResources().getString(R.string.blank_title),
                        getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the edited title, description and url for video params[3] in the spinner's category,
     * with the user's id as modify_by.
     */
    private class UpdateVideList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.updateVideo);
            request.addProperty("token", Webservice.Token);
            request.addProperty("cat_id", cat_id);
            // params[3] is the e_vid stored by editDate and passed by the OK handler.
            request.addProperty("video_id", params[3]);
            request.addProperty("title", params[0]);
            request.addProperty("desc", params[2]);
            request.addProperty("url", params[1]);
            request.addProperty("modify_by", loginPreference.getEmp_id());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.updateVideo, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive result = null;
            try {
                result = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                response = result.toString();
            }
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    String Success = mainJson.getString("Success");
                    if (Success.equals("1")) {
                        Toast.makeText(HomeVideosActivity.this, "Video updated", Toast.LENGTH_SHORT).show();
                        // Same refresh path as an insert, so the list reloads from its first page.
                        Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                    } else {
                        ValildationDialog vd = new ValildationDialog(activity);
                        vd.OpenValidationDialog(getResources().getString(R.string.success_title), "Video not updated");
                        // A refusal closes the activity, as the insert does.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ValildationDialog vd = new ValildationDialog(activity);
                vd.OpenValidationDialog(getResources().getString(R.string.blank_title),
                        getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }
}
