/*
 * Shows the terms and conditions screen: onCreate inflates the layout, initView looks up the
 * toolbar views, and setListners makes the back image perform the normal back action and sets the
 * toolbar title.
 */
package com.ixdatix.spucommunicator;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class TermConditionActivity extends AppCompatActivity {
    private ImageView ivBack,ivLogo,ivChart,ivEvent;
    private Toolbar mToolbar;
    private TextView tvToolbarTitle;

    private LinearLayout lnrBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_term_condition);
        // initView must run before setListners, because setListners uses ivBack and
        // tvToolbarTitle, which stay null until they are looked up.
        initView();
        setListners();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivLogo = findViewById(R.id.ivLogo);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        ivChart = findViewById(R.id.ivChart);
        ivEvent = findViewById(R.id.ivEvent);
        lnrBack = findViewById(R.id.lnrBack);
    }
    public void setListners(){

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        tvToolbarTitle.setText("Terms & Condition ");
    }}
