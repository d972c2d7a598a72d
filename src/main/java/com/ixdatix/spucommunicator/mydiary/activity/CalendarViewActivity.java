/*
 * Shows diary entries on a custom month calendar and returns the date the user taps. The
 * "selected" extra chooses the source: "0" loads tasks and any other value loads phone entries
 * from DataHelperDiary. Entries are sorted by date, turned into CalenderEventObjects with a parsed
 * date and three category colours, and passed to CalendarCustomView together with this activity as
 * the day-click listener. A tapped day ends the activity with the date string under "data" and
 * RESULT_OK. A banner ad is also requested when the screen opens.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.adapter.CustomAdapter;
import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.listeners.OnCalenderDayClickListener;
import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.model.CalenderEventObjects;
import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.widget.CalendarCustomView;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CalendarViewActivity extends AppCompatActivity implements OnCalenderDayClickListener {
    private Toolbar toolbar;
    private ImageView ivEdit, ivSearch, ivClear;
    private LinearLayout lnrBack;
    private Activity activity;
    private EditText etSearch;
    private TextView tvTitle, tvCDay;
    private Animation slideLeft;
    private Animation slideRight;
    private DataHelperDiary dataHelper;
    private List<TaskBean> taskList;
    private List<PhoneTaskBean> phoneTaskList;
    private FrameLayout frmCurrent;
    /**
     * Read once in onCreate. It must be non-null, because it is compared with equals there.
     */
    private String selected;

    private static final String TOAST_TEXT = "Test ads are being shown. " +
            "To show live ads, replace the ad unit ID in res/values/strings.xml " +
            "with your own ad unit ID.";
    RecyclerView eventsView;
    CustomAdapter mAdapter;
    /**
     * Collects every event handed to the calendar, in the sorted order of the source list.
     */
    List<CalenderEventObjects> mEvents ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_view);
        CalendarCustomView calendarView=(CalendarCustomView) findViewById(R.id.custom_calendar);
        selected = getIntent().getStringExtra("selected");
        mEvents  = new ArrayList<>();
        activity = this;

        mAdapter = new CustomAdapter(this);
        eventsView = (RecyclerView)findViewById(R.id.list_eventsView);
        eventsView.setHasFixedSize(true);
        eventsView.setLayoutManager(new LinearLayoutManager(this));
        eventsView.setAdapter(mAdapter);
        initToolbar();
        taskList = new ArrayList<>();
        phoneTaskList = new ArrayList<>();
        dataHelper = new DataHelperDiary(activity);
        AdView mAdView = findViewById(R.id.adViewC1);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mAdView.loadAd(adRequest);

        // Stored dates must follow this month-day-four-digit-year pattern, or parse throws.
        SimpleDateFormat curFormater = new SimpleDateFormat("MM-dd-yyyy");
        String dateStr = "";
        String titleStr = "";
        String descStr = "";
        // White is only the starting value; each bean overwrites all three colours before its
        // event is built.
        String category1 = "#ffffffff";
        String category2 = "#ffffffff";
        String category3 = "#ffffffff";
        // One try block wraps both loops, so the first unparseable date stops the loop: events
        // already added are kept, and the rest are skipped.
        try {
            if (selected.equals("0")) {
                taskList = dataHelper.selectTask();
                // Sorting compares the date strings rearranged to year, month, day, so entries
                // are in time order across years.
                Collections.sort(taskList,new dateComparatorTask());
                for (int i = 0; i < taskList.size(); i++) {
                    TaskBean bean = taskList.get(i);
                    dateStr = bean.getTask_date();
                    titleStr = bean.getTask_title();
                    descStr = bean.getTask_notes();
                    category1 = bean.getCat_color1();
                    category2 = bean.getCat_color2();
                    category3 = bean.getCat_color3();
                    Date dateObj = curFormater.parse(dateStr);
                    CalenderEventObjects  event = new CalenderEventObjects(titleStr,descStr,dateObj,category1,category2,category3);
                    mEvents.add(event);
                }
            } else {
                // Mirrors the task branch, reading the phone entry's date, title, notes and
                // colours instead.
                phoneTaskList = dataHelper.selectTaskPhone();
                Collections.sort(phoneTaskList,new dateComparatorPhone());
                for (int i = 0; i < phoneTaskList.size(); i++) {
                    PhoneTaskBean bean = phoneTaskList.get(i);
                    dateStr = bean.getPhone_date();
                    titleStr = bean.getPhone_title();
                    descStr = bean.getPhone_notes();
                    category1 = bean.getCat_color1();
                    category2 = bean.getCat_color2();
                    category3 = bean.getCat_color3();
                    Date dateObj = curFormater.parse(dateStr);
                    CalenderEventObjects  event = new CalenderEventObjects(titleStr,descStr,dateObj,category1,category2,category3);
                    mEvents.add(event);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Passing this registers onDayClick as the handler for taps on calendar days.
        calendarView.loadCalender(mEvents,this);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCDay = (TextView) findViewById(R.id.tvCDay);
        frmCurrent = (FrameLayout) findViewById(R.id.frmCurrent);
        // The current-day frame is hidden on this screen, and so are the edit and search icons
        // below.
        frmCurrent.setVisibility(View.GONE);

        ivEdit.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);

        tvTitle.setText("My Calendar");

        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Only the date string is returned; the position and the event on that day are ignored.
     */
    @Override
    public void onDayClick(int position, String date, CalenderEventObjects eventObjects) {
        Intent data = new Intent();
        data.putExtra("data", date);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Both comparators order by the date field as text rearranged year first, ignoring case,
     * not as parsed dates.
     */
    private class dateComparatorPhone implements Comparator<PhoneTaskBean> {
        @Override public int compare(PhoneTaskBean p1, PhoneTaskBean p2) {
            return sortKey(p1.getPhone_date()).compareToIgnoreCase(sortKey(p2.getPhone_date()));
        }
    }

    /**
     * Turns "MM-dd-yyyy" into "yyyy-MM-dd" so plain text comparison follows time order. A string
     * without exactly three hyphen-separated parts is returned unchanged. The parts must be
     * zero-padded, because as text "9" sorts after "10".
     */
    private String sortKey(String date) {
        String[] p = date.split("-");
        return p.length == 3 ? p[2] + "-" + p[0] + "-" + p[1] : date;
    }

    private class dateComparatorTask implements Comparator<TaskBean> {
        @Override public int compare(TaskBean p1, TaskBean p2) {
            return sortKey(p1.getTask_date()).compareToIgnoreCase(sortKey(p2.getTask_date()));
        }
    }
}
