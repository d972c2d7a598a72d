/*
 * Edits the personal-details section of the resume: marital status, known languages and
 * nationality. Each field's text watcher copies the trimmed text into the matching static field of
 * Global on every change. The next button copies those Global values into SharedPref and closes
 * the screen. When the edit-resume preference is "1", the fields start out filled from Global.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.action.GradientFont;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

public class ResumePersonalDetailsActivity extends AppCompatActivity {

    private Activity activity = this;
    private TextView tvPersonalDetails;
    SharedPref pref;
    DBConnector database;
    private ImageView ivBack;

    public EditText et_Languages,et_Marital_status,et_Nationality;
    TextView tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_personal_details);
        initView();
        initVariable();
        setListener();
        // The gradient heading and status bar styling run after initView, because the heading view
        // must already be bound.
        GradientFont.setGradientFont(tvPersonalDetails, "Personal Details");
        Webservice.Statusbar(activity);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The helpers are created before the edit-resume flag is read from pref.
     */
    private void initVariable() {

        pref = new SharedPref(activity);
        database = new DBConnector(activity);

        // Prefilling happens before the text watchers are attached below, so these setText calls
        // do not pass through the watchers.
        if(pref.getEditResume().equalsIgnoreCase("1")){

            et_Marital_status.setText(Global.MaritalStatus);
            et_Languages.setText(Global.KnownLanguages);
            et_Nationality.setText(Global.Nationality);
        }

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the Global values, not the EditText contents, relying on the watchers to
                // have kept Global current. Only this button writes the preferences. The back
                // arrow returns without saving, and ResumeOptionsActivity then reloads Global from
                // the saved preferences on resume, which replaces unsaved edits.
                pref.setMaritalStatus(Global.MaritalStatus);
                pref.setKnownLanguages(Global.KnownLanguages);
                pref.setNationality(Global.Nationality);
                onBackPressed();
            }
        });

        // Only afterTextChanged does work. The empty before and on callbacks are required by the
        // TextWatcher interface.
        et_Languages.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed on every keystroke, so a field holding only spaces stores an empty
                // string, which ResumeOptionsActivity treats as not filled.
                Global.KnownLanguages=et_Languages.getText().toString().trim();
            }
        });

        et_Marital_status.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Written to Global.MaritalStatus, one of the three fields ResumeOptionsActivity
                // requires for the personal-details tick.
                Global.MaritalStatus=et_Marital_status.getText().toString().trim();
            }
        });

        et_Nationality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The nationality watcher follows the same pattern as the other two.
                Global.Nationality=et_Nationality.getText().toString().trim();
            }
        });
    }



    private void initView(){
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tv_next = findViewById(R.id.tv_next);
        tvPersonalDetails = (TextView) findViewById(R.id.tvPersonalDetails);
        et_Languages = (EditText) findViewById(R.id.et_Languages);
        et_Marital_status = (EditText) findViewById(R.id.et_Marital_status);
        et_Nationality = (EditText) findViewById(R.id.et_Nationality);
    }
}
