/*
 * Shows a pageable list of job-related videos fetched from a SOAP web service, with a slide-in
 * panel for filtering them by category. On creation it starts two background requests, one for the
 * category list and one for the first page of videos across all categories; each reply is a JSON
 * string that Gson turns into beans held in catList and vdList. Choosing a category through
 * filterData or pressing reset refetches page one, and the adapter's load-more callback fetches
 * further pages keyed by the last loaded video id (LastId) and the current category (CLastId). The
 * setRefresh and prevLoaded fields, shared by that callback and the task callbacks, stop
 * overlapping or pointless page requests.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.adapters.JobYourtubeAdapter;
import com.ixdatix.spucommunicator.jobportal_new.adapters.YourtubeCategoryAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.YourTubeBean;

import java.io.IOException;
import java.util.ArrayList;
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
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity hosting the video list and the category panel; the three inner tasks read and write its
 * fields only in onPreExecute and onPostExecute on the main thread, while doInBackground touches
 * no view.
 */
public class JobYourtubeActivity extends AppCompatActivity {
    private ImageView ivBack, ivLogo, ivSearch, ivEvent, ivResultDownload, ivClose, ivNoDataFound;
    private TextView tvToolbarTitle,tvCloseCat,tvCategory,tvReset;
    private EditText etSearch;
    private LinearLayout lnrBack, lnrCategory;
    private RecyclerView rvVideos, rvPostCat;
    /**
     * Progress dialog of the current AsyncVideList; each first-page request replaces it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    private ProgressDialog dialog;
    private LinearLayout lrOpen;
    private ProgressBar pvProcess;
    private Toolbar mToolbar;
    private Activity activity=this;
    private ImageView cvClocse;
    private FrameLayout lnrSelectCategory;
    /**
     * Categories from AsyncCatList, cleared and refilled on each successful reply; the panel opens
     * only while this holds at least one entry.
     */
    private ArrayList<VideoCatBean> catList;
    /**
     * Videos currently listed; a first page replaces the contents and each load-more batch appends
     * to them, and the adapter is handed this same list object.
     */
    private ArrayList<YourTubeBean> vdList;
    private JobYourtubeAdapter jobYourtubeAdapter;
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    /**
     * True while a load-more is pending, so further load-more callbacks are ignored; both video
     * tasks set it back to false when they finish.
     */
    private boolean setRefresh=false;
    /**
     * Size of the last load-more batch, or the full list size once the server reports no more
     * data; the load-more listener fetches only while this differs from vdList.size(), and a new
     * first page resets it to 0.
     */
    private int prevLoaded=0;
    private int vco;
    private YourtubeCategoryAdapter yourtubeCategoryAdapter;
    /**
     * CLastId is the category id sent with load-more requests, "0" meaning all categories; LastId
     * is the video_id of the last video parsed and is sent as the paging cursor.
     */
    private String CLastId="0",LastId;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_yourtube);

        // Sets a static on Webservice, so any other code reading animDuration sees 300 from here
        // on.
        Webservice.animDuration = 300;

        // The order matters: setListners uses connectionDetector from initVariables and the views
        // from initView, and the tasks it starts write into the lists created here.
        initVariables();
        initView();
        setListners();
    }



    private void initVariables() {
        loginPreference=new LoginPreference(activity);
        connectionDetector=new ConnectionDetector(activity);
        catList=new ArrayList<>();
        vdList=new ArrayList<>();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivEvent = (ImageView) findViewById(R.id.ivEvent);
        ivResultDownload = (ImageView) findViewById(R.id.ivResultDownload);
        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
        etSearch=(EditText) findViewById(R.id.etSearch);
        ivClose= (ImageView) findViewById(R.id.ivClose);
        lrOpen= (LinearLayout) findViewById(R.id.lrOpen);
        mToolbar= (Toolbar) findViewById(R.id.mToolbar);
        rvVideos= (RecyclerView) findViewById(R.id.rvVideos);
        pvProcess= (ProgressBar) findViewById(R.id.pvProcess);
        ivNoDataFound= (ImageView) findViewById(R.id.ivNoDataFound);
        tvCloseCat= (TextView) findViewById(R.id.tvCloseCat);
        rvPostCat= (RecyclerView) findViewById(R.id.rvPostCat);
        cvClocse=(ImageView) findViewById(R.id.cvClocse);
        lnrCategory= (LinearLayout) findViewById(R.id.lnrCategory);
        tvCategory= (TextView) findViewById(R.id.tvCategory);
        tvReset= (TextView) findViewById(R.id.tvReset);
        lnrSelectCategory= (FrameLayout) findViewById(R.id.lnrSelectCategory);
    }




    @Override
    public void onBackPressed() {

        // A visible category panel is collapsed first, so back closes the panel rather than the
        // screen; the animation scales height from 1 to 0 about the view's bottom-right corner.
        if(lnrCategory.getVisibility()== View.VISIBLE){
            ScaleAnimation anim = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setDuration(300);
            lnrCategory.startAnimation(anim);
            lnrCategory.setVisibility(View.GONE);
        }else {
            finish();

        }

    }


    /**
     * Opens the category panel with the reverse of the collapse animation and binds a fresh layout
     * manager and adapter to catList on every opening, so categories reloaded since the last
     * opening are shown.
     */
    private void updateData2() {
        ScaleAnimation anim = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        lnrCategory.startAnimation(anim);
        lnrCategory.setVisibility(View.VISIBLE);
        vco = 0;
        Log.e("catsize",String.valueOf(catList.size()));
        rvPostCat.setLayoutManager(new LinearLayoutManager(activity));

        yourtubeCategoryAdapter = new YourtubeCategoryAdapter(activity, catList);
        rvPostCat.setAdapter(yourtubeCategoryAdapter);

    }



    /**
     * Switches the list to one category: clears the current videos and paging state, records catid
     * in CLastId for later load-more requests, closes the panel and shows reset before refetching
     * page one for that category.
     */
    public void filterData(String catid, String catname) {
        // The cleared list is rebound to the screen only when AsyncVideList finishes and calls
        // updateData.
        vdList.clear();
        prevLoaded=0;
        tvCategory.setText(catname);
        CLastId=catid;
        ScaleAnimation anim = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(300);
        lnrCategory.startAnimation(anim);
        lnrCategory.setVisibility(View.GONE);
        tvReset.setVisibility(View.VISIBLE);
        if (connectionDetector.isConnectingToInternet()) {
            new AsyncVideList().execute(catid);

        } else {

            new InternetDialog(activity).internetConnection();
        }

    }




    public String getYoutubeVideoIdFromUrl(String inUrl) {
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }
        // The lookbehind keeps the prefix out of the match, so group() is the id alone; unlike the
        // youtu.be test, this match is case-sensitive.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }

        return "0";
    }



    /**
     * Starts the initial loads and wires the two panel controls. When offline only the connection
     * dialog appears, and neither list is loaded until a later filter or reset.
     */
    public void setListners() {
        if (connectionDetector.isConnectingToInternet()) {
            // Under AsyncTask's default serial executor the category request completes before the
            // first video request starts; "0" as cat_id asks for videos of every category.
            new AsyncCatList().execute();
            new AsyncVideList().execute("0");

        } else {

            new InternetDialog(activity).internetConnection();

        }
        lnrSelectCategory.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // Taps while the panel is already open do nothing; opening it first clears the
                // search text, hides the keyboard and hides lrOpen.
                if(lnrCategory.getVisibility()==View.GONE){
                    etSearch.setText("");
                    hideKeyboard();
                    lrOpen.setVisibility(View.GONE);
                    // catList stays empty until AsyncCatList succeeds, so a tap before that, or
                    // after a failed category load, shows the no-data dialog instead.
                    if(catList.size()>0){
                        updateData2();
                    }else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.data_not_available));
                    }
                }

            }
        });

        // Reset returns to all categories: both paging ids go back to "0" and page one is
        // refetched. The label and button change before the connectivity check, while the ids
        // change only when online.
        tvReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                tvCategory.setText("Category");
                tvReset.setVisibility(View.GONE);
                if (connectionDetector.isConnectingToInternet()) {
                    CLastId="0";
                    LastId="0";
                    new AsyncVideList().execute("0");
                } else {

                    Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();

                }


            }
        });

    }


    /**
     * Rebuilds the layout manager and adapter over vdList after each successful first page and
     * registers the load-more callback on the new adapter. The callback fetches another page only
     * when the list holds at least 10 videos, no request is pending and prevLoaded differs from
     * the list size.
     */
    public void updateData() {
        rvVideos.setLayoutManager(new LinearLayoutManager(activity));
        jobYourtubeAdapter = new JobYourtubeAdapter(rvVideos, activity, vdList);
        rvVideos.setAdapter(jobYourtubeAdapter);
        jobYourtubeAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A first page under 10 items is taken as complete. Example: a first page of 10
                // with prevLoaded 0 requests the next page; a batch of 10 sets prevLoaded to 10
                // against a size of 20, so paging continues; a reply without Success "1" then sets
                // prevLoaded to 20, matching the size, and paging stops until a new first page.
                if(vdList.size()>=10){
                    if(!setRefresh){
                        // setRefresh is set before the prevLoaded test, so when the two sizes
                        // match it stays true and later callbacks are ignored until an
                        // AsyncVideList completes and clears it.
                        setRefresh=true;
                        if(prevLoaded!=vdList.size()){
                            pvProcess.setVisibility(View.VISIBLE);
                            if (connectionDetector.isConnectingToInternet()) {
                                // The request starts 5000 ms after the callback, with the progress
                                // bar already showing; LastId and CLastId are read when the delay
                                // ends, not when the callback fires.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AsyncVideListMore().execute(LastId,CLastId);
                                    }
                                }, 5000);
                            } else {
                                // Offline, the guard and spinner are released at once so a later
                                // load-more callback can try again.
                                setRefresh = false;
                                pvProcess.setVisibility(View.GONE);
                                new InternetDialog(activity).internetConnection();
                            }


                        }

                    }
                }

            }
        });


    }

    /**
     * Takes the window token from the focused view, falling back to a new unattached view when
     * nothing has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public void registerReceiver() {
    }






    /**
     * Loads the first page of videos for the category id passed as its only argument, blocking the
     * screen with a non-cancelable progress dialog meanwhile, and replaces vdList with the result.
     */
    private class AsyncVideList extends AsyncTask<String, String, String> {


        public AsyncVideList() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Builds and sends the SOAP call off the main thread and returns the response text, or
         * null on a transport error, a SOAP fault or a non-primitive response.
         */
        protected String doInBackground(String... aurl) {
            // Create request

            SoapObject request_table_data = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_VIDEO_FOR_ANDROID);

            // The AuthUser header carries UserName, Password and Token children and goes out as
            // the envelope's only header element.
            Element elementAuth = new Element();
            elementAuth.setNamespace(Webservice.NAMESPACE);
            elementAuth.setName("AuthUser");

            Element Un_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "UserName");
            Un_elementAuth.addChild(Node.TEXT,"Admin");
            elementAuth.addChild(2,Un_elementAuth);

            Element Pass_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "Password");
            Pass_elementAuth.addChild(Node.TEXT,"YOUR_PASSWORD");
            elementAuth.addChild(2,Pass_elementAuth);

            Element Token_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "Token");
            Token_elementAuth.addChild(Node.TEXT,Webservice.JOB_TOKEN);
            elementAuth.addChild(2, Token_elementAuth);


            // last_id is fixed at "0" here, which is what makes this the first page; load-more
            // sends LastId instead.
            request_table_data.addProperty("last_id", "0");
            request_table_data.addProperty("cat_id",aurl[0]);
            request_table_data.addProperty("user_id", loginPreference.getId());

            Log.e("req_vidoe",request_table_data.toString());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0]=elementAuth;
            // dotNet mode makes ksoap2 serialize the request properties in the form .NET SOAP
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request_table_data);
            // The endpoint is Webservice.JOBURL, and the SOAPAction passed below is NAMESPACE
            // followed by the method name.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);

            // Transport errors are only logged; execution continues and the getResponse step below
            // then yields no primitive, which ends as a null result.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE+ Webservice.DISPLAY_JOB_VIDEO_FOR_ANDROID, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError",e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml",e.toString());
            }
            SoapPrimitive response;
            String pdfe = null;
            try {
                // The cast throws ClassCastException if the body is not a single primitive, and
                // the general catch turns that into null as well.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e1) {
                e1.printStackTrace();
                response = null;
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            if (response != null)
                pdfe = response.toString();

            // Resets the transport and closes its connection once the response is read; a failure
            // to close is only logged.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return pdfe;
        }

        /**
         * The expected reply is a JSON object with a "Success" string and a "result" array of
         * video objects.
         */
        protected void onPostExecute(String result) {

            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // A null result from a failed call, or "[]", shows the no-data image while leaving the
            // list's visibility as it was.
            if (result != null && !result.equals("[]")) {
                Log.e("result_video", "-->" + result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String success = jObject.getString("Success");
                    if (success.equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        // vdList is cleared again here because the initial load and reset arrive
                        // without filterData having cleared it.
                        if (vdList.size() > 0) {
                            vdList.clear();
                            prevLoaded=0;

                        }
                        // Each element is parsed on its own with Gson; LastId ends as the video_id
                        // of the last element, the cursor the first load-more will send. An empty
                        // array yields an empty visible list and leaves LastId unchanged.
                        JSONArray jsonArray = jObject.getJSONArray("result");
                        Gson gson = new Gson();
                        YourTubeBean yourTubeBean = new YourTubeBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            yourTubeBean = gson.fromJson(jsonArray.get(i).toString(), YourTubeBean.class);
                            LastId=yourTubeBean.getVideo_id();
                            vdList.add(yourTubeBean);
                        }

                        rvVideos.setVisibility(View.VISIBLE);
                        updateData();

                    } else {
                        rvVideos.setVisibility(View.GONE);
                        ivNoDataFound.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
            // Releases the load-more guard even on failure. jobYourtubeAdapter stays null until
            // the first successful page, so the empty catch absorbs the NullPointerException in
            // that case.
            setRefresh=false;
            try{
                jobYourtubeAdapter.setLoaded();
            }catch (Exception e){}
        }

    }  // Network Call END


    /**
     * Fetches the page after LastId (argument 0) within category CLastId (argument 1) and appends
     * it to vdList without rebuilding the adapter.
     */
    private class AsyncVideListMore extends AsyncTask<String, String, String> {


        public AsyncVideListMore() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pvProcess.setVisibility(View.VISIBLE);

        }

        /**
         * Same request as AsyncVideList except that last_id comes from the caller, so the server
         * continues after that video.
         */
        protected String doInBackground(String... aurl) {
            // Create request

            SoapObject request_table_data = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_VIDEO_FOR_ANDROID);

            Element elementAuth = new Element();
            elementAuth.setNamespace(Webservice.NAMESPACE);
            elementAuth.setName("AuthUser");

            Element Un_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "UserName");
            Un_elementAuth.addChild(Node.TEXT,"Admin");
            elementAuth.addChild(2,Un_elementAuth);

            Element Pass_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "Password");
            Pass_elementAuth.addChild(Node.TEXT,"YOUR_PASSWORD");
            elementAuth.addChild(2,Pass_elementAuth);

            Element Token_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "Token");
            Token_elementAuth.addChild(Node.TEXT,Webservice.JOB_TOKEN);
            elementAuth.addChild(2, Token_elementAuth);

            request_table_data.addProperty("last_id", aurl[0]);
            request_table_data.addProperty("cat_id",aurl[1]);
            request_table_data.addProperty("user_id", loginPreference.getId());

            Log.e("req_more",request_table_data.toString());


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0]=elementAuth;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request_table_data);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);

            try {
                androidHttpTransport.call(Webservice.NAMESPACE+ Webservice.DISPLAY_JOB_VIDEO_FOR_ANDROID, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError",e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml",e.toString());
            }
            SoapPrimitive response;
            String pdfe = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e1) {
                e1.printStackTrace();
                response = null;
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            if (response != null)
                pdfe = response.toString();

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return pdfe;
        }
        protected void onPostExecute(String result) {

            pvProcess.setVisibility(View.GONE);

            // A null or "[]" result shows the blank dialog but leaves prevLoaded unchanged; a null
            // result also releases the adapter, so a later scroll can retry.
            if (result != null && !result.equals("[]")) {
                Log.e("more_vidoe","-->"+result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String success = jObject.getString("Success");
                    if (success.equals("1")) {
                        JSONArray jsonArray = jObject.getJSONArray("result");
                        Gson gson = new Gson();
                        YourTubeBean yourTubeBean = new YourTubeBean();
                        // prevLoaded takes the batch size, not the list size; since the list
                        // already held at least 10 videos, the two differ afterwards and the next
                        // callback may fetch again.
                        prevLoaded=jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            yourTubeBean = gson.fromJson(jsonArray.get(i).toString(), YourTubeBean.class);
                            LastId=yourTubeBean.getVideo_id();
                            vdList.add(yourTubeBean);
                        }
                        // Rows are appended in place and the existing adapter notified; setLoaded
                        // is called only for a non-empty batch, so an empty one leaves the adapter
                        // as the load-more left it.
                        jobYourtubeAdapter.notifyDataSetChanged();
                        if (jsonArray.length() > 0) {
                            jobYourtubeAdapter.setLoaded();
                        }

                    } else {
                        // A reply without Success "1" means no more pages: the dialog appears only
                        // when more than 5 videos are listed, and setting prevLoaded to the list
                        // size stops further load-more until a first page resets it.
                        if(vdList.size()>5){
                            new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.data_not_available));
                        }
                        prevLoaded=vdList.size();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
                if (result == null)
                    jobYourtubeAdapter.setLoaded();
            }

            super.onPostExecute(result);
            // Clears the guard set by the load-more callback so the next callback can be handled.
            setRefresh=false;
        }

    }  // Network Call END


    /**
     * Loads the category list; it takes no arguments and sends only the AuthUser header with an
     * empty request body.
     */
    private class AsyncCatList extends AsyncTask<String, String, String> {


        public AsyncCatList() {
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Mirrors the video request's header and transport handling against DISPLAY_JOB_CATEGORY,
         * returning null on any failure.
         */
        protected String doInBackground(String... aurl) {
            // Create request

            SoapObject request_table_data = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_CATEGORY);

            Element elementAuth = new Element();
            elementAuth.setNamespace(Webservice.NAMESPACE);
            elementAuth.setName("AuthUser");

            Element Un_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "UserName");
            Un_elementAuth.addChild(Node.TEXT,"Admin");
            elementAuth.addChild(2,Un_elementAuth);

            Element Pass_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "Password");
            Pass_elementAuth.addChild(Node.TEXT,"YOUR_PASSWORD");
            elementAuth.addChild(2,Pass_elementAuth);

            Element Token_elementAuth = elementAuth.createElement(Webservice.NAMESPACE, "Token");
            Token_elementAuth.addChild(Node.TEXT,Webservice.JOB_TOKEN);
            elementAuth.addChild(2, Token_elementAuth);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0]=elementAuth;
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request_table_data);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);

            try {
                androidHttpTransport.call(Webservice.NAMESPACE+ Webservice.DISPLAY_JOB_CATEGORY, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError",e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml",e.toString());
            }
            SoapPrimitive response;
            String pdfe = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e1) {
                e1.printStackTrace();
                response = null;
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            if (response != null)
                pdfe = response.toString();

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return pdfe;
        }

        protected void onPostExecute(String result) {



            // Categories share ivNoDataFound with the video list, so this result can show or hide
            // the video list's no-data image too; a later AsyncVideList result then sets it again.
            if (result != null && !result.equals("[]")) {
                Log.e("cat_result", "-->" + result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String success = jObject.getString("Success");
                    if (success.equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        // A successful reply replaces catList wholesale; no panel adapter is
                        // notified here, but updateData2 builds a new adapter over the list each
                        // time the panel opens.
                        if(catList.size()>0){
                            catList.clear();
                        }
                        JSONArray jsonArray = jObject.getJSONArray("result");
                        Gson gson = new Gson();
                        VideoCatBean videoCatBean = new VideoCatBean();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            videoCatBean = gson.fromJson(jsonArray.get(i).toString(), VideoCatBean.class);
                            catList.add(videoCatBean);
                        }

                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
        }

    }  // Network Call END




}
