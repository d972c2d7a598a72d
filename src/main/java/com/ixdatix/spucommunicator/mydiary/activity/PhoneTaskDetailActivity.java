/*
 * Shows one phone task, read from DataHelperDiary by the "id" intent extra. Its date is split into
 * day, month name, year and weekday, and its title, category, notes and alarm time are shown
 * beside it. Loading runs in onResume rather than onCreate, so the record is re-read each time the
 * screen returns to the front, such as after editing. The edit icon opens AddDiaryTaskActivity
 * with action "edit", the id, "selected" set to "1" and the task's stored date.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PhoneTaskDetailActivity extends AppCompatActivity {

    private String TAG="PhoneTaskDetailActivity";
    private Activity activity;
    private DataHelperDiary dataHelper;
    private TextView tvYear,tvMonth,tvDay,tvWeekDay,tvMyPhonebook,tvNotes,txtCategory,txtTime;
    private ImageView ivClose,ivEdit;
    private List<PhoneTaskBean>data;
    /**
     * Holds Calendar's zero-based month, so January is 0. It is shifted by one before lookup in
     * getMonth.
     */
    private int month=0;
    private int dd=0;
    private int yer=0;
    private String Id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_task_detail);
        activity=this;
        dataHelper=new DataHelperDiary(activity);
        initComponents();
    }


    /**
     * Runs only when an "id" extra is present. It replaces data with the query result and shows
     * index 0, so the query must return at least one row.
     */
    private void getIntentData() {
        if (getIntent().getStringExtra("id")!=null){
            Id=getIntent().getStringExtra("id");
            data.clear();
            data=dataHelper.selectTaskPhonebookid(Id);
            getPhoneDataFromBean((data.get(0)));

        }
    }

    @SuppressLint("SetTextI18n")
    private void getPhoneDataFromBean(PhoneTaskBean phoneTaskBean) {
        Log.e(TAG, "getPhoneDataFromBean: "+phoneTaskBean.getPhone_date() );
        String date = phoneTaskBean.getPhone_date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");


        try {
            Date d = simpleDateFormat.parse(date);

            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");

            String dayseekName=sdf.format(d);
            Log.e(TAG, "Day: "+dayseekName );

            Calendar c = Calendar.getInstance();
            c.setTime(d);

            month = c.get(Calendar.MONTH);
            dd = c.get(Calendar.DAY_OF_MONTH);
            yer = c.get(Calendar.YEAR);

            System.out.println("Abc-Month - " + String.format("%02d",(month+1)));
            System.out.println("Abc-Day - " + String.format("%02d",dd));
            System.out.println("Abc-Year - " + yer);

            tvDay.setText(String.format("%02d",dd));
            tvYear.setText(""+yer);
            tvMonth.setText(getMonth(month+1));
            tvWeekDay.setText(dayseekName);
            tvMyPhonebook.setText(phoneTaskBean.getPhone_title());
            txtCategory.setText(phoneTaskBean.getCat_name());
            tvNotes.setText(phoneTaskBean.getPhone_notes());
            // When the stored alarm equals this exact string, no time is shown and "--:--" appears
            // instead.
            if(phoneTaskBean.getPhone_alarm().equals("01-01-2000 06:00 AM")){
                txtTime.setText("--:--");
            }else {
                String time=phoneTaskBean.getPhone_alarm();
                // The first three space-separated parts are rejoined with single spaces, so any
                // further parts are dropped. An alarm with fewer than three parts throws
                // ArrayIndexOutOfBoundsException.
                String[] words = time.split(" ");
                //split the alarm string at spaces
                String st1 = words[0];
                String st2 = words[1];
                String st3 = words[2];
                Log.e(TAG, "getPhoneDataFromBean: " + st1+st2+st3 + "->" + phoneTaskBean.getPhone_alarm());
                txtTime.setText(st1 + " " + st2 + " " + st3);
            }



        } catch (ParseException e) {
            // If the date cannot be parsed, every setText above is skipped and the views keep
            // their previous text.
            e.printStackTrace();
        }

    }
    /**
     * Index 0 is an empty string so that 1 to 12 map straight to month names, and callers pass the
     * Calendar month + 1. A value outside 0 to 12 throws ArrayIndexOutOfBoundsException.
     */
    public String getMonth(int month) {

        String Months[] =
                { "", "January", "February", "March", "April", "May",
                        "June", "July", "August", "September", "October",
                        "November", "December"};

        return Months[month];
    }

    private void initComponents() {
        tvYear=findViewById(R.id.tvYear);
        tvMonth=findViewById(R.id.tvMonth);
        tvDay=findViewById(R.id.tvDay);
        tvWeekDay=findViewById(R.id.tvWeekDay);
        tvMyPhonebook=findViewById(R.id.tvMyPhonebook);
        tvNotes=findViewById(R.id.tvNotes);
        txtCategory=findViewById(R.id.txtCategory);
        txtTime=findViewById(R.id.txtTime);
        ivClose=findViewById(R.id.ivClose);
        ivEdit=findViewById(R.id.ivEdit);

        // data starts as an empty list so that getIntentData can call clear before the first
        // query.
        data=new ArrayList<>();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,AddDiaryTaskActivity.class);
                intent.putExtra("action","edit");
                intent.putExtra("id",Id);
                intent.putExtra("selected","1");
                // The edit screen receives the date as stored, still in MM-dd-yyyy text form.
                intent.putExtra("date",data.get(0).getPhone_date());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {

        // The record is reloaded before super.onResume on every resume, so changes saved in the
        // edit screen appear on return.
        getIntentData();
        super.onResume();
    }
}
