/*
 * Shows a list of colleges fetched from a SOAP web service and lets the user narrow it by
 * district, city and college type, or search it by free text. onCreate binds the views and creates
 * the lists, then setListners starts two background tasks. displayCollege fills HeadBeanList and
 * tempBeanList with colleges and derives the distinct college types. loadDistrict fills
 * districtList and cityList. Tapping a filter row opens the lnrList panel with a ListAdapter
 * tagged "d", "c" or "ct". setInstitute takes a chosen name with that same tag, records it in the
 * name fields, labels and flags, and calls filterData1 to rebuild the shown list from
 * tempBeanList.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.ClgBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.CollegeAdapter;
import com.ixdatix.spucommunicator.sudiary.adapter.ListAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

public class AllHeadActivity extends AppCompatActivity {

    protected ImageView ivClearSearch;
    /**
     * Context handed to dialogs, adapters and layout managers; it is this activity itself.
     */
    private Activity activity = AllHeadActivity.this;
    private ImageView ivBack;
    private ImageView ivFilter;
    private LinearLayout lrOpen;
    private LinearLayout lnrCity;
    private LinearLayout lnrDistrict;
    private LinearLayout lnrCollegeType;
    private CardView lnrStream;
    private LinearLayout lnrSearchLayout;
    private RecyclerView rvData;
    private RecyclerView rvList;
    private ImageView ivCollage;
    private LinearLayout lnrBackLayout;
    private LinearLayout lnrList;
    private ImageView ivSearch;
    private LinearLayout lnrtool;
    private ImageView iviBack;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvDistict;
    private TextView tvCity;
    private TextView tvCollegeType;
    private TextView tvReset;
    private TextView tvFooterCount;
    private ImageView ivNoDataFound;
    private EditText etSearch;
    private ImageView ivEdit;
    private ImageView ivCloseLayout;
    protected EditText etSearchLayout;
    private TextView tvDistrict;
    /**
     * The chosen filter names, where an empty string means nothing is chosen. The lnrCity handler
     * reads distt_name to require a district first. setInstitute has a parameter of the same name
     * as type_name, so it writes this field through this.type_name.
     */
    private String type_name = "", distt_name = "", city_name = "";
    private ConnectionDetector connectionDetector;
    private ViewDialog viewDialog;
    private CollegeAdapter adapter;
    /**
     * Both lists receive the same ClgBean objects in displayCollege. HeadBeanList backs the
     * unfiltered adapter, while filterData1 always starts from tempBeanList.
     */
    private ArrayList<ClgBean> HeadBeanList;
    private ArrayList<ClgBean> tempBeanList ;
    /**
     * Every city from loadDistrict's result2 array, each with a district that the lnrCity handler
     * matches against distt_name.
     */
    private ArrayList<StreamBean> cityList ;
    private ArrayList<StreamBean> countList ;
    private ArrayList<StreamBean> districtList ;
    /**
     * The cities of the chosen district, rebuilt on each lnrCity tap. The ListAdapter built there
     * holds this same list object.
     */
    private ArrayList<StreamBean> tmpList ;
    /**
     * One entry per distinct college sub_type. displayCollege replaces this field with a new list
     * on each successful load.
     */
    private ArrayList<StreamBean> collegeTypeList;
    private ArrayList<ClgBean> tmpClgList;
    private ArrayList<StreamBean>clgTmpList;
    private int Count;
    private ListAdapter listAdapter;
    /**
     * A value of 1 turns on the matching filter step in filterData1 and 0 turns it off.
     * setInstitute sets them and tvReset clears all three.
     */
    private int flagType = 0, flagDis = 0, flagCity = 0;
    private String TAG = "AllHeadActivity";


    /**
     * The order matters. setListners uses etSearchLayout, ivClearSearch and lnrCollegeType, which
     * only initView binds, and it uses the detector and dialog that initVaraible creates.
     * tvDistict is bound only in initComponets, so that call must come before any filter reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_all_head);
        initToolbar();
        initView();
        initVaraible();
        initComponets();
        setListners();
    }

    /**
     * Binds the toolbar and switches between the title bar lnrtool and the search bar lrOpen,
     * whose text drives CollegeAdapter.filter.
     */
    public void initToolbar() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        lnrtool = (LinearLayout) findViewById(R.id.lnrtool);
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        etSearch = (EditText) findViewById(R.id.etSearch);
        iviBack = (ImageView) findViewById(R.id.iviBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText("College List");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cx = lrOpen.getRight();
                int cy = lrOpen.getBottom();
                // The reveal radius is the bar's diagonal, so the circle covers the whole bar. For
                // example, a 400 by 56 bar gives hypot of about 403.9, and the int cast makes it
                // 403.
                int finalRadius = (int) Math.hypot((lrOpen.getWidth()), (lrOpen.getHeight()));
                Animator circularReveal = ViewAnimationUtils.createCircularReveal(lrOpen, cx, cy, 0, finalRadius);

                // The title bar hides and the search bar shows before the animator starts, so the
                // reveal runs on a visible view.
                lnrtool.setVisibility(View.GONE);
                lrOpen.setVisibility(View.VISIBLE);
                circularReveal.start();
                etSearch.requestFocus();
                Webservice.showKeyboard(activity, etSearch);
            }
        });


        iviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving search filters with an empty query, which restores everything the
                // current adapter holds, and the footer shows that count.
                lnrtool.setVisibility(View.VISIBLE);
                lrOpen.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.filter("");
                    setCount(adapter.getItemCount());
                }


            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is only set once displayCollege or filterData1 has run.
                if (adapter != null) {
                    adapter.filter(etSearch.getText().toString());
                    setCount(adapter.getItemCount());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Writes the footer text; for example, 12 gives "12 Colleges".
     */
    public void setCount(int count) {
        tvFooterCount.setText(count + " Colleges");
    }

    /**
     * Creates every list empty up front, so later size and clear calls never meet a null list.
     * countList gets three fixed entries.
     */
    public void initVaraible() {
        viewDialog = new ViewDialog(activity);
        connectionDetector = new ConnectionDetector(activity);
        HeadBeanList = new ArrayList<>();
        tempBeanList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();
        tmpList = new ArrayList<>();
        collegeTypeList = new ArrayList<>();
        tmpClgList = new ArrayList<>();
        clgTmpList = new ArrayList<>();
        countList = new ArrayList<>();
        countList.add(new StreamBean("0", "Post Count"));
        countList.add(new StreamBean("1", "Student Count"));
        countList.add(new StreamBean("2", "Faculty Count"));

    }

    /**
     * Looks up views by the same ids initView already used, so most fields end up pointing to the
     * same views. tvDistict is bound only here, to the same id as tvDistrict.
     */
    public void initComponets() {
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        lnrList = (LinearLayout) findViewById(R.id.lnrList);
        lnrCity = (LinearLayout) findViewById(R.id.lnrCity);
        lnrDistrict = (LinearLayout) findViewById(R.id.lnrDistrict);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvDistict = (TextView) findViewById(R.id.tvDistrict);
        ivCloseLayout = (ImageView) findViewById(R.id.ivCloseLayout);
        tvName = (TextView) findViewById(R.id.tvName);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvFooterCount = (TextView) findViewById(R.id.tvFooterCount);

    }

    /**
     * Starts both loads if the device is online, and shows InternetDialog otherwise. It then wires
     * the filter panel handlers.
     */
    public void setListners() {
        if (connectionDetector.isConnectingToInternet()) {
            new displayCollege().execute("", "");
            new loadDistrict().execute();

        } else
            new InternetDialog(activity).internetConnection();

        // The footer stays blank until displayCollege's onPostExecute or a filter writes a count.
        tvFooterCount.setText("");

        lnrCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A city can only be chosen after a district. With distt_name empty, the user gets
                // a toast and the panel stays closed.
                if (!distt_name.equalsIgnoreCase("")) {
                    if (tmpList.size()> 0) {
                        tmpList.clear();
                    }
                    // Keeps only the cities whose district equals distt_name, ignoring case. For
                    // example, cities in districts A, B and A with distt_name "a" leave two
                    // entries in tmpList.
                    for (int i = 0; i < cityList.size(); i++) {

                        if (distt_name.equalsIgnoreCase(cityList.get(i).getDistrict())) {
                            StreamBean sb = cityList.get(i);
                            tmpList.add(sb);

                        }
                        Log.e(TAG, "onClick:city-> " + cityList.get(i).getDistrict());
                        Log.e(TAG, "onClick: dist->" + distt_name);
                        Log.e(TAG, "onClick: tmpList" + tmpList.size());

                    }

                    // The tag "c" is handed to ListAdapter and comes back to setInstitute to pick
                    // the city branch.
                    listAdapter = new ListAdapter(activity, tmpList, "c");

                    rvList.setLayoutManager(new LinearLayoutManager(activity));
                    rvList.setAdapter(listAdapter);
                    tvName.setText("City");

                    // listAdapter is replaced before this line. Clearing the text fires the
                    // etSearchLayout watcher, which filters the new adapter with an empty query
                    // rather than the old one.
                    etSearchLayout.setText("");
                    // Scales Y from 0 to 1 with the pivot at the panel's bottom-right, so the
                    // panel grows upward from its bottom edge over 300 ms.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    scaleAnimation.setDuration(300);
                    lnrList.startAnimation(scaleAnimation);
                    lnrList.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, "Please Select District", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lnrDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows districtList with the tag "d". Until loadDistrict succeeds, this list is
                // empty.
                listAdapter = new ListAdapter(activity, districtList, "d");

                rvList.setLayoutManager(new LinearLayoutManager(activity));
                rvList.setAdapter(listAdapter);
                tvName.setText("District");
                etSearchLayout.setText("");
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(300);
                lnrList.startAnimation(scaleAnimation);
                lnrList.setVisibility(View.VISIBLE);


            }
        });
        lnrCollegeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the collegeTypeList field at tap time. Because displayCollege swaps in a
                // new list object, this always picks up the latest deduplicated types.
                listAdapter = new ListAdapter(activity, collegeTypeList, "ct");

                rvList.setLayoutManager(new LinearLayoutManager(activity));
                rvList.setAdapter(listAdapter);
                tvName.setText("College Type");
                etSearchLayout.setText("");
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(300);
                lnrList.startAnimation(scaleAnimation);
                lnrList.setVisibility(View.VISIBLE);



            }
        });


        ivCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reverse of the opening animation: Y scales from 1 to 0 toward the bottom
                // edge.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(300);
                lnrList.startAnimation(scaleAnimation);
                lnrList.setVisibility(View.GONE);
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts every label back to its default text and clears the names and flags.
                // filterData1 then sees all flags at 0, shows the full list and fetches it again.
                // The reset button hides until the next pick.
                tvReset.setVisibility(View.GONE);
                tvDistict.setText("District");
                tvCity.setText("City");
                tvCollegeType.setText("Type");
                distt_name = "";
                city_name = "";
                type_name = "";
                int sh = tmpList.size();
                flagType = 0;
                flagDis = 0;
                flagCity = 0;
                filterData1(HeadBeanList);

            }
        });
        etSearchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters whichever ListAdapter was last set on rvList through its Filterable
                // filter.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher above, which clears the option filter as
                // well.
                etSearchLayout.setText("");
            }
        });

    }

    /**
     * Closes the option panel, shows the reset button, then applies the pick by its tag. The tags
     * differ, so only one branch runs per call.
     */
    public void setInstitute(String name, String code, String type_name) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(300);
        lnrList.startAnimation(scaleAnimation);
        lnrList.setVisibility(View.GONE);
        tvReset.setVisibility(View.VISIBLE);
        Log.e(TAG, "setInstitute: "+name+type_name );
        // Choosing a district also resets the city label and flagCity, because a city belongs to
        // one district. Picking district A, then city X, then district B leaves only the district
        // filter on.
        if (type_name.equalsIgnoreCase("d")) {
            tvDistict.setText(name);
            tvCity.setText("City");
            distt_name = name;
            flagDis = 1;
            flagCity = 0;
            filterData1(HeadBeanList);

        }
        if (type_name.equalsIgnoreCase("c")) {
            tvCity.setText(name);
            city_name = name;
            flagCity = 1;
            filterData1(HeadBeanList);


        }
        // The type name is stored through this.type_name, because the parameter with the same name
        // holds the tag.
        if (type_name.equalsIgnoreCase("ct")) {
            tvCollegeType.setText(name);
            this.type_name = name;
            flagType = 1;
            filterData1(HeadBeanList);


        }
    }


    /**
     * Rebuilds the shown list by applying type, then district, then city, each on the survivors of
     * the step before. It matches against the label texts tvCollegeType, tvDistict and tvCity, not
     * the name fields.
     */
    @SuppressLint("SetTextI18n")
    private void filterData1(ArrayList<ClgBean> listCollage) {

        ArrayList<ClgBean> filteredStudentList = new ArrayList<>();
        ArrayList<ClgBean> tmpClgList = new ArrayList<>();
        // Every pick filters a fresh copy of the full fetched list.
        listCollage = new ArrayList<>(tempBeanList);
        Log.e(TAG, "filterData1: "+listCollage.size());

        // The type filter starts from tempBeanList, the full fetched list. Its matches replace the
        // contents of listCollage.
        if (flagType == 1) {

            for (int i = 0; i < tempBeanList.size(); i++) {
                ClgBean aBean = tempBeanList.get(i);
                // The type filter compares each bean's sub_type with the label text, ignoring
                // case.
                if (aBean.getSub_type().equalsIgnoreCase(tvCollegeType.getText().toString())) {
                    tmpClgList.add(aBean);
                }
            }
            listCollage.clear();
            listCollage.addAll(tmpClgList);
            tmpClgList.clear();
        }
        // District and city narrow listCollage in turn. Matching is against the label text,
        // ignoring case.
        if (flagDis == 1) {

            for (int i = 0; i < listCollage.size(); i++) {
                ClgBean aBean = listCollage.get(i);
                if (aBean.getDist1().equalsIgnoreCase(tvDistict.getText().toString())) {

                    tmpClgList.add(aBean);
                }
            }
            listCollage.clear();
            listCollage.addAll(tmpClgList);
            tmpClgList.clear();
        }
        if (flagCity == 1) {

            for (int i = 0; i < listCollage.size(); i++) {
                ClgBean aBean = listCollage.get(i);
                if (aBean.getCity().equalsIgnoreCase(tvCity.getText().toString())) {
                    tmpClgList.add(aBean);
                }
            }
            listCollage.clear();
            listCollage.addAll(tmpClgList);
            tmpClgList.clear();

        }
        // With no filter on, the full copy is shown at once, and both services are called again.
        // displayCollege's result later replaces this adapter with one over HeadBeanList.
        if (flagType == 0 && flagDis == 0 && flagCity == 0) {

            if (connectionDetector.isConnectingToInternet()) {
                new displayCollege().execute("", "");
                new loadDistrict().execute();

            } else {
                new InternetDialog(activity).internetConnection();
            }
        }
        // Worked example: 10 fetched colleges, 4 of the chosen type, 2 of those in the chosen
        // district. With flagType and flagDis set, listCollage goes from 10 to 4 to 2, and the
        // footer reads "2 Colleges".
        tvFooterCount.setText(listCollage.size() + " Colleges");
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        // The new adapter holds the filtered list, so toolbar search then narrows only within the
        // current filter result.
        adapter = new CollegeAdapter(activity, listCollage);
        rvData.setAdapter(adapter);

    }

    /**
     * Binds every view this screen uses, including the option panel's search field and clear
     * button, which no other method binds.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivCollage = (ImageView) findViewById(R.id.ivCollage);
        lnrtool = (LinearLayout) findViewById(R.id.lnrtool);
        iviBack = (ImageView) findViewById(R.id.iviBack);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lrOpen = (LinearLayout) findViewById(R.id.lrOpen);
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        tvDistrict = (TextView) findViewById(R.id.tvDistrict);
        lnrDistrict = (LinearLayout) findViewById(R.id.lnrDistrict);
        tvCity = (TextView) findViewById(R.id.tvCity);
        lnrCity = (LinearLayout) findViewById(R.id.lnrCity);
        tvCollegeType = (TextView) findViewById(R.id.tvCollegeType);
        lnrCollegeType = (LinearLayout) findViewById(R.id.lnrCollegeType);
        tvReset = (TextView) findViewById(R.id.tvReset);
        lnrStream = (CardView) findViewById(R.id.lnrStream);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        tvFooterCount = (TextView) findViewById(R.id.tvFooterCount);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        ivCloseLayout = (ImageView) findViewById(R.id.ivCloseLayout);
        tvName = (TextView) findViewById(R.id.tvName);
        lnrBackLayout = (LinearLayout) findViewById(R.id.lnrBackLayout);
        lnrSearchLayout = (LinearLayout) findViewById(R.id.lnrSearchLayout);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        lnrList = (LinearLayout) findViewById(R.id.lnrList);
        etSearchLayout = (EditText) findViewById(R.id.etSearchLayout);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
    }

    /**
     * Keeps one entry per name. A later duplicate replaces the stored value, but LinkedHashMap
     * keeps the key's first position. For example, names A, B, A with ids 0, 1, 2 give A with id
     * 2, followed by B with id 1.
     */
    private List<StreamBean> clearListFromDuplicateFirstName(List<StreamBean> people) {
        Map<String, StreamBean> clearedPersonMap = new LinkedHashMap<>();
        for (int i = 0; i < people.size(); i++) {
            clearedPersonMap.put(people.get(i).getName(), people.get(i));
        }
        return new ArrayList<>(clearedPersonMap.values());
    }


    /**
     * Back first closes an open option panel, then an open search bar, which also clears the
     * search. Only when neither is open does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (lnrList.getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation.setDuration(300);
            lnrList.startAnimation(scaleAnimation);
            lnrList.setVisibility(View.GONE);
        } else if (lrOpen.getVisibility() == View.VISIBLE) {

            lrOpen.setVisibility(View.GONE);
            lnrtool.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.filter("");
                setCount(adapter.getItemCount());
            }

        } else {
            super.onBackPressed();
        }

    }


    /**
     * Fetches all colleges. params[0] and params[1] go out as the dist and city properties, and
     * every call in this class passes empty strings. The progress dialog shown before the call is
     * hidden at the start of onPostExecute on every path.
     */
    private class displayCollege extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            viewDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_ALL_COLLEGE);
            request.addProperty("token", Webservice.Token);
            request.addProperty("dist", params[0]);
            request.addProperty("city", params[1]);
            Log.e("do_in_background", request.toString());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request in the style .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

            try {
                // Transport and parse errors are only printed. getResponse then fails or returns
                // nothing, so res stays null, which onPostExecute treats as no data.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_ALL_COLLEGE, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive result = null;
            try {
                // The response must be a single primitive string holding JSON. Any other response
                // type fails the cast inside this try and leaves result null.
                result = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (result != null) {
                res = result.toString();
            }

            // Resets the transport and closes its connection whether or not the call worked.
            // Disconnect failures are only printed.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            viewDialog.hideDialog();
            // A null body or a bare "[]" shows the no-data image and leaves the current lists and
            // adapter untouched.
            if (result != null && !result.equals("[]")) {
                Log.e("all_college", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("Success").equals("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        // Both college lists are filled in the same loop, so they always have
                        // equal sizes and are cleared together.
                        if (HeadBeanList.size() > 0) {
                            HeadBeanList.clear();
                            tempBeanList.clear();
                        }
                        if (collegeTypeList.size() > 0) {
                            collegeTypeList.clear();
                        }
                        JSONArray array = object.getJSONArray("result");
                        Gson gson = new Gson();
                        ClgBean tmpBean = new ClgBean();
                        for (int i = 0; i < array.length(); i++) {
                            // Gson maps each array element to a ClgBean. The same object goes into
                            // both lists, and its sub_type becomes a type entry whose id is the
                            // loop index.
                            tmpBean = gson.fromJson(array.get(i).toString(), ClgBean.class);
                            HeadBeanList.add(tmpBean);
                            tempBeanList.add(tmpBean);
                            collegeTypeList.add(new StreamBean(String.valueOf(i),tmpBean.getSub_type()));
                        }
                        // The cast holds because the helper returns an ArrayList. The field now
                        // refers to a new, deduplicated list.
                        collegeTypeList=(ArrayList<StreamBean>)clearListFromDuplicateFirstName(collegeTypeList);
                        Count = HeadBeanList.size();
                        tvFooterCount.setText(Count + " Colleges");

                        rvData.setLayoutManager(new LinearLayoutManager(activity));
                        adapter = new CollegeAdapter(activity, HeadBeanList);
                        rvData.setAdapter(adapter);

                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }

            } else {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Fetches districts, from the "result" array, and cities, from "result2", in one call, with no
     * progress dialog. Its transport handling matches displayCollege.
     */
    private class loadDistrict extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_ALL_DISTRICTS_AND_CITY);
            request.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_ALL_DISTRICTS_AND_CITY, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive result = null;
            try {
                result = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (result != null) {
                res = result.toString();
            }

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null && !result.equals("[]")) {
                Log.e("district", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("Success").equals("1")) {
                        ivNoDataFound.setVisibility(HeadBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                        if (districtList.size() > 0) {
                            districtList.clear();
                        }
                        if (cityList.size() > 0) {
                            cityList.clear();
                        }
                        JSONArray array = object.getJSONArray("result");
                        // The lists are cleared before these reads, so a missing "result2" key
                        // throws here and leaves districtList and cityList empty.
                        JSONArray array2 = object.getJSONArray("result2");
                        Gson gson = new Gson();
                        StreamBean tmpBean = new StreamBean();
                        for (int i = 0; i < array.length(); i++) {
                            tmpBean = gson.fromJson(array.get(i).toString(), StreamBean.class);
                            districtList.add(tmpBean);
                        }
                        for (int i = 0; i < array2.length(); i++) {
                            tmpBean = gson.fromJson(array2.get(i).toString(), StreamBean.class);
                            cityList.add(tmpBean);
                        }
                        // Sets a district adapter on rvList in advance, so the option panel and
                        // its search field have an adapter before any filter row is tapped.
                        listAdapter = new ListAdapter(activity, districtList, "d");
                        rvList.setLayoutManager(new LinearLayoutManager(activity));
                        rvList.setAdapter(listAdapter);
                    } else {
                        ivNoDataFound.setVisibility(HeadBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // This shares ivNoDataFound with the college list, so the image follows whether
                // any colleges are loaded.
                ivNoDataFound.setVisibility(HeadBeanList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            super.onPostExecute(result);
        }
    }
}
