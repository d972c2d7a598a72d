/*
 * An Android screen where the user picks one value in each of five filters: city, salary,
 * experience, education and job category. The filters appear one at a time in a single
 * RecyclerView, and the picks are returned to the caller as result extras. Salary, experience and
 * education lists are fixed and built in onCreate. City and category lists are fetched over SOAP
 * by two AsyncTasks on each onResume, and those tasks preselect the ids passed in the starting
 * intent. Tapping a tab row recolors the five rows, records the tab index in selected_tab and
 * swaps the RecyclerView's adapter. Apply reads the selected flags back out of the lists.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.adapters.JobFilterAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.SpinnerBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class JobFilterActivity extends AppCompatActivity {
    /**
     * Log tag used by both loaders when they print the raw response and parse errors.
     */
    private final static String TAG = "JobFilterActivity";


    private LinearLayout lnrCity, lnrSalary, lnrExperiance, lnrEducation, lnrJobCategory;
    private TextView txtCity, txtSalary, txtExperiance, txtEducation, txtJobCategory;
    private AppCompatImageView ivCity, ivSalary, ivExperiance, ivEducation, ivJobCategory;
    private RecyclerView rvData;
    /**
     * One adapter per list. Each is created on the first update call for its list and reused after
     * that; rvData shows whichever adapter was set last.
     */
    private JobFilterAdapter cityFilterAdapter, salaryFilterAdapter, experianceFilterAdapter, educationFilterAdapter, jobCategoryFilterAdapter;
    /**
     * Each entry's selected flag records the pick. The city and category lists start empty and
     * only the loaders fill them; the other three lists are filled by initVariables.
     */
    private List<SpinnerBean> cityList, category_list, salaryList, education_list;
    private List<SpinnerBean> experiance_list;

    public String city = "", salary = "", experiance = "", education = "", job_Category = "";
    private Activity activity;
    private LinearLayout lnrSearch;
    private EditText etSearch;
    private ImageView ivBack, ivSearch, ivSearchBack;
    private TextView tvTitle;
    private TextView tvApply;
    private LinearLayout lnrToolbar;

    /**
     * Created in initVariables, which onCreate runs before onResume first reads it.
     */
    private ConnectionDetector connectionDetector;

    /**
     * Ids passed in by the caller and preselected by the loaders. Both loaders compare them
     * ignoring case; a null id leaves the entries of that list unselected.
     */
    private String job_category_id, city_id;
    /**
     * Tab index set by the click handlers: 0 city, 1 salary, 2 experience, 3 education, 4 job
     * category. The default of 4 matches the job category tab, which the layout highlights.
     */
    private int selected_tab = 4;

    /**
     * Runs both loaders on every resume, including the first one after onCreate. Returning to this
     * screen therefore refetches both lists, and a successful fetch resets their picks to the ids
     * passed in, dropping choices made in between. Without a connection neither loader runs and
     * only the dialog is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            new loadCity().execute();
            new loadJobCategory().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_filter);
        // Both extras must be present for either to be read. If one is missing, both ids stay
        // null, no fetched entry is preselected, and Apply sends "0" for city and category unless
        // the user picks an entry.
        if (getIntent().hasExtra("city_id") && getIntent().hasExtra("job_category_id")) {
            job_category_id = getIntent().getStringExtra("job_category_id");
            city_id = getIntent().getStringExtra("city_id");
        }
        // Order matters here: setListeners attaches handlers to views that initView looks up, and
        // initVariables creates the lists and the connection detector that onResume and the
        // handlers use.
        initComponents();
        initVariables();
        setListeners();
    }

    private void initComponents() {
        // Set first because initView passes it to the RecyclerView's layout manager, and the
        // handlers and loaders use it for colors and adapters.
        activity = this;

        initToolbar();
        initView();
    }

    /**
     * Fixed lists. Salary and experience ids are the ranges in the form the job list reads
     * ("min-max" and "mintomax", experience in years); education ids are positions. Apply sends
     * the salary and experience ids and the education label.
     */
    private void initVariables() {
        cityList = new ArrayList<>();
        salaryList = new ArrayList<>();
        experiance_list = new ArrayList<>();
        education_list = new ArrayList<>();
        category_list = new ArrayList<>();
        connectionDetector = new ConnectionDetector(activity);
        salaryList.add(new SpinnerBean("5000-10000", "5,000 - 10,000 "));
        salaryList.add(new SpinnerBean("10000-15000", "10,000 - 15,000 "));
        salaryList.add(new SpinnerBean("15000-20000", "15,000 - 20,000 "));
        salaryList.add(new SpinnerBean("20000-50000", "20,000 - 50,000 "));
        salaryList.add(new SpinnerBean("50000-100000", "50,000 - 100,000 "));

        // This id is the word "Fresher" rather than a range, so Apply sends that text when it is
        // picked.
        experiance_list.add(new SpinnerBean("Fresher", "Fresher"));
        experiance_list.add(new SpinnerBean("0to0.5", "0 to 6 month"));
        experiance_list.add(new SpinnerBean("0.5to1", "6 month to 1 year"));
        experiance_list.add(new SpinnerBean("1to2", "1 year to 2 year"));
        experiance_list.add(new SpinnerBean("2to3", "2 year to 3 year"));
        experiance_list.add(new SpinnerBean("3to5", "3 year to 5 year"));
        experiance_list.add(new SpinnerBean("5to10", "5 year to 10 year"));
        experiance_list.add(new SpinnerBean("10to20", "10 year to 20 year"));

        education_list.add(new SpinnerBean("0", "10th Pass"));
        education_list.add(new SpinnerBean("1", "12th Pass"));
        education_list.add(new SpinnerBean("2", "Graduate"));
        education_list.add(new SpinnerBean("3", "Post Graduate"));
        education_list.add(new SpinnerBean("4", "Master Graduate"));
    }

    /**
     * Turns the shared toolbar into this screen's header by hiding the search icon and showing the
     * apply text. Of the toolbar views, only ivBack and tvApply get listeners in setListeners.
     */
    @SuppressLint("SetTextI18n")
    private void initToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvApply = findViewById(R.id.tvApply);
        ivSearch = findViewById(R.id.ivSearch);
        ivSearch.setVisibility(View.GONE);
        tvApply.setVisibility(View.VISIBLE);
        tvTitle.setText("Sort Job");
    }


    /**
     * Attaches the back, apply and five tab handlers. Every view touched here must already have
     * been found by initView, or the calls fail on null.
     */
    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets the default canceled result
                // and no extras.
                onBackPressed();
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the fields of the same names. What is returned therefore
                // comes only from the lists' selected flags, which the loaders set from the passed
                // ids and the adapters may change.
                String city_id = "";
                String job_category_id = "";
                String education_id = "";
                String salary_id = "";
                String experiance_id = "";


                // Each loop returns the id of the first selected entry. Example: entries 0 to 2
                // unselected and entry 3 selected with id "12" set "0" three times, then "12",
                // then break. With nothing selected the result is "0". With an empty list, as when
                // no city fetch has succeeded, the body never runs and the value stays "".
                for (int pos = 0; pos < cityList.size(); pos++) {
                    if (cityList.get(pos).isSelected()) {
                        city_id = cityList.get(pos).getId();
                        break;
                    } else {
                        city_id = "0";
                    }
                }

                // Same first-selected scan. The "All Category" entry also has id "0", so picking
                // it and picking nothing send the same value.
                for (int pos = 0; pos < category_list.size(); pos++) {
                    if (category_list.get(pos).isSelected()) {
                        job_category_id = category_list.get(pos).getId();
                        break;
                    } else {
                        job_category_id = "0";
                    }
                }

                // An unpicked education list still sends "0", while a picked one sends a label.
                for (int pos = 0; pos < education_list.size(); pos++) {
                    if (education_list.get(pos).isSelected()) {
                        // Education sends getName(), so a pick sends "Graduate", not "2".
                        education_id = education_list.get(pos).getName();
                        break;
                    } else {
                        education_id = "0";
                    }
                }


                // The salary id is a range string such as "10000-15000" and is sent as it stands.
                for (int pos = 0; pos < salaryList.size(); pos++) {
                    if (salaryList.get(pos).isSelected()) {
                        salary_id = salaryList.get(pos).getId();
                        break;
                    } else {
                        salary_id = "0";
                    }
                }

                // The experience id is sent as it stands, for example "0.5to1" or "Fresher".
                for (int pos = 0; pos < experiance_list.size(); pos++) {
                    if (experiance_list.get(pos).isSelected()) {
                        experiance_id = experiance_list.get(pos).getId();
                        break;
                    } else {
                        experiance_id = "0";
                    }
                }


                // The caller reads these five keys back. RESULT_OK followed by finish() delivers
                // them to the activity that started this one for a result.
                Intent intent = new Intent();
                intent.putExtra("job_category", job_category_id);
                intent.putExtra("education", education_id);
                intent.putExtra("salary", salary_id);
                intent.putExtra("city", city_id);
                intent.putExtra("experience", experiance_id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // Each tab handler paints its own row white and its icon and label in the highlight color,
        // and the other four rows gray and black. It then records its tab index and shows its
        // list. The index also tells the loaders whether to redraw a list they have just replaced.
        lnrCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnrCity.setBackgroundColor(activity.getResources().getColor(R.color.white));
                lnrSalary.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrExperiance.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrEducation.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrJobCategory.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                ivCity.setColorFilter(ContextCompat.getColor(activity, R.color.edit_bottom_color), android.graphics.PorterDuff.Mode.SRC_IN);
                ivSalary.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivExperiance.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivEducation.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivJobCategory.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                txtCity.setTextColor(activity.getResources().getColor(R.color.edit_bottom_color));
                txtSalary.setTextColor(activity.getResources().getColor(R.color.black));
                txtEducation.setTextColor(activity.getResources().getColor(R.color.black));
                txtExperiance.setTextColor(activity.getResources().getColor(R.color.black));
                txtJobCategory.setTextColor(activity.getResources().getColor(R.color.black));
                // Tab 0 is the value loadCity checks before redrawing the city list after a fetch.
                selected_tab = 0;
                updateCity();
            }
        });

        // Same pattern as the city handler, for tab 1. The salary list is fixed, so no loader
        // redraws it.
        lnrSalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCity.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivSalary.setColorFilter(ContextCompat.getColor(activity, R.color.edit_bottom_color), android.graphics.PorterDuff.Mode.SRC_IN);
                ivExperiance.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivEducation.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivJobCategory.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                lnrCity.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrSalary.setBackgroundColor(activity.getResources().getColor(R.color.white));
                lnrExperiance.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrEducation.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrJobCategory.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                txtCity.setTextColor(activity.getResources().getColor(R.color.black));
                txtSalary.setTextColor(activity.getResources().getColor(R.color.edit_bottom_color));
                txtEducation.setTextColor(activity.getResources().getColor(R.color.black));
                txtExperiance.setTextColor(activity.getResources().getColor(R.color.black));
                txtJobCategory.setTextColor(activity.getResources().getColor(R.color.black));
                selected_tab = 1;
                updateSalary();
            }
        });

        // Same pattern, for tab 2, with the fixed experience list.
        lnrExperiance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCity.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivSalary.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivExperiance.setColorFilter(ContextCompat.getColor(activity, R.color.edit_bottom_color), android.graphics.PorterDuff.Mode.SRC_IN);
                ivEducation.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivJobCategory.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                lnrCity.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrSalary.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrExperiance.setBackgroundColor(activity.getResources().getColor(R.color.white));
                lnrEducation.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrJobCategory.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));

                txtCity.setTextColor(activity.getResources().getColor(R.color.black));
                txtSalary.setTextColor(activity.getResources().getColor(R.color.black));
                txtExperiance.setTextColor(activity.getResources().getColor(R.color.edit_bottom_color));
                txtEducation.setTextColor(activity.getResources().getColor(R.color.black));
                txtJobCategory.setTextColor(activity.getResources().getColor(R.color.black));
                selected_tab = 2;
                updateExperiance();
            }
        });

        // Same pattern, for tab 3, with the fixed education list.
        lnrEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCity.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivSalary.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivExperiance.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivEducation.setColorFilter(ContextCompat.getColor(activity, R.color.edit_bottom_color), android.graphics.PorterDuff.Mode.SRC_IN);
                ivJobCategory.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                lnrCity.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrSalary.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrExperiance.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrEducation.setBackgroundColor(activity.getResources().getColor(R.color.white));
                lnrJobCategory.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));

                txtCity.setTextColor(activity.getResources().getColor(R.color.black));
                txtSalary.setTextColor(activity.getResources().getColor(R.color.black));
                txtExperiance.setTextColor(activity.getResources().getColor(R.color.black));
                txtEducation.setTextColor(activity.getResources().getColor(R.color.edit_bottom_color));
                txtJobCategory.setTextColor(activity.getResources().getColor(R.color.black));
                selected_tab = 3;
                updateEducation();
            }
        });

        // Same pattern, for tab 4, the tab loadJobCategory redraws after a successful fetch.
        lnrJobCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCity.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivSalary.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivExperiance.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivEducation.setColorFilter(ContextCompat.getColor(activity, R.color.txt_color_job_title), android.graphics.PorterDuff.Mode.SRC_IN);
                ivJobCategory.setColorFilter(ContextCompat.getColor(activity, R.color.edit_bottom_color), android.graphics.PorterDuff.Mode.SRC_IN);
                lnrCity.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrSalary.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrExperiance.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrEducation.setBackgroundColor(activity.getResources().getColor(R.color.filter_gray));
                lnrJobCategory.setBackgroundColor(activity.getResources().getColor(R.color.white));

                txtCity.setTextColor(activity.getResources().getColor(R.color.black));
                txtSalary.setTextColor(activity.getResources().getColor(R.color.black));
                txtExperiance.setTextColor(activity.getResources().getColor(R.color.black));
                txtEducation.setTextColor(activity.getResources().getColor(R.color.black));
                txtJobCategory.setTextColor(activity.getResources().getColor(R.color.edit_bottom_color));
                selected_tab = 4;
                updateJobCategory();
            }
        });


    }

    private void setData() {
        if (city != null && city.length() > 0) {
            for (int pos = 0; pos < cityList.size(); pos++) {
                if (city.equals(cityList.get(pos).getName())) {
                    cityList.get(pos).setSelected(true);
                    break;
                }
            }
        } else {
            cityList.get(0).setSelected(true);
        }


        if (salary != null && salary.length() > 0) {
            for (int pos = 0; pos < salaryList.size(); pos++) {
                if (salary.equals(salaryList.get(pos).getId())) {
                    salaryList.get(pos).setSelected(true);
                    break;
                }
            }
        } else {
            salaryList.get(0).setSelected(true);
        }

        if (experiance != null && experiance.length() > 0) {
            for (int pos = 0; pos < experiance_list.size(); pos++) {
                if (experiance.equals(experiance_list.get(pos).getId())) {
                    experiance_list.get(pos).setSelected(true);
                    break;
                }
            }
        } else {
            experiance_list.get(0).setSelected(true);
        }


        if (education != null && education.length() > 0) {
            for (int pos = 0; pos < education_list.size(); pos++) {
                if (education.equals(education_list.get(pos).getId())) {
                    education_list.get(pos).setSelected(true);
                    break;
                }
            }
        } else {
            education_list.get(0).setSelected(true);
        }

        if (job_Category != null && job_Category.length() > 0) {
            for (int pos = 0; pos < category_list.size(); pos++) {
                if (job_Category.equals(category_list.get(pos).getId())) {
                    category_list.get(pos).setSelected(true);
                    break;
                }
            }
        } else {
            category_list.get(0).setSelected(true);
        }
        if (selected_tab == 0) {
            updateJobCategory();
        } else if (selected_tab == 1) {
            updateEducation();
        } else if (selected_tab == 2) {
            updateCity();
        } else if (selected_tab == 3) {
            updateSalary();
        } else {
            updateExperiance();
        }
    }


    /**
     * Finds the tab rows, icons, labels and the shared RecyclerView. The handlers in setListeners
     * dereference each of these without null checks.
     */
    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvApply = findViewById(R.id.tvApply);
        ivSearch = findViewById(R.id.ivSearch);
        lnrToolbar = findViewById(R.id.lnrToolbar);
        ivSearchBack = findViewById(R.id.ivSearchBack);
        etSearch = findViewById(R.id.etSearch);
        lnrSearch = findViewById(R.id.lnrSearch);
        ivCity = findViewById(R.id.ivCity);
        ivSalary = findViewById(R.id.ivSalary);
        ivExperiance = findViewById(R.id.ivExperiance);
        ivEducation = findViewById(R.id.ivEducation);
        ivJobCategory = findViewById(R.id.ivJobCategory);


        rvData = findViewById(R.id.rvData);
        // One vertical RecyclerView serves all five tabs, so switching tabs only swaps its
        // adapter.
        rvData.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));


        lnrCity = findViewById(R.id.lnr_city);
        lnrSalary = findViewById(R.id.lnr_salary);
        lnrExperiance = findViewById(R.id.lnr_experiance);
        lnrEducation = findViewById(R.id.lnr_education);
        lnrJobCategory = findViewById(R.id.lnr_job_category);

        txtCity = findViewById(R.id.txtCity);
        txtSalary = findViewById(R.id.txtSalary);
        txtExperiance = findViewById(R.id.txtExperiance);
        txtEducation = findViewById(R.id.txtEducation);
        txtJobCategory = findViewById(R.id.txtJobCategory);
    }


    /**
     * The first call builds an adapter over cityList; later calls notify the existing one, as
     * after a refetch. Either way the adapter is set on rvData, because another tab's adapter may
     * be showing.
     */
    private void updateCity() {
        if (cityFilterAdapter != null) {
            cityFilterAdapter.notifyDataSetChanged();
        } else {
            cityFilterAdapter = new JobFilterAdapter(activity, cityList);
        }
        rvData.setAdapter(cityFilterAdapter);

    }

    /**
     * Same create-or-notify step, then attach, for the fixed salary list.
     */
    private void updateSalary() {
        if (salaryFilterAdapter != null) {
            salaryFilterAdapter.notifyDataSetChanged();
        } else {
            salaryFilterAdapter = new JobFilterAdapter(activity, salaryList);
        }
        rvData.setAdapter(salaryFilterAdapter);

    }

    /**
     * Same create-or-notify step, then attach, for the experience list.
     */
    private void updateExperiance() {
        if (experianceFilterAdapter != null) {
            experianceFilterAdapter.notifyDataSetChanged();
        } else {
            experianceFilterAdapter = new JobFilterAdapter(activity, experiance_list);
        }
        rvData.setAdapter(experianceFilterAdapter);

    }

    /**
     * Same create-or-notify step, then attach, for the education list.
     */
    private void updateEducation() {
        if (educationFilterAdapter != null) {
            educationFilterAdapter.notifyDataSetChanged();
        } else {
            educationFilterAdapter = new JobFilterAdapter(activity, education_list);
        }
        rvData.setAdapter(educationFilterAdapter);

    }

    /**
     * Same create-or-notify step, then attach. It is called both from the tab handler and from the
     * category loader when tab 4 is showing.
     */
    private void updateJobCategory() {
        if (jobCategoryFilterAdapter != null) {
            jobCategoryFilterAdapter.notifyDataSetChanged();
        } else {
            jobCategoryFilterAdapter = new JobFilterAdapter(activity, category_list);
        }
        rvData.setAdapter(jobCategoryFilterAdapter);
    }


    /**
     * Fetches job categories over SOAP on a background thread. It puts an "All Category" entry
     * first and rebinds the category adapter when its tab is showing. On any failure the result is null and nothing
     * changes.
     */
    private class loadJobCategory extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread and touches neither views nor lists. It only returns the raw
         * response text, or null, for onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            // The request names the DISPLAY_JOB_CATEGORY operation in the service namespace and
            // carries no parameters.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_CATEGORY);
            Element[] header = new Element[1];

            // Authentication travels in a SOAP header: one AuthUser element with UserName,
            // Password and Token children, the token taken from Webservice.JOB_TOKEN.
            header[0] = new Element().createElement(Webservice.NAMESPACE, "AuthUser");

            Element E_username = new Element().createElement(Webservice.NAMESPACE, "UserName");
            E_username.addChild(Node.TEXT, "Admin");

            header[0].addChild(Node.ELEMENT, E_username);

            Element E_password = new Element().createElement(Webservice.NAMESPACE, "Password");
            E_password.addChild(Node.TEXT, "YOUR_PASSWORD");
            header[0].addChild(Node.ELEMENT, E_password);

            Element E_token = new Element().createElement(Webservice.NAMESPACE, "Token");
            E_token.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            header[0].addChild(Node.ELEMENT, E_token);

            // A SOAP 1.1 envelope. With dotNet set, ksoap2 encodes the request the way .NET
            // services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = header;
            envelope.dotNet = true;

            envelope.setOutputSoapObject(soapObject);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.JOBURL);
            try {
                // The SOAPAction is the namespace joined with the operation name. Transport and
                // XML errors are only logged, so execution falls through to reading whatever
                // response the envelope holds.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_JOB_CATEGORY,
                        envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }
            SoapPrimitive resultsRequestSOAP = null;
            try {
                // The reply is expected to be a single primitive holding JSON text. A fault, or a
                // reply that is not a SoapPrimitive, throws here and leaves the result null.
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String res = null;

            if (resultsRequestSOAP != null) {
                res = resultsRequestSOAP.toString();
            }
            // The transport is reset and its connection closed whether or not the call succeeded;
            // an error while closing is only printed.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {

                try {
                    if (!s.equals("[]")) {

                        Log.e(TAG, "job--" + s);

                        try {
                            // Expects an object with a string "Success" and an array "result".
                            // Text that is not a JSON object, or a missing "Success", throws
                            // before the list is touched.
                            JSONObject object = new JSONObject(s);
                            String success = object.getString("Success");

                            if (success.equals("1")) {
                                // The list is cleared in place and refilled rather than replaced,
                                // so the field keeps the same list object that was handed to any
                                // category adapter already built.
                                if (category_list.size() > 0) {
                                    category_list.clear();
                                }
                                JSONArray result = object.getJSONArray("result");

                                Gson gson = new Gson();
                                SpinnerBean bean = new SpinnerBean();

                                bean = new SpinnerBean();
                                // The first entry is added by hand with id "0", the same value
                                // Apply sends when nothing is picked. It is preselected only when
                                // the caller passed "0".
                                bean.setId("0");
                                bean.setName("All Category");
                                if ("0".equalsIgnoreCase(job_category_id)) {
                                    bean.setSelected(true);
                                }
                                category_list.add(bean);

                                // Each element is turned back into JSON text and mapped onto
                                // SpinnerBean by Gson, so the server's field names must match that
                                // class. The selected flag is then set outright, overriding
                                // anything from the JSON. With job_category_id "7", only the entry
                                // whose id equals "7" ignoring case is selected; with null, none
                                // is.
                                for (int pos = 0; pos < result.length(); pos++) {
                                    bean = gson.fromJson(result.get(pos).toString(), SpinnerBean.class);
                                    if (job_category_id != null && job_category_id.equalsIgnoreCase(bean.getId())) {
                                        bean.setSelected(true);
                                    } else {
                                        bean.setSelected(false);
                                    }
                                    category_list.add(bean);
                                }
                                // The list is redrawn immediately when the category tab is
                                // showing; otherwise it appears the next time that tab is tapped.
                                if (selected_tab == 4) {
                                    updateJobCategory();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Fetches cities the same way loadJobCategory fetches categories, through the DISPLAY_JOB_CITY
     * operation with the same authentication header. It rebuilds cityList with an "All City" entry
     * of id "0" first.
     */
    private class loadCity extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_CITY);
            Element[] header = new Element[1];

            header[0] = new Element().createElement(Webservice.NAMESPACE, "AuthUser");

            Element E_username = new Element().createElement(Webservice.NAMESPACE, "UserName");
            E_username.addChild(Node.TEXT, "Admin");

            header[0].addChild(Node.ELEMENT, E_username);

            Element E_password = new Element().createElement(Webservice.NAMESPACE, "Password");
            E_password.addChild(Node.TEXT, "YOUR_PASSWORD");
            header[0].addChild(Node.ELEMENT, E_password);

            Element E_token = new Element().createElement(Webservice.NAMESPACE, "Token");
            E_token.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            header[0].addChild(Node.ELEMENT, E_token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = header;
            envelope.dotNet = true;

            envelope.setOutputSoapObject(soapObject);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.JOBURL);
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_JOB_CITY,
                        envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }
            SoapPrimitive resultsRequestSOAP = null;
            try {
                resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String res = null;

            if (resultsRequestSOAP != null) {
                res = resultsRequestSOAP.toString();
            }
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {

                try {
                    if (!s.equals("[]")) {

                        Log.e(TAG, "city--" + s);

                        try {
                            JSONObject object = new JSONObject(s);
                            String success = object.getString("Success");

                            // The city list is replaced only when "Success" is "1". It is
                            // redrawn here when the city tab is showing; otherwise the new entries
                            // appear the next time updateCity runs.
                            if (success.equals("1")) {
                                if (cityList.size() > 0) {
                                    cityList.clear();
                                }
                                JSONArray result = object.getJSONArray("result");

                                Gson gson = new Gson();
                                SpinnerBean bean = new SpinnerBean();

                                bean = new SpinnerBean();
                                bean.setId("0");
                                bean.setName("All City");
                                // Preselection follows city_id: "0" selects "All City", a matching
                                // id selects that city, and null selects nothing.
                                if ("0".equalsIgnoreCase(city_id)) {
                                    bean.setSelected(true);
                                }
                                cityList.add(bean);

                                for (int pos = 0; pos < result.length(); pos++) {
                                    // Gson mapping and selection work as in the category loader.
                                    // With city_id "3", only the city whose id equals "3" ignoring
                                    // case ends up selected.
                                    bean = gson.fromJson(result.get(pos).toString(), SpinnerBean.class);
                                    if (city_id != null && city_id.equalsIgnoreCase(bean.getId())) {
                                        bean.setSelected(true);
                                    } else {
                                        bean.setSelected(false);
                                    }
                                    cityList.add(bean);
                                }
                                if (selected_tab == 0) {
                                    updateCity();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

}
