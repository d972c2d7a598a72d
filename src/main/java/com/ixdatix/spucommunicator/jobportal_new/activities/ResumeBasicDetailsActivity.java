/*
 * initVariable fills the fields from Global, but only in edit mode. onActivityResult decodes a
 * picked photo, re-encodes it and keeps it in photo. The Next button in setListener then copies
 * every field to Global and SharedPref and stores photo in the database. Leaving by the back arrow
 * saves nothing; only Next writes.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.action.GradientFont;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Edit screen for the resume's basic details: title, name, email, mobile, birth date, gender and
 * photo. Next writes the text to preferences and the photo to TBL_PROFILEPIC under id "1", mirrors
 * both into Global and goes back to the options screen.
 */
public class ResumeBasicDetailsActivity extends AppCompatActivity {

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int GALLERY_PICTURE = 1;

    private Activity activity = this;
    private ImageView ivBack, ivProfile;
    private TextView tvBasicDetails, tvChoosePhoto, tv_next;
    private EditText et_Title, et_Name, et_Email, et_Mobile, et_DOB;
    private RadioGroup rgGender;
    /**
     * Preferences where the text fields are saved. Its getEditResume also decides whether this
     * screen opens already filled.
     */
    SharedPref pref;
    /**
     * Local database that holds the profile photo row.
     */
    DBConnector database;
    /**
     * The photo picked on this screen as JPEG bytes; null while none was picked.
     */
    private byte[] photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_basic_details);
        initView();
        initVariable();
        setListener();
        GradientFont.setGradientFont(tvBasicDetails, "Basic Details");
        Webservice.Statusbar(activity);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvBasicDetails = (TextView) findViewById(R.id.tvBasicDetails);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        tvChoosePhoto = (TextView) findViewById(R.id.tvChoosePhoto);
        et_Title = (EditText) findViewById(R.id.et_Title);
        et_Name = (EditText) findViewById(R.id.et_Name);
        et_Email = (EditText) findViewById(R.id.et_Email);
        et_Mobile = (EditText) findViewById(R.id.et_Mobile);
        et_DOB = (EditText) findViewById(R.id.et_DOB);
        rgGender = (RadioGroup) findViewById(R.id.rgGender);
        tv_next = (TextView) findViewById(R.id.tv_next);
    }

    private void initVariable() {
        pref = new SharedPref(activity);
        database = new DBConnector(activity);
        // In edit mode the fields start from what the options screen loaded into Global.
        if (pref.getEditResume().equalsIgnoreCase("1")) {
            et_Title.setText(Global.Title);
            et_Name.setText(Global.Name);
            et_Email.setText(Global.Email);
            et_Mobile.setText(Global.Contact);
            et_DOB.setText(Global.DOB);
            for (int i = 0; i < rgGender.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rgGender.getChildAt(i);
                // A button is checked only when its label equals Global.Gender exactly, so an
                // unknown or empty value leaves none checked.
                rb.setChecked(rb.getText().toString().equals(Global.Gender));
            }
            // Without a stored photo, the layout's own image stays.
            if (Global.Profimage != null) {
                ivProfile.setImageBitmap(BitmapFactory.decodeByteArray(Global.Profimage, 0, Global.Profimage.length));
            }
        }
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_PICTURE);
            }
        });

        et_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // dd-MM-yyyy, the form the resume templates print.
                        DecimalFormat mFormat = new DecimalFormat("00");
                        // monthOfYear counts from 0, hence the +1. Picking 5 March 2001 gives day
                        // 5, month 2 and the text "05-03-2001".
                        et_DOB.setText(mFormat.format(dayOfMonth) + "-" + mFormat.format(monthOfYear + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The dialog opens at today, and no later day can be picked.
                dateDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dateDialog.show();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.Title = et_Title.getText().toString().trim();
                Global.Name = et_Name.getText().toString().trim();
                Global.Email = et_Email.getText().toString().trim();
                Global.Contact = et_Mobile.getText().toString().trim();
                Global.DOB = et_DOB.getText().toString().trim();
                // With no gender checked the id is View.NO_ID, so findViewById returns null and
                // the gender is saved as "".
                RadioButton rb = (RadioButton) findViewById(rgGender.getCheckedRadioButtonId());
                Global.Gender = rb == null ? "" : rb.getText().toString();

                pref.setTitle(Global.Title);
                pref.setName(Global.Name);
                pref.setEmail(Global.Email);
                pref.setMobile(Global.Contact);
                pref.setDOB(Global.DOB);
                pref.setGender(Global.Gender);

                // The stored photo is replaced only when one was picked here.
                if (photo != null) {
                    // The old row is deleted first so that id "1" holds a single photo;
                    // Global.Profimage is then set to match what was stored.
                    database.deleteImage("1");
                    database.insert1Image(photo, "1");
                    Global.Profimage = photo;
                }
                // Goes back only after both the preferences and the photo have been written.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri uri = data.getData();
                InputStream in = getContentResolver().openInputStream(uri);
                // The image is decoded in full and re-encoded as JPEG at quality 80, so any picked
                // format is stored as JPEG. If the image cannot be decoded, decodeStream returns
                // null and compress throws. The catch then shows the toast, and photo keeps its
                // earlier value.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                photo = out.toByteArray();
                ivProfile.setImageBitmap(bitmap);
            } catch (Exception e) {
                Toast.makeText(activity, "Can not get file path", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
