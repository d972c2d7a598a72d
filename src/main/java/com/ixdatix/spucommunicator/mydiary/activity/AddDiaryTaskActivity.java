/*
 * Lets the user create or edit a diary task or a phonebook task (a task tied to a stored contact)
 * and saves it through DataHelperDiary. Two intent extras choose the mode: "selected" chooses
 * phonebook ("1") or diary, and "action" chooses edit, edit from widget, or add; "id" and "date"
 * give the record and its day. onCreate finds the views and, in edit modes, fills them from the
 * stored record. For phonebook tasks it checks permissions and then imports device contacts on a
 * background AsyncTask. Pickers and dialogs write their choices into text views and into the
 * cat_id, k_id and prevSelectedRepeat fields. The done button reads these back, validates them,
 * calls the matching insert or update, starts EventDatesForAlarmService and finishes.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.CategoryAdapter;
import com.ixdatix.spucommunicator.mydiary.adapter.PhonebookAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;
import com.ixdatix.spucommunicator.mydiary.bean.ContactBean;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;
import com.ixdatix.spucommunicator.mydiary.services.EventDatesForAlarmService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Most state lives in fields because the anonymous listeners and the public callbacks displayData
 * and displayDataContact read and write it after onCreate has returned.
 */
public class AddDiaryTaskActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    private LinearLayout lnrBack,lnrNotes,lnrStartTime,lnrEndTime,lnrRepeat,lnrReminder,lnrCategory,lnrPhonebook;
    private ImageView ivDone,ivEdit,ivSearch;
    /**
     * Set to this screen in onCreate and used as the Context for dialogs, toasts, intents and the
     * database helper.
     */
    private Activity activity;
    /**
     * Filled from selectCategory("0") in initVariables. The same list is handed to CategoryAdapter
     * and indexed by displayData, so the two must stay the same list.
     */
    private List<CategoryBean> categoryList;
    private TextView tvTitle,tvCategory,tvPhonebook,tvNotes,tvImage,tvRepeat,tvRemindDate,tvRemind,tvSart,tvEnd;
    /**
     * Divider that is made visible together with the phonebook row, and only for phonebook tasks.
     */
    private View v1;
    private RecyclerView rvContact;

    /**
     * Kept as fields so displayData and displayDataContact can cancel whichever picker dialog is
     * open when an item is chosen.
     */
    private AlertDialog categoryDialog;
    private AlertDialog contactDialog;
    private DataHelperDiary dataHelper;
    /**
     * Reloaded from dataHelper.getMyContactsGroup1() each time the phonebook row is tapped, then
     * sorted in place by name in openContactDialog before the adapter receives it.
     */
    private ArrayList<ContactBean> contactList;
    private PhonebookAdapter contactAdapter;
    private  EditText SearchVw;
    /**
     * Day string from the "date" extra. It is passed to every save call and becomes the alarm's
     * date part when a reminder time is set without a reminder date.
     */
    private String task_date;
    /**
     * Record id from the "id" extra. It loads the task in both edit modes and is the key passed to
     * every update call.
     */
    private String T_P_Main_id;
    private String TAG = "AddDiaryTaskAct";
    /**
     * Overwritten in initVariables by the "action" extra: "edit" and "edit_from_widget" select
     * update paths, and any other value adds a new task.
     */
    private String openMode = "0";
    /**
     * The "selected" extra: "1" means a phonebook task, any other value means a diary task.
     */
    private String selected;
    /**
     * Repeat choice as an index: 0 Never, 1 Every Day, 2 Every Week, 3 Every Month, 4 Every Year.
     * It starts at 0, so a new task shows Never as marked.
     */
    private int prevSelectedRepeat = 0;
    private ProgressBar progressbar;
    /**
     * Hold the record loaded in edit mode, and only index 0 is used. In diary edit mode
     * tdata.get(0) is read again when saving, so that list must keep its loaded row.
     */
    private List<PhoneTaskBean> data;
    private List<TaskBean> tdata;

    /**
     * Set to "--:--" on every save and passed unchanged as the last argument of each helper call.
     */
    private String Task_duration = "";
    private EditText etTitle;
    public static String timeA;

    /**
     * Ids of the chosen category and contact. 0 means nothing is chosen, and the done handler
     * refuses to save while a required id is 0.
     */
    private int cat_id = 0, k_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diary_task);

        activity=this;

        // Loads a banner ad into the layout's ad view before the form is set up.
        AdView mAdView = findViewById(R.id.adViewAddTask);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        // initVariables must run first, because initComponents and initToolbar call equals on
        // selected and openMode and use dataHelper. Listeners are attached last, once every view
        // field has been found.
        initVariables();
        initComponents();
        setListeners();
    }

    private void initVariables()
    {
        categoryList = new ArrayList<>();
        dataHelper = new DataHelperDiary(activity);
        contactList = new ArrayList<>();
        data = new ArrayList<>();
        tdata = new ArrayList<>();
        // Replaces the empty list created just above with the helper's categories.
        categoryList = dataHelper.selectCategory("0");

        // Callers must pass both "selected" and "action". Both are compared with equals later
        // without a null check, so a missing extra would throw a NullPointerException during
        // onCreate.
        task_date = getIntent().getStringExtra("date");
        T_P_Main_id = getIntent().getStringExtra("id");
        openMode = getIntent().getStringExtra("action");
        selected = getIntent().getStringExtra("selected");
    }
    /**
     * Request code for the READ_CONTACTS-only request made by askForContactPermission.
     */
    private static final int PERMISSION_REQUEST_CONTACT = 79;

    private void initComponents()
    {
        // Must run before the edit branches below, because it assigns tvTitle, which those
        // branches then overwrite with "Update Task".
        initToolbar();
        lnrNotes = (LinearLayout)findViewById(R.id.lnrNotes);
        lnrStartTime = (LinearLayout)findViewById(R.id.lnrStartTime);
        lnrEndTime = (LinearLayout)findViewById(R.id.lnrEndTime);
        lnrRepeat = (LinearLayout)findViewById(R.id.lnrRepeat);
        lnrReminder = (LinearLayout)findViewById(R.id.lnrReminder);
        lnrCategory = (LinearLayout)findViewById(R.id.lnrCategory);
        tvCategory = (TextView)findViewById(R.id.tvCategory);
        lnrPhonebook = (LinearLayout)findViewById(R.id.lnrPhonebook);
        progressbar = (ProgressBar)findViewById(R.id.progress);
        tvPhonebook = (TextView)findViewById(R.id.tvPhonebook);
        v1 = findViewById(R.id.v1);
        // The phonebook row and its divider are switched on only for phonebook tasks; otherwise
        // they keep whatever visibility the layout gives them.
        if (selected.equals("1")){
            lnrPhonebook.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
        }
        tvSart = (TextView)findViewById(R.id.tvSart);
        tvEnd = (TextView)findViewById(R.id.tvEnd);
        tvRepeat = (TextView)findViewById(R.id.tvRepeat);
        tvRemind = (TextView)findViewById(R.id.tvRemind);
        tvRemindDate = (TextView)findViewById(R.id.tvRemindDate);
        tvNotes = (TextView)findViewById(R.id.tvNotes);
        tvImage = (TextView)findViewById(R.id.tvImage);
        etTitle = (EditText)findViewById(R.id.etTitle);
        // Edit mode loads the stored record for T_P_Main_id and copies each value into the views.
        // It also restores cat_id, k_id and prevSelectedRepeat, so pressing done without changes
        // writes the same values back.
        if (openMode.equals("edit"))
        {
            tvTitle.setText("Update Task");
            String T_P_id = String.valueOf(T_P_Main_id);
            if (selected.equals("1")){
                // Expects at least one row for the id; index 0 is the record being edited.
                data = dataHelper.selectTaskPhonebookid(T_P_id);
                PhoneTaskBean pdata= data.get(0);
                String phone_id = String.valueOf(pdata.getPhone_id());
                tvPhonebook.setText(pdata.getContactName()+","+pdata.getContactNumber());
                tvCategory.setText(pdata.getCat_name());
                tvSart.setText(pdata.getPhone_from());
                tvEnd.setText(pdata.getPhone_to());
                tvRepeat.setText(pdata.getPhone_repeat());
                tvNotes.setText(pdata.getPhone_notes());
                // The fixed placeholder alarm string marks a task saved without a reminder, so
                // both reminder fields are left blank instead of showing it.
                if(pdata.getPhone_alarm().equals("01-01-2000 06:00 AM")){
                    tvRemindDate.setText("");
                    tvRemind.setText("");
                }else {
                    // A stored alarm is a date, a time and an AM/PM marker separated by single
                    // spaces, as built in the done handler. For example, a date followed by "07:30
                    // PM" splits into three parts, and the last two are joined again for tvRemind.
                    String str[] = pdata.getPhone_alarm().split(" ");
                    String date = str[0];
                    String time = str[1];
                    String T = str[2];
                    tvRemindDate.setText(date);
                    tvRemind.setText(time + " " + T);
                }
                etTitle.setText(pdata.getPhone_title());
                // k_id is restored only on the phonebook path; diary tasks never set it.
                k_id = pdata.getPhone_k_id();
                cat_id = pdata.getPhone_cat_id();
                // Maps the stored repeat label back to its index so the repeat dialog marks it. A
                // label outside these five leaves the index unchanged.
                if (pdata.getPhone_repeat().equals("Never"))
                {
                    prevSelectedRepeat = 0;
                }
                else if (pdata.getPhone_repeat().equals("Every Day"))
                {
                    prevSelectedRepeat = 1;
                }
                else if (pdata.getPhone_repeat().equals("Every Week"))
                {
                    prevSelectedRepeat = 2;
                }
                else if (pdata.getPhone_repeat().equals("Every Month"))
                {
                    prevSelectedRepeat = 3;
                }
                else if (pdata.getPhone_repeat().equals("Every Year"))
                {
                    prevSelectedRepeat = 4;
                }
            } else {
                // Diary branch: the same steps without a contact. k_id stays 0, which the diary
                // save paths do not check.
                tdata = dataHelper.selectTaskDiaryView(T_P_id);
                TaskBean tbean = tdata.get(0);
                String task_id = String.valueOf(tbean.getTask_id());
                tvCategory.setText(tbean.getCat_name());
                tvSart.setText(tbean.getTask_from());
                tvEnd.setText(tbean.getTask_to());
                tvRepeat.setText(tbean.getTask_repeat());
                tvNotes.setText(tbean.getTask_notes());
                if (tbean.getTask_alarm().equals("01-01-2000 06:00 AM")){
                    tvRemindDate.setText("");
                    tvRemind.setText("");
                }else {
                    String str[] = tbean.getTask_alarm().split(" ");
                    String date = str[0];
                    String time = str[1];
                    String T = str[2];
                    tvRemindDate.setText(date);
                    tvRemind.setText(time + " " + T);
                }
                etTitle.setText(tbean.getTask_title());
                // The diary bean holds the category id as a string, so it is parsed here; a
                // non-numeric value would throw NumberFormatException.
                cat_id = Integer.parseInt(tbean.getTask_cat_id());
                if (tbean.getTask_repeat().equals("Never"))
                {
                    prevSelectedRepeat = 0;
                } else if (tbean.getTask_repeat().equals("Every Day"))
                {
                    prevSelectedRepeat = 1;
                } else if (tbean.getTask_repeat().equals("Every Week"))
                {
                    prevSelectedRepeat = 2;
                } else if (tbean.getTask_repeat().equals("Every Month"))
                {
                    prevSelectedRepeat = 3;
                } else if (tbean.getTask_repeat().equals("Every Year"))
                {
                    prevSelectedRepeat = 4;
                }
            }
        } else if (openMode.equals("edit_from_widget")) {

            if (selected.equals("0")) {
                String T_P_id = String.valueOf(T_P_Main_id);
                tvTitle.setText("Update Task");
                tdata = dataHelper.selectTaskDiaryView(T_P_id);
                TaskBean tbean = tdata.get(0);
                String task_id = String.valueOf(tbean.getTask_id());
                tvCategory.setText(tbean.getCat_name());
                tvSart.setText(tbean.getTask_from());
                tvEnd.setText(tbean.getTask_to());
                tvRepeat.setText(tbean.getTask_repeat());
                tvNotes.setText(tbean.getTask_notes());
                if (tbean.getTask_alarm().equals("01-01-2000 06:00 AM")) {
                    tvRemindDate.setText("");
                    tvRemind.setText("");
                } else {
                    String str[] = tbean.getTask_alarm().split(" ");
                    String date = str[0];
                    String time = str[1];
                    String T = str[2];
                    tvRemindDate.setText(date);
                    tvRemind.setText(time + " " + T);
                }
                etTitle.setText(tbean.getTask_title());
                cat_id = Integer.parseInt(tbean.getTask_cat_id());
                if (tbean.getTask_repeat().equals("Never")) {
                    prevSelectedRepeat = 0;
                } else if (tbean.getTask_repeat().equals("Every Day")) {
                    prevSelectedRepeat = 1;
                } else if (tbean.getTask_repeat().equals("Every Week")) {
                    prevSelectedRepeat = 2;
                } else if (tbean.getTask_repeat().equals("Every Month")) {
                    prevSelectedRepeat = 3;
                } else if (tbean.getTask_repeat().equals("Every Year")) {
                    prevSelectedRepeat = 4;
                }
                Toast.makeText(activity, "openMode" + openMode, Toast.LENGTH_SHORT).show();
            }
        }
        // Contacts are imported only for phonebook tasks and only when every permission in
        // appPermissions is already granted. Otherwise the request result calls getContact from
        // onRequestPermissionsResult.
        if (selected.equals("1")) {
            if (checkAndRequestPermissions()) {
                getContact();
            }
        }
    }

    /**
     * Requests READ_CONTACTS alone under PERMISSION_REQUEST_CONTACT, and loads contacts straight
     * away when the permission is already held.
     */
    public void askForContactPermission() {

        // Runtime permission checks apply only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                    // Show an explanation; the permission is requested again once the dialog is dismissed.

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Please confrim contacts access.");

                    // The request is made when the dialog is dismissed, so both pressing OK and
                    // cancelling lead to the system prompt.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Activity.requestPermissions exists only from API 23. The enclosing
                            // SDK check guarantees that, and TargetApi records it for lint.
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CONTACT);
                        }
                    });
                    builder.show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CONTACT);
                }
            } else {
                // Permission already granted
                getContact();
            }
        } else {
            // Permission granted at install time
            getContact();
        }
    }

    /**
     * Chooses between a full and an incremental import. With no stored contacts, every device
     * contact is scanned; otherwise only contacts whose _ID is greater than getLastContacts() are
     * scanned. Both tasks run off the main thread and store through dataHelper.addMyContact.
     */
    private void getContact() {
        if (dataHelper.getMyContactsGroup1().size() <= 0) {
            new getAllContacts().execute();
        } else {
            // The last stored id travels as params[0] and ends up in the selection "_ID > value".
            new getNextAllContacts().execute(dataHelper.getLastContacts());
        }
    }

    /**
     * Finds the toolbar views and sets the add-mode title by task kind. Only the done icon is
     * shown; the search and edit icons are hidden.
     */
    private void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lnrBack = (LinearLayout)findViewById(R.id.lnrBack);
        ivSearch = (ImageView)findViewById(R.id.ivSearch);
        ivEdit = (ImageView)findViewById(R.id.ivEdit);
        ivDone = (ImageView)findViewById(R.id.ivDone);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        if (selected.equals("1")){
            tvTitle.setText("Add Phonebook Task");
        }else{
            tvTitle.setText("Add Diary Task");
        }
        ivDone.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        ivEdit.setVisibility(View.GONE);
    }

    /**
     * Attaches the click handlers. Each picker writes into a text view or an id field, and the
     * done handler later reads those back.
     */
    private void setListeners()
    {
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Reads the form, builds the alarm string, then branches on openMode and selected to one
        // of five save calls. Each success starts EventDatesForAlarmService, calls
        // Webservice.updateLoader with the REFRESH_SELECT action and finishes. A failed check or
        // write shows a toast and keeps the screen open.
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String task_title = etTitle.getText().toString();
                String task_repeat = tvRepeat.getText().toString();
                String task_remind = tvRemind.getText().toString();
                String task_notes = tvNotes.getText().toString();
                String task_alarm;

                // With no reminder time, the fixed placeholder is stored, which the edit-mode load
                // reads as no reminder. Otherwise the picked reminder date is used, or task_date
                // if none was picked: a reminder of "07:30 PM" with an empty date field gives
                // task_date followed by " 07:30 PM".
                if (task_remind.isEmpty()) {
                    task_alarm = "01-01-2000 06:00 AM";
                }else{
                    // TextView.length() counts the characters of the view's text, so this tests
                    // whether a reminder date was picked.
                    if (tvRemindDate.length() > 0){
                        String mDateAlt = tvRemindDate.getText().toString();
                        task_alarm = mDateAlt + " " + task_remind;
                    }else {
                        task_alarm = task_date + " " + task_remind;
                    }
                }

                // Today's date as yyyy-MM-dd, formatted with the default locale. It is passed to
                // every save call as the argument after task_date.
                String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                Task_duration = "--:--" ;

                // Widget edits always update a diary task and pass "1" as the status argument,
                // whatever status the record had.
                if (openMode.equals("edit_from_widget")) {
                    // Saving needs a category and a non-empty title. The else branch reports the
                    // first missing item in that order.
                    if (cat_id != 0 && (task_title != null && task_title.length() > 0)) {

                        // The update is keyed on T_P_Main_id. Its boolean result decides between
                        // closing the screen and showing the failure toast.
                        if (dataHelper.updateTaskDiary(T_P_Main_id,cat_id,task_title,"1"
                                ,tvSart.getText().toString(), tvEnd.getText().toString() ,task_repeat, task_alarm,task_notes
                                ,task_date, String.valueOf(currentTime),Task_duration)) {

                            Toast.makeText(activity, "Task updated", Toast.LENGTH_SHORT).show();

                            // The service is started only after a successful write, before the
                            // screen finishes.
                            Intent i = new Intent(activity, EventDatesForAlarmService.class);
                            startService(i);

                            Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                            // finish runs only on success, so a failed write leaves the filled
                            // form in place for another try.
                            finish();

                        } else {
                            Toast.makeText(activity, "Task not updated", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (cat_id == 0) {
                            Toast.makeText(activity, "Select category", Toast.LENGTH_SHORT).show();
                        } else if (task_title == null || task_title.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    if (openMode.equals("edit")) {
                        if (selected.equals("1")) {
                            // Phonebook tasks also need a contact. The messages check k_id, then
                            // cat_id, then the title, so only the first gap is reported.
                            if ((k_id != 0 && cat_id != 0) && (task_title != null && task_title.length() > 0)) {
                                if (dataHelper.updateTaskPhonebook(T_P_Main_id, cat_id, k_id, task_title, tvSart.getText().toString(), tvEnd.getText().toString(), task_repeat, task_alarm, task_notes
                                        , task_date, String.valueOf(currentTime), Task_duration)) {

                                    Toast.makeText(activity, "Task updated", Toast.LENGTH_SHORT).show();

                                    Intent i = new Intent(activity, EventDatesForAlarmService.class);
                                    startService(i);

                                    Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                                    finish();

                                } else {
                                    Toast.makeText(activity, "Task not updated", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (k_id == 0) {
                                    Toast.makeText(activity, "Select phone number", Toast.LENGTH_SHORT).show();
                                } else if (cat_id == 0) {
                                    Toast.makeText(activity, "Select category", Toast.LENGTH_SHORT).show();
                                } else if (task_title == null || task_title.isEmpty()) {
                                    Toast.makeText(activity, getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (cat_id != 0 && (task_title != null && task_title.length() > 0)) {

                                // Diary edit passes back the loaded record's own status from
                                // tdata, leaving it unchanged.
                                if (dataHelper.updateTaskDiary(T_P_Main_id, cat_id, task_title, tdata.get(0).getTask_w_status(), tvSart.getText().toString(), tvEnd.getText().toString(), task_repeat, task_alarm, task_notes
                                        , task_date, String.valueOf(currentTime), Task_duration)) {

                                    Toast.makeText(activity, "Task updated", Toast.LENGTH_SHORT).show();

                                    Intent i = new Intent(activity, EventDatesForAlarmService.class);
                                    startService(i);

                                    Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                                    finish();

                                } else {
                                    Toast.makeText(activity, "Task not updated", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (cat_id == 0) {
                                    Toast.makeText(activity, "Select category", Toast.LENGTH_SHORT).show();
                                } else if (task_title == null || task_title.isEmpty()) {
                                    Toast.makeText(activity, getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // Add mode inserts instead of updating, and no record id is passed.
                        if (selected.equals("1")) {
                            if ((k_id != 0 && cat_id != 0) && (task_title != null && task_title.length() > 0)) {
                                if (dataHelper.insertTaskPhonebook(cat_id, k_id, task_title, tvSart.getText().toString(), tvEnd.getText().toString(), task_repeat, task_alarm, task_notes
                                        , task_date, String.valueOf(currentTime), Task_duration)) {

                                    Toast.makeText(activity, "Task added", Toast.LENGTH_SHORT).show();

                                    Intent i = new Intent(activity, EventDatesForAlarmService.class);
                                    startService(i);

                                    Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                                    finish();

                                } else {
                                    Toast.makeText(activity, "Task not added", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (k_id == 0) {
                                    Toast.makeText(activity, "Select phone number", Toast.LENGTH_SHORT).show();
                                } else if (cat_id == 0) {
                                    Toast.makeText(activity, "Select category", Toast.LENGTH_SHORT).show();
                                } else if (task_title == null || task_title.isEmpty()) {
                                    Toast.makeText(activity, getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (cat_id != 0 && (task_title != null && task_title.length() > 0)) {
                                // New diary tasks are inserted with status "0".
                                if (dataHelper.insertTaskDiary(cat_id, task_title, "0", tvSart.getText().toString(), tvEnd.getText().toString(), task_repeat, task_alarm, task_notes
                                        , task_date, String.valueOf(currentTime), Task_duration)) {

                                    Toast.makeText(activity, "Task added", Toast.LENGTH_SHORT).show();

                                    Intent i = new Intent(activity, EventDatesForAlarmService.class);
                                    startService(i);

                                    Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                                    finish();

                                } else {
                                    Toast.makeText(activity, "Task not added", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (cat_id == 0) {
                                    Toast.makeText(activity, "Select category", Toast.LENGTH_SHORT).show();
                                } else if (task_title == null || task_title.isEmpty()) {
                                    Toast.makeText(activity, getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }
        });

        lnrNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Notes are edited in AddNotesActivity under request code 1, starting from the
                // current text. onActivityResult copies the returned text back.
                Intent i = new Intent(activity,AddNotesActivity.class);
                i.putExtra("notes",tvNotes.getText().toString());
                startActivityForResult(i,1);
            }
        });

        lnrCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                openCategoryDialog();
            }
        });

        lnrPhonebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The list is reloaded from the helper on every tap, so contacts imported since
                // the screen opened are included.
                if (selected.equals("1")){
                    contactList = dataHelper.getMyContactsGroup1();
                    openContactDialog();
                }

            }
        });
        lnrStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker type 0 is start, 1 is end and 2 is reminder, matching the branches in
                // openTimePicker.
                openTimePicker(0);
            }
        });

        lnrEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker(1);
            }
        });

        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker(2);
            }
        });

        tvRemindDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                // The date picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String mDate;

                        // Today and the picked day are both formatted and parsed with the same
                        // MM-dd-yyyy pattern, so they compare at day precision. Picking today
                        // passes because compareTo returns 0.
                        final String CURRENT_FORMAT = "MM-dd-yyyy";
                        try {
                            SimpleDateFormat sdf2=new SimpleDateFormat(CURRENT_FORMAT);
                            String currentDateandTime = sdf2.format(new Date());
                            Date currentdate = sdf2.parse(currentDateandTime);

                            // monthOfYear is zero-based, so 1 is added and both parts are
                            // zero-padded: monthOfYear 2 and dayOfMonth 5 give "03-05-" followed
                            // by the year.
                            mDate = String.format("%02d",(monthOfYear + 1))+"-"+String.format("%02d",dayOfMonth)+"-"+year;
                            Date date1 = sdf2.parse(mDate);

                            // Only today or a later day is accepted. An earlier day leaves
                            // tvRemindDate as it was and shows a toast.
                            if (currentdate.compareTo(date1) <= 0) {
                                tvRemindDate.setText(mDate);
                            }else{
                                Toast.makeText(activity,"Date is not lower than current date",Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        lnrRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRepeatDialog();
            }
        });

    }
    
    /**
     * Shows categoryList in a one-column grid. A choice is applied by displayData(pos), which
     * cancels categoryDialog, so this method must have run first.
     */
    private void openCategoryDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_display_category, null);
        builder.setView(dialogView);

        LinearLayout lnrBack = (LinearLayout)dialogView.findViewById(R.id.lnrBack);
        RecyclerView rvCategory = (RecyclerView) dialogView.findViewById(R.id.rvCategory);

        GridLayoutManager glm = new GridLayoutManager(activity,1);
        rvCategory.setLayoutManager(glm);
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        CategoryAdapter adapter = new CategoryAdapter(activity,categoryList);
        rvCategory.setAdapter(adapter);

        // The field is assigned before show so that displayData and the back row can cancel this
        // dialog instance.
        categoryDialog = builder.create();
        categoryDialog.show();

        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.cancel();
            }
        });
    }

    /**
     * Shows contactList sorted by name, with a hidden search row. Typed text is passed to the
     * adapter's filter, and a choice is applied by displayDataContact.
     */
    private void openContactDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_display_contact, null);
        builder.setView(dialogView);

        SearchVw =(EditText) dialogView.findViewById(R.id.SearchVw);
        final LinearLayout lrOpen = (LinearLayout) dialogView.findViewById(R.id.lrOpen);
        ImageView iviBack = (ImageView) dialogView.findViewById(R.id.iviBack);
        ImageView ivSrch = (ImageView) dialogView.findViewById(R.id.ivSearch);

        // The search icon reveals the search row and the back icon hides it again. Hiding does not
        // clear the typed text or the filter.
        ivSrch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lrOpen.setVisibility(View.VISIBLE);
            }
        });
        iviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lrOpen.setVisibility(View.GONE);
            }
        });
        SearchVw.addTextChangedListener(new TextWatcher() {

            // Filters on every text change, so each keystroke narrows or widens the shown list
            // without needing a submit.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                contactAdapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        LinearLayout lnrBack = (LinearLayout)dialogView.findViewById(R.id.lnrBack);
        rvContact = (RecyclerView) dialogView.findViewById(R.id.rvContact);

        GridLayoutManager glm = new GridLayoutManager(activity,1);
        rvContact.setLayoutManager(glm);
        rvContact.setItemAnimator(new DefaultItemAnimator());

        // Sorting happens before the adapter is built, so adapter positions follow
        // case-insensitive alphabetical order.
        Collections.sort(contactList, new nameComparator());
        contactAdapter= new PhonebookAdapter(contactList,activity);

        // Replaces the GridLayoutManager set above; this LinearLayoutManager is the one in effect.
        rvContact.setLayoutManager(new LinearLayoutManager(this));
        rvContact.setAdapter(contactAdapter);

        contactDialog = builder.create();
        contactDialog.show();

        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.cancel();
            }
        });
    }

    /**
     * Builds the repeat chooser with the current choice marked. Each option stores its index in
     * prevSelectedRepeat, writes its label into tvRepeat and closes the dialog.
     */
    private void openRepeatDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_display_repeat, null);
        builder.setView(dialogView);

        LinearLayout lnrBack = (LinearLayout)dialogView.findViewById(R.id.lnrBack);
        TextView tvNever = (TextView)dialogView.findViewById(R.id.tvNever);
        TextView tvDay = (TextView)dialogView.findViewById(R.id.tvDay);
        TextView tvWeek = (TextView)dialogView.findViewById(R.id.tvWeek);
        TextView tvMonth = (TextView)dialogView.findViewById(R.id.tvMonth);
        TextView tvYear = (TextView)dialogView.findViewById(R.id.tvYear);

        // Marks the option that matches prevSelectedRepeat; a value outside 0 to 4 leaves no
        // option marked.
        if (prevSelectedRepeat == 0)
        {
            tvNever.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
        }else if (prevSelectedRepeat == 1)
        {
            tvDay.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
        }else if (prevSelectedRepeat == 2)
        {
            tvWeek.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
        }else if (prevSelectedRepeat == 3)
        {
            tvMonth.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
        }else if (prevSelectedRepeat == 4)
        {
            tvYear.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
        }

        // Declared final so the option listeners below can cancel it.
        final AlertDialog repeatDialog = builder.create();
        repeatDialog.show();

        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatDialog.cancel();
            }
        });

        tvNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNever.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                repeatDialog.cancel();
                prevSelectedRepeat = 0;
                // These labels must match the strings compared in initComponents. Otherwise a
                // later edit of the task cannot restore the index, and no option shows as marked.
                tvRepeat.setText("Never");
            }
        });

        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDay.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                repeatDialog.cancel();
                prevSelectedRepeat = 1;
                tvRepeat.setText("Every Day");
            }
        });

        tvWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvWeek.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                repeatDialog.cancel();
                prevSelectedRepeat = 2;
                tvRepeat.setText("Every Week");
            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMonth.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                repeatDialog.cancel();
                prevSelectedRepeat = 3;
                tvRepeat.setText("Every Month");
            }
        });

        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvYear.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                repeatDialog.cancel();
                prevSelectedRepeat = 4;
                tvRepeat.setText("Every Year");
            }
        });
    }
    
    //category dialog
    public void displayData(int pos)
    {
        // Cancels categoryDialog first, so it must be the open dialog. It then copies the name and
        // id of categoryList entry pos into tvCategory and cat_id.
        categoryDialog.cancel();
        String disText = categoryList.get(pos).getCat_name();
        tvCategory.setText(disText);
        cat_id =  categoryList.get(pos).getCat_id() ;
    }

    //contact dialog
    public void displayDataContact(int pos)
    {
        // Reads the chosen entry from the adapter's own list, not from contactList, so pos must
        // index the list the adapter currently holds. The label is the name, " , " and the number,
        // and k_id takes the entry's id.
        contactDialog.cancel();
        List<ContactBean> dt= contactAdapter.getData();

        String disText = dt.get(pos).getContactName()+" , "+dt.get(pos).getContactNumber();
        tvPhonebook.setText(disText);
        k_id = dt.get(pos).getK_id() ;
        Log.e(TAG,k_id+"---");
    }

    /**
     * Opens a 12-hour time picker set to the current time and writes the choice as hh:mm a into
     * the field selected by type. Any type other than 0, 1 or 2 discards the choice.
     */
    private void openTimePicker(final int type)
    {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Only the time of day is changed on this calendar; just the formatted time is
                // used.
                mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                mcurrentTime.set(Calendar.MINUTE, selectedMinute);
                // Locale.US keeps the AM/PM marker fixed, so hour 19 and minute 5 give "07:05 PM".
                // initComponents relies on that single space when splitting a stored alarm.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                String timeString = sdf.format(mcurrentTime.getTime());

                if (type == 0){
                    tvSart.setText(timeString);
                }else if (type == 1){
                    tvEnd.setText(timeString);
                }else if (type == 2){
                    tvRemind.setText(timeString);
                }
            }
        }, hour, minute, false);
        // The title is set after construction and shown with the picker.
        mTimePicker.setTitle("Set Time");
        mTimePicker.show();
    }

    /**
     * Only request code 1, the notes editor, is handled. A result other than RESULT_OK leaves
     * tvNotes unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                String result = data.getStringExtra("notes");
                tvNotes.setText(result);
            }
        }
    }

    /**
     * Full import: walks every device contact in ascending _ID order, reads its phone numbers,
     * cleans them and stores those of ten or more characters through dataHelper.addMyContact. It
     * returns "1", and its onPostExecute and onProgressUpdate only call their super methods.
     */
    public class getAllContacts extends AsyncTask<String, Integer, String> {
        /**
         * total holds the contact count and temp counts contacts visited so far; temp is the value
         * published as progress.
         */
        int total = 0;
        int temp = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> savedNumbers = new ArrayList<>();

            // The Contacts table gives ids, names and the has-number flag; the Phone table gives
            // the numbers, queried per contact.
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            Uri number = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            ContentResolver cr = getContentResolver();
            Cursor cur = cr.query(uri,
                    null, null, null,
                    ContactsContract.Contacts._ID + " ASC");

            // Counted once before the loop; the loop body runs only when the count is positive.
            total = cur.getCount();

            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    temp++;

                    String searchItem = "";
                    String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));
                    // HAS_PHONE_NUMBER is read as a string and parsed. Only contacts with a
                    // positive value get the second, per-contact query.
                    if (Integer.parseInt(cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                        // One query per contact, bound with CONTACT_ID = ?, so the number of
                        // queries grows with the number of contacts that have numbers.
                        Cursor pCur = cr.query(number,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        while (pCur.moveToNext()) {
                            // Cleanup example: "+91 12345-67890" loses the prefix, the space and
                            // the dash and becomes "1234567890". "0 12345 67890" becomes
                            // "01234567890", and then "1234567890" once the leading zero is
                            // dropped below.
                            String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("(", "")
                                    .replace(")", "")
                                    .replace(" ", "")
                                    .replace("-", "")
                                    .replace("+91", "");

                            // drop a leading trunk zero
                            if (phoneNo.substring(0, 1).equals("0")) {
                                phoneNo = phoneNo.substring(1);
                            }

                            // searchItem is reset for each contact, so this check compares numbers
                            // only within one contact. It feeds savedNumbers and does not gate the
                            // store call below.
                            if (!(searchItem.contains(phoneNo))) {
                                savedNumbers.add(phoneNo);
                                searchItem += phoneNo + ",";
                            }

                            // Numbers shorter than ten characters after cleanup are not stored.
                            // Each kept number is stored with the contact's _ID and display name.
                            if (phoneNo.length() >= 10){
                                dataHelper.addMyContact(id, name, phoneNo);
                            }
                        }
                        // Each per-contact phone cursor is closed before moving to the next
                        // contact.
                        pCur.close();
                    }
                    // Pauses 1 ms per contact, then publishes the visited count; any exception
                    // from these two calls is ignored.
                    try {
                        Thread.sleep(1);
                        publishProgress(temp);
                    } catch (Exception e) {
                    }
                }
            }
            // The contacts cursor is closed after the loop, including when it held no rows.
            cur.close();
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Incremental import, identical to getAllContacts except that the Contacts query keeps only
     * ids greater than params[0]. Only contacts added after the last stored one are scanned.
     */
    public class getNextAllContacts extends AsyncTask<String, Integer, String> {
        int total = 0;
        int temp = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> savedNumbers = new ArrayList<>();

            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            Uri number = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            ContentResolver cr = getContentResolver();
            // params[0] is joined into the selection text, so it must be a plain number, as
            // getLastContacts() supplies. The order is ascending _ID, like the full scan.
            Cursor cur = cr.query(uri,
                    null, ContactsContract.Contacts._ID + " > " + params[0], null,
                    ContactsContract.Contacts._ID + " ASC");

            total = cur.getCount();

            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    temp++;

                    String searchItem = "";
                    String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));
                    if (Integer.parseInt(cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                        Cursor pCur = cr.query(number,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        while (pCur.moveToNext()) {
                            // Same cleanup as the full scan: parentheses, spaces, dashes, "+91"
                            // and a leading trunk zero are removed before the length check.
                            String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("(", "")
                                    .replace(")", "")
                                    .replace(" ", "")
                                    .replace("-", "")
                                    .replace("+91", "");
                            // startsWith("0") does the same job as the substring check in the full
                            // scan.
                            if (phoneNo.startsWith("0")) {
                                phoneNo = phoneNo.substring(1);
                            }

                            if (!(searchItem.contains(phoneNo))) {
                                savedNumbers.add(phoneNo);
                                searchItem += phoneNo + ",";
                            }
                            if (phoneNo.length() >= 10) {
                                dataHelper.addMyContact(id, name, phoneNo);
                            }
                        }
                        pCur.close();
                    }
                    try {
                        Thread.sleep(1);
                        publishProgress(temp);
                    } catch (Exception e) {
                    }
                }
            }
            cur.close();
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Orders contacts by display name, ignoring case; openContactDialog is its only user.
     */
    private class nameComparator implements Comparator<ContactBean>
    {

        @Override
        public int compare(ContactBean lhs, ContactBean rhs)
        {
            return lhs.getContactName().compareToIgnoreCase(rhs.getContactName());
        }
    }

    /**
     * Request code for the combined request made by checkAndRequestPermissions;
     * onRequestPermissionsResult acts only on this code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1240;

    /**
     * Collects each entry of appPermissions that is not yet granted. If any are missing, it
     * requests them all in one prompt and returns false, and the caller must wait for
     * onRequestPermissionsResult; otherwise it returns true.
     */
    public boolean checkAndRequestPermissions() {
        List<String> permissionsList = new ArrayList<>();

        for (String permission : appPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission);
        }

        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Both permissions must be held before initComponents starts the contact import.
     */
    String[] appPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * With a non-empty result and no denials, contacts are loaded. Otherwise a dialog is shown for
     * each denied permission: where a rationale may still be shown, the user can ask again or
     * leave; otherwise the choices are the app settings page or leaving, and the loop stops after
     * that dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            HashMap<String, Integer> permissionResults = new HashMap<>();//contains the denied permissions.
            int deniedCount = 0;

            // grantResults and permissions are parallel arrays, so index i pairs a result with its
            // permission name.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionResults.put(permissions[i], grantResults[i]);//fetch the value for each permission key.so that we can display the permissions that denied to the user.
                    deniedCount++;
                }
            }
            // An empty grantResults leaves deniedCount at 0 but fails the length test below, so
            // neither dialogs nor getContact run.
            if (deniedCount != 0) {
                for (Map.Entry<String, Integer> entry : permissionResults.entrySet()) {
                    String permName = entry.getKey();
                    int permResult = entry.getValue();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permName)) {
                        showDialog("", "This app needs Contact and Phone permissions to work without any issues and problems.",
                                "Yes, Grant permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Requests whatever is still missing; the new result comes
                                        // back through this same method.
                                        checkAndRequestPermissions();
                                    }
                                },
                                "No, Go back",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, false);
                    } else {

                        showDialog("",
                                "You have denied some permissions to the app. Please allow all permissions at [Setting] > [Permissions] screen",
                                "Go to Settings",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        // Opens this app's details page in system settings, then
                                        // finishes this screen.
                                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(myAppSettings);
                                        finish();
                                    }
                                },
                                "No, Go back",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, false);
                        break;
                    }
                }
            } else if (grantResults.length > 0) {
                // getContact runs only when the grant result is non-empty and holds no denial.
                getContact();
            }
        }
    }

    /**
     * Builds, shows and returns a two-button dialog. With isCancelAble false, as both callers
     * pass, back presses and outside taps do not close it, so one of the buttons must be chosen.
     */
    public AlertDialog showDialog(String title, String msg, String positiveLabel, DialogInterface.OnClickListener positiveOnClick,
                                  String negativeLabel, DialogInterface.OnClickListener negativeOnClick,
                                  boolean isCancelAble) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(isCancelAble);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveLabel, positiveOnClick);
        builder.setNegativeButton(negativeLabel, negativeOnClick);
        AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }
}
