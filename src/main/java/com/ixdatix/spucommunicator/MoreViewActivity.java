/*
 * Shows a list of strings received through the launching Intent, with a title and a type, in a
 * vertical RecyclerView. DisplayMoreAdapter renders the list according to type, and the toolbar
 * back icon finishes the activity.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.adapter.DisplayMoreAdapter;
import com.ixdatix.preference.DesingPreference;

import java.util.ArrayList;
import java.util.List;

public class MoreViewActivity extends AppCompatActivity {

    private String TAG = "MoreViewActivity";
    private Activity activity = this;
    private RecyclerView Rcmore;
    private LinearLayoutManager linearLayoutManager;
    private ConnectionDetector detector;
    private int currentPos = 0;
    private List<String> fileList;
    private String Title, type;

    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_view);
        // initVariables must run first because the adapter and the toolbar title read the extras
        // it stores.
        initVariables();
        initComponents();
    }

    private void setColor() {
        DesingPreference desingPreference = new DesingPreference(activity);
        int[] colors = {Color.parseColor(desingPreference.getColor1()),
                Color.parseColor(desingPreference.getColor2()),
                Color.parseColor(desingPreference.getColor3())};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setCornerRadius(0f);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackground(gd);
    }

    /**
     * Reads the "list", "pos", "type" and "Title" extras that the caller has to supply.
     */
    private void initVariables() {
        detector = new ConnectionDetector(activity);
        fileList = new ArrayList<>();
        fileList = getIntent().getStringArrayListExtra("list");
        // "pos" is sent as a string and parsed here; a missing or non-numeric value throws
        // NumberFormatException and aborts onCreate.
        currentPos = Integer.parseInt(getIntent().getStringExtra("pos"));
        type = getIntent().getStringExtra("type");
        Title = getIntent().getStringExtra("Title");
    }

    private void initComponents() {
        initToolbar();
        Rcmore = (RecyclerView) findViewById(R.id.Rcmore);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        Rcmore.setLayoutManager(linearLayoutManager);
        // The adapter receives the extra's list and the type string; the list is not copied here.
        DisplayMoreAdapter displayMoreAdapter = new DisplayMoreAdapter(activity, fileList, type);
        Rcmore.setAdapter(displayMoreAdapter);
    }

    /**
     * The back icon and title are looked up inside the toolbar view rather than the whole layout.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = toolbar.findViewById(R.id.ivBack);
        tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(Title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this screen directly instead of going through onBackPressed.
                finish();
            }
        });
    }
}
