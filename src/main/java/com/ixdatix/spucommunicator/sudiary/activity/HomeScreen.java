/*
 * Shows the diary's home menu: one tap target per directory section, each opening its own screen,
 * plus a back button and a tappable footer logo. onCreate fixes the order: the layout is inflated,
 * init() looks up every view into fields, onclick() attaches a listener to each of those fields,
 * and the banner ad is loaded into the view that init() found. No data moves between screens; each
 * tap builds a plain explicit Intent with no extras.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.spucommunicator.R;

public class HomeScreen extends Activity {
    /**
     * Tap targets for the eleven sections; init() fills each one and onclick() gives each exactly
     * one listener.
     */
    private LinearLayout organizers, universities, members_senate, departments, section_heads,
            govt_colleges, affiliated_colleges, self_finance_colleges,
            post_graduate_institutes, press_media, tv_channels;

    private ImageView ivBack, iv_footerlogo;
    private TextView tvToolbarTitle;
    /**
     * Holds this instance so the anonymous listeners can pass it as the Intent's Context; inside a
     * listener, a bare this would be the listener object, not an Activity.
     */
    private Activity activity;
    private View view;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        this.setContentView(R.layout.fragment_home_screen);
        // init() must run before onclick() and before loadAd(), because both read fields that stay
        // null until init() has looked them up; setting a listener on a null field throws
        // NullPointerException.
        init();
        onclick();
        LoadAdView.loadAd(adView,activity);
    }

    /**
     * Each cast assumes the layout declares that ID with that widget type, or a ClassCastException
     * is thrown here. An ID missing from fragment_home_screen gives null, which fails later in
     * onclick() or, for the title, on the setText call at the end.
     */
    public void init() {
        organizers = (LinearLayout) findViewById(R.id.organizers);
        universities = (LinearLayout) findViewById(R.id.universities);
        members_senate = (LinearLayout) findViewById(R.id.members_senate);
        departments = (LinearLayout) findViewById(R.id.departments);
        section_heads = (LinearLayout) findViewById(R.id.section_heads);
        govt_colleges = (LinearLayout) findViewById(R.id.govt_colleges);
        affiliated_colleges = (LinearLayout) findViewById(R.id.affiliated_colleges);
        self_finance_colleges = (LinearLayout) findViewById(R.id.self_finance_colleges);
        post_graduate_institutes = (LinearLayout) findViewById(R.id.post_graduate_institutes);
        press_media = (LinearLayout) findViewById(R.id.press_media);
        tv_channels = (LinearLayout) findViewById(R.id.tv_channels);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        iv_footerlogo = (ImageView) findViewById(R.id.iv_footerlogo);
        adView =(AdView) findViewById(R.id.adView);
        // The title is set in code, so it replaces any text the layout gives this view.
        tvToolbarTitle.setText("SPU Diary");

    }

    /**
     * Only wires navigation. Each tap opens the target screen on top of this one without finishing
     * it, so Back from that screen returns here.
     */
    public void onclick() {
        organizers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrganizersActivity.class);
                startActivity(intent);
            }
        });
        universities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UniversitiesActivity.class);
                startActivity(intent);
            }
        });
        members_senate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MembersSenateActivity.class);
                startActivity(intent);
            }
        });
        departments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DepartmentsActivity.class);
                startActivity(intent);
            }
        });
        section_heads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SectionHeadsActivity.class);
                startActivity(intent);
            }
        });
        govt_colleges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GovernmentActivity.class);
                startActivity(intent);
            }
        });
        affiliated_colleges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AffiliatedActivity.class);
                startActivity(intent);
            }
        });
        self_finance_colleges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SelfFinanceActivity.class);
                startActivity(intent);
            }
        });
        post_graduate_institutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PGInstitutesActivity.class);
                startActivity(intent);
            }
        });
        press_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PressMediaActivity.class);
                startActivity(intent);
            }
        });
        tv_channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TVChannelsActivity.class);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same effect as the system Back key; by default the activity finishes and the
                // previous screen returns.
                onBackPressed();
            }
        });
        // The university's footer logo opens its own home: VC and Registrar, ex-VCs, all colleges.
        iv_footerlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SUHomeActivity.class);
                startActivity(intent);
            }
        });
    }
}
