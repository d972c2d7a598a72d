/*
 * Lists the diary categories in a single-column RecyclerView and opens CategoryMasterActivity to
 * add a new one. The list is loaded through DataHelperDiary.selectCategory("0"), and each reload
 * builds a new CategoryListAdapter. Reloads happen in onCreate, on every onResume, and when a
 * REFRESH_SELECT broadcast with flag true arrives. The receiver is registered in onResume and
 * unregistered in onPause, so refreshes are only received while the screen is in the foreground.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.CategoryListAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.util.ArrayList;
import java.util.List;

public class CategortListActivity extends AppCompatActivity {
    private DataHelperDiary dataHelper;
    private Toolbar toolbar;
    private ImageView ivEdit, ivSearch, ivDone;
    private LinearLayout lnrBack;
    private Activity activity;
    private TextView tvTitle;
    private RecyclerView rvCategory;
    private List<CategoryBean> categoryList;
    private CategoryListAdapter categoryAdapter;
    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Reloading here shows categories added or edited in CategoryMasterActivity on return. Setting
     * categoryList to a new list afterwards does not change the display, because the adapter
     * already holds the list object it was given.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
        UpdateDate();
        categoryList = new ArrayList<>();
    }

    /**
     * Creates a new filter and receiver on each call and stores them in fields, so onPause
     * unregisters the same instance. The call at the end is the two-argument Context method, not
     * this method again.
     */
    public void registerReceiver() {
        intentFilter = new IntentFilter("com.ixdatix.spucommunicator.REFRESH_SELECT");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT")) {
                    // Defaults to false, so a broadcast without a "flag" extra causes no reload.
                    boolean flag = intent.getBooleanExtra("flag",false);
                    if (flag) {
                        UpdateDate();
                        categoryList = new ArrayList<>();
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver,intentFilter);
    }
    /**
     * Must stay paired with the registration in onResume; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver) ;
    }

    /**
     * initVariables must run before initComponents, because UpdateDate uses dataHelper. Since
     * onResume follows onCreate, the list is queried twice on first open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categort_list);
        activity = this;
        AdView mCategoryAdView = findViewById(R.id.adViewCategory);
        AdRequest adCategoryRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mCategoryAdView.loadAd(adCategoryRequest);

        initVariables();
        initComponents();
        setListeners();
    }

    private void initVariables() {
        categoryList = new ArrayList<>();

        dataHelper = new DataHelperDiary(activity);
    }

    private void initComponents() {
        initToolbar();
        rvCategory = (RecyclerView) findViewById(R.id.listCategory);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 1);
        rvCategory.setLayoutManager(mLayoutManager);
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        UpdateDate();

    }


    /**
     * Each call queries the database again and replaces the adapter, instead of updating the
     * existing one. It needs rvCategory and dataHelper to be set first.
     */
    public void UpdateDate() {
        categoryList = dataHelper.selectCategory("0");
        categoryAdapter = new CategoryListAdapter(activity, categoryList);
        rvCategory.setAdapter(categoryAdapter);

    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivDone = (ImageView) findViewById(R.id.ivDone);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText("Category");

        ivDone.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        // The edit icon is reused as the add button by swapping its image.
        ivEdit.setImageResource(R.drawable.ic_add);
    }

    private void setListeners() {
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "add" action is sent with an empty category name and id, and white for all
                // three colours, as starting values for a new category.
                Intent Category = new Intent(activity, CategoryMasterActivity.class);
                Category.putExtra("action","add");
                Category.putExtra("cat","");
                Category.putExtra("cat_id","");
                Category.putExtra("color1","#ffffffff");
                Category.putExtra("color2","#ffffffff");
                Category.putExtra("color3","#ffffffff");
                startActivity(Category);
            }
        });
    }
}
