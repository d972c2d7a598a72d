/*
 * Hosts the job portal screen: a two-tab pager of government and private job lists, a search box
 * that filters whichever tab is showing, a filter screen whose result narrows the private list,
 * and shortcuts to videos, resume options and other screens. The list fragments are created in
 * onCreate before initView so that setupViewPager can add them, and the pager adapter reassigns
 * the activity's fields to the fragments it actually attaches. The chosen category and city are
 * kept in two string fields, so they can be passed back to the filter screen and cleared by the
 * reset button. Back always goes to AllMainActivity and finishes this screen.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.fragments.AppliedJoblistFragment;
import com.ixdatix.spucommunicator.jobportal_new.fragments.FavouriteJoblistFragment;
import com.ixdatix.spucommunicator.jobportal_new.fragments.GovernmentJobListFragment;
import com.ixdatix.spucommunicator.jobportal_new.fragments.JoblistFragment;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class JobListActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    private ViewPager viewPager;
    private JoblistFragment joblistFragment;
    private AppliedJoblistFragment appliedJoblistFragment;
    private FavouriteJoblistFragment favouriteJoblistFragment;
    private GovernmentJobListFragment governmentJobListFragment;

    protected TextView tvReset;
    private LinearLayout lnrVideos, lnrResume, lnrFilterJob, lnrSearchJob;
    private LinearLayout lnr_category, lnrSearch;
    FrameLayout lnr_resume_detaile;
    private LinearLayout lnrApplied, lnrFavourite, lnrSetting;
    private ImageView ivBack, ivSearchBack, img_close;
    private EditText etSearch;
    private TextView tvToolbarTitle;
    private LinearLayout rll_editresume, rll_viewresume, rll_CreateResume;
    SharedPref pref;
    private LinearLayout lnrJobList;
    DBConnector database;
    private Activity activity = this;
    AlertDialog b;
    /**
     * Both start at "0"; the reset button puts them back to "0" and a filter result overwrites
     * them.
     */
    private String job_category_id = "0", city_id = "0";
    private CardView cardSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);

        // These must be created before initView, because setupViewPager adds these exact instances
        // to the adapter.
        joblistFragment = JoblistFragment.newInstance();
        appliedJoblistFragment = AppliedJoblistFragment.newInstance();
        favouriteJoblistFragment = FavouriteJoblistFragment.newInstance();
        governmentJobListFragment = GovernmentJobListFragment.newInstance();

        initView();
        setListener();
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobListActivity.this.onBackPressed();
            }
        });
        lnrFilterJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, JobFilterActivity.class);
                intent.putExtra("job_category_id", job_category_id);
                intent.putExtra("city_id", city_id);
                // Request code 2 starts the filter screen, and the current category and city are
                // passed so it can show the present choice.
                startActivityForResult(intent, 2);
            }
        });
        lnrVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, JobYourtubeActivity.class));
            }
        });
        lnrApplied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AppliedJoblistFragment.class));
            }
        });
        lnrFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, FavouriteJoblistFragment.class));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Page 0 is the government list and page 1 the private list, matching the order in
                // setupViewPager; any other page index leaves every list unchanged.
                if (viewPager.getCurrentItem() == 0) {
                    // This runs on every keystroke with the full text, so clearing the box, as
                    // closeSearchPopup does, calls filter with an empty string.
                    governmentJobListFragment.filter(s.toString());
                } else if (viewPager.getCurrentItem() == 1) {
                    joblistFragment.filter(s.toString());
                } else if (viewPager.getCurrentItem() == 2) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lnrResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the next screen starts, so the value is already
                // stored when that screen opens.
                pref.setEditResume("1");
                Intent intent = new Intent(activity, ResumeOptionsActivity.class);
                startActivity(intent);
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset hides itself and passes "0" for all five filter values, the same value it
                // stores for category and city.
                tvReset.setVisibility(View.GONE);
                job_category_id = "0";
                city_id = "0";
                joblistFragment.setFilterData("0", "0", "0", "0", "0");
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The government tab hides the filter and the search card, and the private tab
                // shows both; the search-job button stays hidden on every page.
                if (i == 0) {
                    lnrFilterJob.setVisibility(View.GONE);
                    lnrSearchJob.setVisibility(View.GONE);
                    cardSearch.setVisibility(View.GONE);
                } else if (i == 1 || i == 2) {
                    cardSearch.setVisibility(View.VISIBLE);
                    lnrFilterJob.setVisibility(View.VISIBLE);
                    lnrSearchJob.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        lnrSearchJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchPopup();
            }
        });

        ivSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearchPopup();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any returned data is used, but only while the private
        // tab (page 1) is showing and all five extras are present.
        if (data != null) {
            if (viewPager.getCurrentItem() == 1) {
                if (data.hasExtra("job_category") && data.hasExtra("education") && data.hasExtra("salary") && data.hasExtra("city") && data.hasExtra("experience")) {
                    tvReset.setVisibility(View.VISIBLE);
                    // Category and city are stored so that the next filter launch and the reset
                    // button see the applied values.
                    job_category_id = data.getStringExtra("job_category");
                    city_id = data.getStringExtra("city");
                    joblistFragment.setFilterData(data.getStringExtra("job_category"), data.getStringExtra("education"), data.getStringExtra("salary"), data.getStringExtra("city"), data.getStringExtra("experience"));
                }
            }
        }
    }

    private void openSearchPopup() {
        // Scales the height from 0 to 1 around the bottom-right corner over 10 ms, so the search
        // bar appears almost at once while the category row is hidden.
        ScaleAnimation fade_in = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        fade_in.setDuration(10);
        lnrSearch.startAnimation(fade_in);
        lnrSearch.setVisibility(View.VISIBLE);
        lnr_category.setVisibility(View.GONE);
        etSearch.requestFocus();
    }

    private void closeSearchPopup() {
        ScaleAnimation fade_out = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        fade_out.setDuration(10);
        lnrSearch.startAnimation(fade_out);
        lnrSearch.setVisibility(View.GONE);
        // Clearing the text fires onTextChanged with "", which resets the current tab's filter
        // before the keyboard is hidden.
        etSearch.setText("");
        etSearch.clearFocus();
        lnr_category.setVisibility(View.VISIBLE);
        Webservice.hideKeyboard(activity);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before setupWithViewPager, so the tab layout can read the page
        // titles from it.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        lnrVideos = (LinearLayout) findViewById(R.id.lnrVideos);
        lnrResume = (LinearLayout) findViewById(R.id.lnrResume);
        lnr_resume_detaile = (FrameLayout) findViewById(R.id.lnr_resume_detaile);
        lnrFilterJob = (LinearLayout) findViewById(R.id.lnrFilterJob);
        lnrSearchJob = (LinearLayout) findViewById(R.id.lnrSearchJob);
        lnr_category = (LinearLayout) findViewById(R.id.lnr_category);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSearchBack = (ImageView) findViewById(R.id.ivSearchBack);
        lnrSearch = (LinearLayout) findViewById(R.id.lnrSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("Job Portal");
        pref = new SharedPref(this);
        database = new DBConnector(this);
        lnrApplied = (LinearLayout) findViewById(R.id.lnrApplied);
        lnrFavourite = (LinearLayout) findViewById(R.id.lnrFavourite);
        lnrSetting = (LinearLayout) findViewById(R.id.lnrSetting);
        cardSearch = (CardView) findViewById(R.id.cardSearch);
        tvReset = (TextView) findViewById(R.id.tvReset);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of adding fixes the page indexes: government is 0 and private is 1, and the
        // search, page-change and result code all rely on that.
        adapter.addFrag(governmentJobListFragment, "Government Job Info");
        adapter.addFrag(joblistFragment, "Private Job");
        viewPager.setAdapter(adapter);
    }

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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation, FragmentPagerAdapter can return a fragment that the
            // FragmentManager restored instead of calling getItem; storing it here sends the
            // filter and setFilterData calls to the fragment that is actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0 && fragment instanceof GovernmentJobListFragment) {
                governmentJobListFragment = (GovernmentJobListFragment) fragment;
            } else if (position == 1 && fragment instanceof JoblistFragment) {
                joblistFragment = (JoblistFragment) fragment;
            }
            return fragment;
        }

        /**
         * The two lists stay aligned by index, so getPageTitle(i) names the fragment that
         * getItem(i) returns.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(activity, AllMainActivity.class);
        // CLEAR_TOP brings an existing AllMainActivity forward and removes the screens above it in
        // the task; this screen is finished either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
