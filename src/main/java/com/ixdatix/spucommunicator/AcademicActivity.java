/*
 * A menu screen for academic features. onCreate inflates the layout and titles the toolbar, with a
 * back arrow. It then looks up five rows and an ad view, gives each row a click listener that
 * opens its own screen, and loads an ad into the ad view. initComponents has to run before
 * setListeners and the ad load, because both use the fields it assigns.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.LoadAdView;

public class AcademicActivity extends AppCompatActivity {
    /**
     * Keeps a reference to this screen so the anonymous listeners can pass it as the Context for
     * each Intent; inside those listeners, this refers to the listener itself.
     */
    private Activity activity = this;
    LinearLayout lnr_hall_ticket,lnr_result,lnr_timetable,lnr_student_info,lnr_college_result;
    private ImageView iv_back;
    private TextView tvTitle;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic);
        // Order matters: setListeners and LoadAdView.loadAd dereference fields that initComponents
        // assigns, so calling them earlier would hit null fields.
        initToolbar();
        initComponents();
        setListeners();
        LoadAdView.loadAd(adView,activity);
    }

    /**
     * The back arrow calls onBackPressed, so it acts the same as the system back button.
     */
    public void initToolbar(){
        iv_back = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("Academic");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initComponents(){
        lnr_hall_ticket = findViewById(R.id.lnr_hall_ticket);
        lnr_result = findViewById(R.id.lnr_result);
        lnr_timetable = findViewById(R.id.lnr_timetable);
        lnr_student_info = findViewById(R.id.lnr_student_info);
        lnr_college_result = findViewById(R.id.lnr_college_result);
        adView = findViewById(R.id.adView);
    }

    /**
     * Each row starts its screen with a bare Intent and no extras. This screen stays on the back
     * stack beneath it.
     */
    public void setListeners(){
        lnr_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ResActivity.class);
                startActivity(intent);
            }
        });

        lnr_hall_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,HallTicketActivity.class);
                startActivity(intent);
            }
        });

        lnr_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,TimeTableActivity.class);
                startActivity(intent);
            }
        });

        lnr_student_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,StudentInfoActivity.class);
                startActivity(intent);
            }
        });

        lnr_college_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,CollegeResultActivity.class);
                startActivity(intent);
            }
        });
    }
}
