/*
 * Shows the company detail screen by inflating activity_company_detail, with no other logic.
 */
package com.ixdatix.spucommunicator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CompanyDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
    }
}
