/*
 * Lets the user edit the resume's declaration text, date and place. onCreate binds the views
 * first, then fills the fields from Global only when the edit-resume preference is "1", then
 * attaches the listeners. Tapping the date field opens a picker that starts on today and writes
 * the chosen day back into that field. Tapping Next trims all three fields and stores the same
 * values in both Global and SharedPref, so the options screen can read either one.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.action.GradientFont;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Edit screen for the declaration text with its date and place. Next writes them to preferences
 * and Global and goes back to the options screen.
 */
public class ResumeDeclarationDetailsActivity extends AppCompatActivity {

    /**
     * A kept reference to the activity, so the anonymous listeners below can pass it as a Context,
     * where their own "this" would be the listener.
     */
    private Activity activity = this;
    private ImageView ivBack;
    private TextView tvDeclaration, tv_next;
    private EditText et_Declaration, et_Date, et_Place;
    SharedPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_declaration_details);
        initView();
        // This must run after initView, because it calls setText on the EditTexts that initView
        // looks up.
        initVariable();
        setListener();
        // This runs after initView, because it needs tvDeclaration to be bound.
        GradientFont.setGradientFont(tvDeclaration, "Declaration");
        Webservice.Statusbar(activity);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvDeclaration = (TextView) findViewById(R.id.tvDeclaration);
        et_Declaration = (EditText) findViewById(R.id.et_Declaration);
        et_Date = (EditText) findViewById(R.id.et_Date);
        et_Place = (EditText) findViewById(R.id.et_Place);
        tv_next = (TextView) findViewById(R.id.tv_next);
    }

    private void initVariable() {
        pref = new SharedPref(activity);
        // In edit mode the fields start from what the options screen loaded into Global.
        if (pref.getEditResume().equalsIgnoreCase("1")) {
            et_Declaration.setText(Global.Declaration);
            et_Date.setText(Global.Date);
            et_Place.setText(Global.Place);
        }
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // dd-MM-yyyy, the form the resume templates print.
                        DecimalFormat mFormat = new DecimalFormat("00");
                        // monthOfYear starts at 0, hence the +1. Day 5 of month index 2 comes out
                        // as "05-03-" followed by the full year, because the "00" pattern pads
                        // each part to two digits.
                        et_Date.setText(mFormat.format(dayOfMonth) + "-" + mFormat.format(monthOfYear + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming removes the surrounding spaces. A blank field is stored as an empty
                // string, not null.
                Global.Declaration = et_Declaration.getText().toString().trim();
                Global.Date = et_Date.getText().toString().trim();
                Global.Place = et_Place.getText().toString().trim();
                pref.setDeclaration(Global.Declaration);
                pref.setDate(Global.Date);
                pref.setPlace(Global.Place);
                // Going back only after both stores are done means the screen behind sees the new
                // values in Global.
                onBackPressed();
            }
        });
    }
}
