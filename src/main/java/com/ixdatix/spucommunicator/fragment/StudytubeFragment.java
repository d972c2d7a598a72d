/*
 * Inflates a screen of three tappable tiles, each of which starts its own study activity through
 * an explicit Intent, and loads a banner ad into the layout's ad view. onCreateView runs the steps
 * in a fixed order: it stores the host activity, looks up the views, builds the helpers that need
 * that activity, attaches the click listeners, then loads the ad.
 */
package com.ixdatix.spucommunicator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.activities.StudyTubeExamMaterialActivity;
import com.ixdatix.spucommunicator.studytube.activities.StudyTubeOldPaperActivity;
import com.ixdatix.spucommunicator.studytube.activities.StudyTubeVideoActivity;

/**
 * The fragment saves no state across recreation, so every field is set again each time
 * onCreateView runs.
 */
public class StudytubeFragment extends Fragment {

    private Activity activity;
    private View rootview;
    private RelativeLayout lnr_oldpaper, lnr_Video, lnr_ExamMertial;
    private ConnectionDetector detector;
    private ViewDialog progressDialog;
    private LoginPreference loginPreference;
    private AdView adView;

    public StudytubeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootview = inflater.inflate(R.layout.fragment_studytube, container,
                false);

        // The host activity is stored first because initVariable, the click listeners and the ad
        // loader all use it as their Context.
        activity = getActivity();
        // The views must be looked up before setListener attaches handlers to them, or those calls
        // would hit null fields.
        initView(rootview);
        initVariable();
        setListener();
        // adView is only set once initView has run, so the ad load has to come last.
        LoadAdView.loadAd(adView, activity);
        return rootview;
    }

    private void setListener() {
        lnr_Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile builds its Intent from the activity stored in onCreateView rather than
                // asking for the activity again at click time.
                Intent i = new Intent(activity, StudyTubeVideoActivity.class);
                startActivity(i);
            }
        });
        lnr_ExamMertial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, StudyTubeExamMaterialActivity.class);
                startActivity(i);
            }
        });

        lnr_oldpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, StudyTubeOldPaperActivity.class);
                startActivity(i);
            }
        });

    }

    private void initVariable() {
        detector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);

    }

    private void initView(View rootview) {
        lnr_oldpaper = rootview.findViewById(R.id.lnr_oldpaper);
        lnr_Video = rootview.findViewById(R.id.lnr_Video);
        lnr_ExamMertial = rootview.findViewById(R.id.lnr_ExamMertial);
        adView = rootview.findViewById(R.id.adView);
    }

}
