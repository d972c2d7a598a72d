/*
 * Shows contact details held in one Universities bean and lets the user dial, email or text the
 * vc_ and rg_ contacts in it. onCreate runs initView, setData and setListners in that order: the
 * views must be found before setData fills them, and every click handler reads the bean that
 * setData takes from the launching Intent's "list" extra. Empty fields are shown as "-". Each
 * contact button checks the bean value for "-" or empty and shows a toast instead of starting the
 * dialer, email chooser or messaging app.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Universities;

public class DisplayUniversityDetailActivity extends AppCompatActivity {
    private Activity activity = DisplayUniversityDetailActivity.this;
    private TextView tvUniName,tvName, tvMobile, tvEmail;
    private TextView tvRName,tvRMobile, tvREmail;
    private ImageView ivBack;
    private ImageView ivCallvc, ivEmailvc, ivMessagevc;
    private ImageView ivCallR, ivEmailR, ivMessageR;
    /**
     * Set only by setData from the "list" extra; all six contact handlers read their values from
     * it.
     */
    private Universities list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_university_detail);
        initView();
        setData();
        setListners();
    }

    public void setListners(){

        ivCallvc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both "-" and empty count as missing because the bean itself may hold either; the
                // "-" that setData shows for empty fields goes only to the TextView and never into
                // the bean.
                if(list.getVc_mobile().equals("-") || list.getVc_mobile().equalsIgnoreCase("")){
                    Toast.makeText(activity,"Mobile number not available!",Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user. The "+91" prefix is added to the stored value as is,
                    // so "12345" becomes "tel:+9112345".
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "+91" + list.getVc_mobile()));
                    startActivity(intent);
                }
            }
        });

        ivEmailvc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.getVc_email().equals("-") || list.getVc_email().equalsIgnoreCase("")){
                    Toast.makeText(activity,"Email not available!",Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_SENDTO with a mailto URI from Uri.fromParts, which encodes the
                    // address, limits the chooser to apps that handle email; subject and body
                    // start empty.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", list.getVc_email(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }

            }
        });

        ivMessagevc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.getVc_mobile().equals("-") || list.getVc_mobile().equalsIgnoreCase("")){
                    Toast.makeText(activity,"Mobile number not available!",Toast.LENGTH_SHORT).show();
                } else {
                    // The sms: URI opens a messaging app addressed to the stored number, without
                    // the "+91" prefix that the dial buttons add.
                    Intent textIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", list.getVc_mobile(), null));
                    startActivity(textIntent);
                }
            }
        });
        // The three rg_ handlers below repeat the vc_ ones above, reading the rg_ getters instead.
        ivCallR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.getRg_mobile().equals("-") || list.getRg_mobile().equalsIgnoreCase("")){
                    Toast.makeText(activity,"Mobile number not available!",Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "+91" + list.getRg_mobile()));
                    startActivity(intent);
                }
            }
        });

        ivEmailR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.getRg_email().equals("-") || list.getRg_email().equalsIgnoreCase("")){
                    Toast.makeText(activity,"Email not available!",Toast.LENGTH_SHORT).show();
                } else {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", list.getRg_email(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }

            }
        });

        ivMessageR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.getRg_mobile().equals("-") || list.getRg_mobile().equalsIgnoreCase("")){
                    Toast.makeText(activity,"Mobile number not available!",Toast.LENGTH_SHORT).show();
                } else {
                    Intent textIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", list.getRg_mobile(), null));
                    startActivity(textIntent);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void setData(){
        // Without the extra nothing is filled in, list stays null and the views keep their layout
        // text.
        if(getIntent().hasExtra("list")){
            list = (Universities) getIntent().getSerializableExtra("list");

            // Each of the seven fields below follows one rule: the bean value is shown unchanged
            // unless it is empty, in which case "-" is shown; for example an empty vc_email
            // displays "-". A null getter result would throw on the equalsIgnoreCase call.
            if(!list.getUniversity_name().equalsIgnoreCase("")){
                tvUniName.setText(list.getUniversity_name());
            } else {
                tvUniName.setText("-");
            }

            if(!list.getVc_name().equalsIgnoreCase("")){
                tvName.setText(list.getVc_name());
            } else {
                tvName.setText("-");
            }

            if(!list.getVc_mobile().equalsIgnoreCase("")){
                tvMobile.setText(list.getVc_mobile());
            } else {
                tvMobile.setText("-");
            }

            if(!list.getVc_email().equalsIgnoreCase("")){
                tvEmail.setText(list.getVc_email());
            } else {
                tvEmail.setText("-");
            }

            if(!list.getRg_name().equalsIgnoreCase("")){
                tvRName.setText(list.getRg_name());
            } else {
                tvRName.setText("-");
            }

            if(!list.getRg_mobile().equalsIgnoreCase("")){
                tvRMobile.setText(list.getRg_mobile());
            } else {
                tvRMobile.setText("-");
            }

            if(!list.getRg_email().equalsIgnoreCase("")){
                tvREmail.setText(list.getRg_email());
            } else {
                tvREmail.setText("-");
            }

        }
    }

    private void initView(){
        tvUniName = findViewById(R.id.tvUniName);
        tvName = findViewById(R.id.tvName);
        tvMobile = findViewById(R.id.tvMobile);
        tvEmail = findViewById(R.id.tvEmail);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvRName = findViewById(R.id.tvRName);
        tvRMobile = findViewById(R.id.tvRMobile);
        tvREmail = findViewById(R.id.tvREmail);

        ivCallvc = findViewById(R.id.iv_callvc);
        ivEmailvc = findViewById(R.id.ivEmailvc);
        ivMessagevc = findViewById(R.id.iv_messagevc);

        ivCallR = findViewById(R.id.iv_callR);
        ivEmailR = findViewById(R.id.ivEmailR);
        ivMessageR = findViewById(R.id.iv_messageR);

    }
}
