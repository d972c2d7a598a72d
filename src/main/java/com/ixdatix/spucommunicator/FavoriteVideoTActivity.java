/*
 * Shows the signed-in user's favourite videos in a list, with a category panel that slides up and
 * a search bar in the toolbar. onCreate builds the lists, finds the views and, when online, starts
 * two background SOAP calls: one fills catList with categories, the other fills MainList and
 * vdList with favourites. Both results arrive as JSON strings holding a Success flag and a result
 * array, which Gson maps into beans. Each change to vdList is followed by updateData, which
 * rebuilds the list adapter. onResume registers a refresh receiver that onPause unregisters, so
 * the two run as a pair.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CategoryAdapterVideoFav;
import com.ixdatix.adapter.VideoAdapter;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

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
 * Lists favourite videos. MainList holds every favourite from the last completed load, and vdList
 * holds the subset currently shown, narrowed by category in filterData.
 */
public class FavoriteVideoTActivity extends AppCompatActivity {

    private ImageView icIcon, ivLogo, ivCategory, ivSearch, ivHome, ivNoDataFound;
    private TextView tvToolbarTitle, tvTitle;
    private ImageView ivClose, cvClocse;
    private LinearLayout lnrStudy, lnrResult, lnrBack, lnrVideo;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private String date;

    private LoginPreference loginPreference;
    private DesingPreference desingPreference;
    private EditText etSearch;
    private LinearLayout lrOpen;
    private ImageView ivClear;
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    private Toolbar toolbar;
    private Activity activity = this;
    private FrameLayout frmCurrent;
    private LinearLayout LnrHome;
    private TextView tvhome, tvYour;
    private ImageView ivhome, ivYour;
    private RecyclerView rvVideos, rvCategory, rvPostLike;
    private ArrayList<VideoBean> vdList;
    private VideoAdapter videoAdapter;
    private ArrayList<VideoCatBean> catList;
    private LinearLayout cvLike;
    private CategoryAdapterVideoFav categoryAdapterVideo;
    private FrameLayout frmCategory;
    private AlertDialog categoryDialog;
    /**
     * video_id of the last item parsed by the latest successful favourites load.
     */
    private String LastId;
    private String cid;
    private ConnectionDetector connectionDetector;
    private ArrayList<VideoBean> MainList;
    /**
     * Category id last chosen in filterData; it starts at "0" and is not reset when the Home icon
     * reloads the full list.
     */
    private String CLastId = "0";
    /**
     * Set back to 0 only when a successful load clears a non-empty vdList.
     */
    private int prevLoaded = 0;

    /**
     * Hides the keyboard through the focused view's window token; with nothing focused there is no
     * token, so it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds the adapter from whatever vdList holds now; on the first resume after onCreate the
     * list may still be empty, since loading is asynchronous, and AsyncVideList calls updateData
     * again when its result lands.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
        updateData();
    }

    /**
     * Creates a fresh receiver on each call and replaces the previous reference, so each call must
     * be matched by one onPause, which unregisters only the current receiver, before the next
     * call.
     */
    public void registerReceiver() {
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT")) {
                    // The extra defaults to false, so a broadcast without flag=true is ignored; a
                    // refresh only redraws vdList and fetches nothing from the server.
                    boolean update = intent.getBooleanExtra("flag", false);
                    if (update == true) {
                        updateData();
                    }
                }

            }
        };
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver from onResume; Android throws IllegalArgumentException if it was
     * never registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Order matters: setListeners attaches to views that initComponents finds, and the tasks
     * started in initComponents write into lists created by initVariables.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_video_t);

        initVariables();
        initComponents();
        setListeners();
    }

    @Override
    public void onBackPressed() {

        // An open category panel or search bar is closed first; the next back press leaves.
        if (cvLike.getVisibility() == View.VISIBLE) {
            closeCatDialog();
        } else if (lrOpen.getVisibility() == View.VISIBLE) {
            hideSoftKeyboard();
            lrOpen.setVisibility(View.GONE);
            etSearch.setText("");
            ivSearch.setVisibility(View.VISIBLE);
        } else {
            if (backPressState == 0) {
                super.onBackPressed();
                backPressState = 1;
            } else {
                backPressState = 0;
            }
        }

    }

    // 0 lets the next back press leave the activity; 1 swallows one back press
    private int backPressState = 0;

    /**
     * The lists must exist before the load tasks post results and before onResume builds an
     * adapter over vdList.
     */
    private void initVariables() {

        catList = new ArrayList<>();
        desingPreference = new DesingPreference(activity);
        loginPreference = new LoginPreference(activity);
        vdList = new ArrayList<>();
        MainList = new ArrayList<>();
    }

    private void initComponents() {


        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        cvLike = (LinearLayout) findViewById(R.id.cvLike);
        cvClocse = (ImageView) findViewById(R.id.cvClocse);
        pvProcess = (ProgressBar) findViewById(R.id.pvProcess);

        initToolbar();

        rvVideos = (RecyclerView) findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvVideos.setItemAnimator(new DefaultItemAnimator());

        rvPostLike = (RecyclerView) findViewById(R.id.rvPostLike);
        rvPostLike.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvPostLike.setItemAnimator(new DefaultItemAnimator());

        connectionDetector = new ConnectionDetector(activity);

        // The two tasks run one after another on AsyncTask's default serial executor, categories
        // first and then favourites; the "0" argument is not read by doInBackground.
        if (connectionDetector.isConnectingToInternet()) {
            new AsyncCatList().execute();
            new AsyncVideList().execute("0");
        } else {
            // Offline, nothing is loaded and the lists stay empty until the Home icon is tapped
            // while connected.
            new InternetDialog(activity).internetConnection();
        }


    }

    private void initToolbar() {

        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        icIcon = (ImageView) findViewById(R.id.icIcon);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        ivCategory = (ImageView) findViewById(R.id.ivCategory);
        ivCategory.setVisibility(View.VISIBLE);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("My Favourite Videos");
    }

    /**
     * Opens the category panel: scaleY grows from 0 to 1 around a pivot at the view's bottom edge
     * over 300 ms, so the panel unfolds upward. backPressState is reset so that once the panel
     * closes the next back press leaves. A new adapter over catList is built on each open, which
     * picks up categories loaded since the last open.
     */
    private void updateData2() {
        Animation startAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        startAnimation.setDuration(300);
        cvLike.startAnimation(startAnimation);
        cvLike.setVisibility(View.VISIBLE);
        backPressState = 0;
        categoryAdapterVideo = new CategoryAdapterVideoFav(activity, catList);
        rvPostLike.setAdapter(categoryAdapterVideo);
    }

    private void setListeners() {


        // Tapping anywhere on the panel container closes it, the same as the close icon.
        cvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeCatDialog();
            }
        });

        cvClocse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCatDialog();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Search opens only while the category panel is hidden.
                if (cvLike.getVisibility() == View.GONE) {
                    lrOpen.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                }

            }
        });

        ivCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cvLike.getVisibility() == View.GONE) {
                    // catList is empty when the category load failed, returned nothing or has not
                    // finished yet.
                    if (catList.size() > 0) {
                        updateData2();
                    } else {
                        Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    closeCatDialog();
                }

            }
        });
        // Routed through onBackPressed so clearing search also hides the bar and empties the text.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading fetches all favourites and refills vdList unfiltered, so the title
                // goes back to the default.
                if (cvLike.getVisibility() == View.GONE) {
                    if (connectionDetector.isConnectingToInternet()) {
                        new AsyncVideList().execute("0");
                        tvTitle.setText("My Favourite Videos");
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // Before updateData first creates the adapter, videoAdapter is null; the
                    // resulting exception is caught and printed.
                    videoAdapter.getFilter().filter(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        icIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Reverse of updateData2: scaleY shrinks from 1 to 0 toward the bottom edge over 300 ms. The
     * panel is then marked GONE, which the search, category and Home handlers check.
     */
    private void closeCatDialog() {
        Animation startAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        startAnimation.setDuration(300);
        cvLike.startAnimation(startAnimation);
        cvLike.setVisibility(View.GONE);

    }

    /**
     * Filters from MainList, not vdList, so switching categories never narrows an already narrowed
     * list. Category ids are compared as exact strings: with MainList cat_ids "3", "5", "3" and
     * cid "3", vdList ends with the first and third videos.
     */
    public void filterData(String cid, String name) {
        tvTitle.setText(name);
        CLastId = cid;
        closeCatDialog();
        vdList.clear();
        for (int i = 0; i < MainList.size(); i++) {
            VideoBean video = MainList.get(i);
            if (video.getCat_id().equals(CLastId)) {
                vdList.add(video);
            }
        }
        updateData();

    }

    /**
     * Shows categories in a one-column grid inside an AlertDialog, and lnrBack cancels it. It
     * shares the categoryAdapterVideo field with the slide-up panel, so whichever opened last owns
     * that field.
     */
    private void openCategoryDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_vcategory, null);
        builder.setView(dialogView);
        categoryDialog = builder.create();

        LinearLayout lnrBack = (LinearLayout) dialogView.findViewById(R.id.lnrBack);
        RecyclerView rcVcat = (RecyclerView) dialogView.findViewById(R.id.rcVcat);
        rcVcat.setLayoutManager(new GridLayoutManager(activity, 1));
        rcVcat.setItemAnimator(new DefaultItemAnimator());
        categoryAdapterVideo = new CategoryAdapterVideoFav(activity, catList);
        rcVcat.setAdapter(categoryAdapterVideo);

        categoryDialog.show();
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.cancel();
            }
        });
    }

    /**
     * Each call makes a new VideoAdapter over the same vdList object, so callers change vdList
     * first and then call this to redraw.
     */
    public void updateData() {
        videoAdapter = new VideoAdapter(rvVideos, activity, vdList);
        rvVideos.setAdapter(videoAdapter);
    }

    private String TAG = "FavoriteVideoTActivity";
    /**
     * Field initializers run in declaration order, so activity already refers to this activity
     * when the dialog is built from it.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);

    private class AsyncVideList extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            return loadVideoView();
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress dialog shown by AsyncCatList.onPreExecute is hidden here, when the
            // favourites result arrives.
            Log.e(TAG, "onPostExecute: " + s);
            progressDialog.hideDialog();
            // A null result means the SOAP call or the response cast failed, and "[]" is treated
            // as no data; in both cases the lists keep their previous contents.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Success").equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        // Both lists are cleared before refilling, so a reload replaces their
                        // contents rather than appending. Any category filter from filterData is
                        // dropped, since vdList receives every item.
                        if (vdList.size() > 0) {
                            vdList.clear();
                            prevLoaded = 0;
                        }

                        if (MainList.size() > 0) {
                            MainList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoBean videoBean = new VideoBean();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each array element is mapped on its own, and the same bean object
                            // goes into both lists. Example: a result with two entries leaves two
                            // beans in each list and LastId set to the second entry's video_id.
                            videoBean = gson.fromJson(jsonArray.get(i).toString(), VideoBean.class);
                            LastId = videoBean.getVideo_id();
                            MainList.add(videoBean);
                            vdList.add(videoBean);

                        }
                        updateData();
                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                        vdList.clear();
                        MainList.clear();
                        updateData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Blocking SOAP 1.1 call, run from AsyncCatList.doInBackground, to the operation named by
     * Webservice.displayVideoCategory, sending only the token. Transport errors are printed and
     * execution continues, so getResponse then fails or yields nothing and the method returns
     * null. A response that is not a primitive fails the cast and also returns null. On success
     * the primitive's text is returned for JSON parsing.
     */
    private String loadEventView() {

        String result = null;
        final String METHOD_NAME = Webservice.displayVideoCategory;
        final String SOAP_ACTION = Webservice.NAMESPACE + Webservice.displayVideoCategory;
        SoapObject request = new SoapObject(Webservice.NAMESPACE, METHOD_NAME);


        request.addProperty("token", Webservice.Token);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // ksoap2's dotNet flag adjusts serialization for .NET-style services.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapPrimitive response;
        try {
            response = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
            response = null;
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        if (response != null) {
            result = response.toString();
        }

        // The transport is reset and its connection closed after every call, whether or not the
        // call succeeded.
        androidHttpTransport.reset();
        try {
            androidHttpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same request flow as loadEventView, against Webservice.dislpayFavouriteVideo, with the
     * stored user id added to the token; it returns the response text or null.
     */
    private String loadVideoView() {
        String result = null;
        final String METHOD_NAME = Webservice.dislpayFavouriteVideo;
        final String SOAP_ACTION = Webservice.NAMESPACE + Webservice.dislpayFavouriteVideo;
        SoapObject request = new SoapObject(Webservice.NAMESPACE, METHOD_NAME);


        request.addProperty("token", Webservice.Token);
        request.addProperty("user_id", loginPreference.getId());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapPrimitive response;
        try {
            response = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
            response = null;
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        if (response != null) {
            result = response.toString();
        }

        androidHttpTransport.reset();
        try {
            androidHttpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

    private ProgressBar pvProcess;

    /**
     * Fetches categories in the background; its onPreExecute shows the progress dialog that
     * AsyncVideList later hides.
     */
    private class AsyncCatList extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog.showDialog();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {


            return loadEventView();
        }

        @Override
        protected void onPostExecute(String s) {

            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On success catList is replaced. No adapter is refreshed here, because
                    // updateData2 builds one from catList each time the panel opens.
                    if (jsonObject.getString("Success").equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        if (catList.size() > 0) {
                            catList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoCatBean videoBean = new VideoCatBean();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            videoBean = gson.fromJson(jsonArray.get(i).toString(), VideoCatBean.class);
                            catList.add(videoBean);
                        }
                    } else {
                        // Both tasks set ivNoDataFound, so whichever result is handled last
                        // decides whether it shows.
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(s);
        }
    }


}
