/*
 * When the incoming intent carries a non-empty "name" extra, this receiver shows an overlay dialog
 * for creating a phonebook task for that contact, with the date and time fields prefilled with the
 * current moment. Repeat and category are chosen in two further overlay dialogs, and those dialogs
 * write their choice into the static TextViews tvRepeat, tvCategorys and tvCategoryid. The Done
 * handler then reads those views back, parses the typed date, inserts a row through
 * DataHelperDiary, starts EventDatesForAlarmService and calls Webservice.updateLoader. dataHelper
 * is assigned only when the category dialog opens, so that dialog has to run before an insert can
 * happen.
 */
package com.ixdatix.spucommunicator.mydiary.Receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.CategoryPhoneAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;
import com.ixdatix.spucommunicator.mydiary.services.EventDatesForAlarmService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The static TextViews hold the views of the most recently built task dialog. Each onReceive
 * overwrites them, so the pickers and displayData always act on the newest dialog.
 */
public class TestBroadCast extends BroadcastReceiver {

    static final int DATEPICKER_DIALOG_ID = 0;
    static final int TIMEPICKER_DIALOG_ID = 1;
    public static AlertDialog b;
    public static AlertDialog b1;
    public static AlertDialog c;
    public static TextView tvPhonebook,tvRepeat;
    public static TextView tvRemind, tvCategorys;
    /**
     * Holds "AM" or "PM". It is set from the current time and then by the two toggle views, and
     * the Done handler appends it to the reminder string.
     */
    String amPm = null;
    public static TextView tvCategoryid;
    /**
     * Parsed from tvCategoryid when Done is tapped. A value of 0 is treated as "no category
     * chosen".
     */
    public int cat_id;
    /**
     * Assigned only in openCategoryDialog, and used by the Done handler to insert the task.
     */
    private DataHelperDiary dataHelper;
    private List<CategoryBean> categoryList;
    private SearchView SearchVw;
    private RecyclerView rvContact;
    /**
     * Index of the chosen repeat option: 0 Never, 1 Every Day, 2 Every Week, 3 Every Month, 4
     * Every Year. openRepeatDialog uses it to mark the current choice when it reopens.
     */
    private int prevSelectedRepeat=0;



    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Both checks must pass: a missing name or an empty name leaves the broadcast without
            // any effect.
            if (intent.getStringExtra("name") != null) {
                if (intent.getStringExtra("name").length() > 0) {
                    intent.getAction();
                    String name = intent.getStringExtra("name");
                    // The "no" extra only feeds the display label. The "id" extra is not parsed
                    // until Done is tapped.
                    final String tel = intent.getStringExtra("no");
                    final String id = intent.getStringExtra("id");
                    // The dialog is built on the receiver's Context instead of an Activity, which
                    // is why its window type is switched to an overlay type further down.
                    final Dialog dialogBuilder = new Dialog(context);

                    dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);


                    LayoutInflater inflater = (LayoutInflater) context.
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View layout = inflater.inflate(R.layout.custom_phone_dialog, null);
                    LinearLayout lnrCategory = (LinearLayout) layout.findViewById(R.id.lnrCategory);
                    LinearLayout lnrRepeat = (LinearLayout) layout.findViewById(R.id.lnrRepeat);
                    LinearLayout lnrReminder = (LinearLayout) layout.findViewById(R.id.lnrReminder);
                    final TextView tvclose = (TextView) layout.findViewById(R.id.tvclose);
                    final TextView doneDialog = (TextView) layout.findViewById(R.id.tvDone);
                    tvCategorys = (TextView) layout.findViewById(R.id.tvCategory);
                    tvCategoryid= (TextView) layout.findViewById(R.id.tvCategoryid);
                    tvPhonebook = (TextView) layout.findViewById(R.id.tvPhonebook);
                    tvRepeat = (TextView) layout.findViewById(R.id.tvRepeat);

                    tvclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.cancel();
                        }
                    });
                    // Prefill the date and time fields with the current date and time
                    Calendar cal = Calendar.getInstance();
                    // The formatted string has three space-separated parts: date, 12-hour time and
                    // marker. Locale.US keeps the digits and the marker fixed whatever the device
                    // language is.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
                    String currentDateAndTime = sdf.format(cal.getTime());
                    // Splitting the whole string on "-" gives year, month and a third piece
                    // holding "dd hh:mm aa". For that reason the day is taken later from the date
                    // part alone.
                    String currntDate[] = currentDateAndTime.split("-");
                    String currntTimeAMPM[] = currentDateAndTime.split(" ");
                    // Time "07:05" splits into H "07" and M "05". The hh pattern always gives two
                    // digits in the range 01 to 12.
                    String currntTimeAm[] = currntTimeAMPM[1].split(":");
                    String H = currntTimeAm[0];
                    String M = currntTimeAm[1];
                    String ADD_AP=currntTimeAMPM[2];
                    final EditText  etHH = (EditText) layout.findViewById(R.id.etHH);
                    etHH.setText(H);
                    final EditText etMI = (EditText) layout.findViewById(R.id.etMI);
                    etMI.setText(M);

                    final TextView etAM = (TextView) layout.findViewById(R.id.etAM);
                    final TextView etPM = (TextView) layout.findViewById(R.id.etPM);
                    // Locale.US keeps the marker in English, so it is exactly "AM" or "PM".
                    if (ADD_AP.equals("AM")) {
                        amPm = "AM";
                      // Only the matching marker is highlighted at first. The other keeps the
                      // layout's own background until a toggle is tapped.
                      etAM.setBackgroundColor(Color.parseColor("#e4b5fc"));
                    } else {
                        amPm = "PM";
                        etPM.setBackgroundColor(Color.parseColor("#e4b5fc"));
                    }

                    // The two toggles behave like radio buttons: tapping one sets amPm and swaps
                    // which background is highlighted.
                    etAM.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            amPm = "AM";
                            etAM.setBackgroundColor(Color.parseColor("#e4b5fc"));
                            etPM.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    etPM.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            amPm = "PM";
                            etAM.setBackgroundColor(Color.parseColor("#ffffff"));
                            etPM.setBackgroundColor(Color.parseColor("#e4b5fc"));
                        }
                    });
                    String yy = currntDate[0];
                    String mm = currntDate[1];
                    // dd is the date part alone, so splitting it on "-" and taking index 2 gives
                    // just the day.
                    String dd = currntTimeAMPM[0];
                    String currntTime[] = dd.split("-");
                    String dat = currntTime[2];
                    final EditText etDD = (EditText) layout.findViewById(R.id.etDD);
                    etDD.setText(dat);
                    final EditText etMM = (EditText) layout.findViewById(R.id.etMM);
                    etMM.setText(mm);
                    final EditText etYY = (EditText) layout.findViewById(R.id.etYY);
                    etYY.setText(yy);


                    final EditText etTitle = (EditText) layout.findViewById(R.id.etTitle);
                    final EditText EdNotes = (EditText) layout.findViewById(R.id.EdNotes);

                    // The repeat dialog writes its label into the static tvRepeat, and the Done
                    // handler sends that label to the insert.
                    lnrRepeat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRepeatDialog(context);
                        }
                    });

                    // If the "no" extra is absent, string concatenation shows the label as name
                    // followed by ",null".
                    tvPhonebook.setText(name + "," + tel);

                    dialogBuilder.setContentView(layout);
                    // The category dialog is also where dataHelper is created, so opening it is
                    // needed before Done can insert.
                    lnrCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCategoryDialog(context);
                        }
                    });

                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displaymetrics);
                    int width = displaymetrics.widthPixels;

                    // The dialog takes the screen width minus 70 pixels, so a 1080-pixel screen
                    // gives 1010. Height wraps the content.
                    dialogBuilder.getWindow().setLayout((width - 70), WindowManager.LayoutParams.WRAP_CONTENT);

                    // Shown from a receiver, so the dialog needs an overlay window type
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // TYPE_SYSTEM_ALERT cannot be used for this from Android O onward, so
                        // newer versions use TYPE_APPLICATION_OVERLAY. Both types need the overlay
                        // permission.
                        dialogBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    } else {
                        dialogBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    }
                    // With cancelable off, back and outside taps are ignored. The dialog closes
                    // only through the close view or a successful insert.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();

                    doneDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id extra must be a decimal integer string. Title text becomes
                            // contactname and notes text becomes contactnumber.
                            int contactid = Integer.parseInt(id);
                            String contactname = etTitle.getText().toString();
                            String contactnumber = EdNotes.getText().toString();
                            String Edrepeat = tvRepeat.getText().toString();

                            String month = etMM.getText().toString();
                            String day = etDD.getText().toString();
                            String year = etYY.getText().toString();
                            String hour = etHH.getText().toString();
                            String minute = etMI.getText().toString();
                            // Only emptiness is checked here. On any empty field a toast is shown
                            // and the dialog stays open.
                            if (month.isEmpty() || day.isEmpty() || year.isEmpty() || hour.isEmpty() || minute.isEmpty()) {
                                Toast.makeText(context, "Enter date and time", Toast.LENGTH_SHORT).show();
                                return;
                            }


                            // Each part is zero-padded, so month "3" becomes "03" and hour "9"
                            // becomes "09". The result then matches the "MM-dd-yyyy hh:mm aa"
                            // pattern parsed below.
                            String reminder_d = String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)) + "-" + String.format("%04d",Integer.parseInt(year))+ " " + String.format("%02d",Integer.parseInt(hour))
                                    + ":" + String.format("%02d",Integer.parseInt(minute))+" "+amPm;

                            // txt_date is the date-only form MM-dd-yyyy. MataReminder is the same
                            // date reordered as yyyy-MM-dd.
                            String txt_date = String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day)) + "-" + String.format("%04d",Integer.parseInt(year));

                            String MataReminder = String.format("%04d",Integer.parseInt(year))+ "-" + String.format("%02d", Integer.parseInt(month)) + "-" + String.format("%02d", Integer.parseInt(day));

                            // SimpleDateFormat is lenient by default, so out-of-range values such
                            // as month 13 still parse. Only text that does not fit the pattern
                            // reaches the catch.
                            SimpleDateFormat currentDate = new SimpleDateFormat("MM-dd-yyyy hh:mm aa", Locale.US);
                            Date finalDate = new Date();

                            try {
                                // A ParseException lands in the empty catch, leaving no row
                                // inserted, no message shown and the dialog still open.
                                finalDate = currentDate.parse(reminder_d);
                                // The text comes from displayData, which stores the chosen id as a
                                // decimal string, for example 5 becomes "5".
                                cat_id = Integer.parseInt(tvCategoryid.getText().toString());
                                if (cat_id != 0) {
                                    // Insertion needs a non-zero contact id and a non-empty title.
                                    // If the id is 0 but a title is present, nothing visible
                                    // happens.
                                    if (contactid != 0 && contactname != null && contactname.length() > 0) {
                                        // The repeat label is stored as shown, such as "Every
                                        // Week". The fixed dash strings fill the remaining columns
                                        // of the insert.
                                        boolean insert = dataHelper.insertTaskPhonebook(cat_id, contactid, contactname, "---", "---", Edrepeat, reminder_d, contactnumber,txt_date,MataReminder,"----");
                                        if (insert) {
                                            Toast.makeText(context, "Task added", Toast.LENGTH_SHORT).show();

                                            // After a successful insert, the alarm service is
                                            // started, the loader is refreshed with the
                                            // REFRESH_SELECT action, and only then is the dialog
                                            // closed.
                                            Intent myService = new Intent(context, EventDatesForAlarmService.class);
                                            context.startService(myService);
                                            Webservice.updateLoader(context, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                                            dialogBuilder.cancel();
                                        } else {
                                            Toast.makeText(context, "Task not added", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Only a missing title gets a field error, using the
                                        // enter_title string resource.
                                        if (contactname.isEmpty()) {
                                            etTitle.setError(context.getResources().getString(R.string.enter_title));
                                        }
                                    }
                                } else {
                                    if (cat_id == 0) {
                                        // The error is set on the static tvCategorys, which points
                                        // at the newest dialog's category view.
                                        TestBroadCast.tvCategorys.setError("Select category");
                                        Toast.makeText(context, "Select category", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (ParseException e) {
                            }

                        }
                    });
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens an overlay list of five repeat options. The choice is written to the static tvRepeat
     * and its index is kept in prevSelectedRepeat, so reopening the dialog marks the last choice.
     */
    public void openRepeatDialog(final Context context) {
        try {
            final Dialog dialogBuilder = new Dialog(context);

            dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_display_repeat, null);

            dialogBuilder.setContentView(layout);
            LinearLayout lnrBack = (LinearLayout) layout.findViewById(R.id.lnrBack);

            final TextView tvNever = (TextView) layout.findViewById(R.id.tvNever);
            final TextView tvDay = (TextView) layout.findViewById(R.id.tvDay);
            final TextView tvWeek = (TextView) layout.findViewById(R.id.tvWeek);
            final TextView tvMonth = (TextView) layout.findViewById(R.id.tvMonth);
            final TextView tvYear = (TextView) layout.findViewById(R.id.tvYear);
            // Mark the previously selected repeat option
            if (prevSelectedRepeat == 0) {
                tvNever.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
            } else if (prevSelectedRepeat == 1) {

                tvDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
            } else if (prevSelectedRepeat == 2) {

                tvWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
            } else if (prevSelectedRepeat == 3) {

                tvMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
            } else if (prevSelectedRepeat == 4) {

                tvYear.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.btn_radio_on_focused_holo_dark, 0);

            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;

            // Sized and typed the same way as the task dialog, but left cancelable, so back
            // dismisses it without changing the selection.
            dialogBuilder.getWindow().setLayout((width - 70), WindowManager.LayoutParams.WRAP_CONTENT);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialogBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            dialogBuilder.show();
            lnrBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.cancel();
                }
            });


            // Each option marks itself, closes the dialog, records its index and writes its label.
            // The label text is what later reaches the database.
            tvNever.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvNever.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                    dialogBuilder.cancel();
                    prevSelectedRepeat = 0;
                    tvRepeat.setText("Never");
                }
            });
            tvDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                    dialogBuilder.cancel();
                    prevSelectedRepeat = 1;
                    tvRepeat.setText("Every Day");
                }
            });
            tvWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                    dialogBuilder.cancel();
                    prevSelectedRepeat = 2;
                    tvRepeat.setText("Every Week");
                }
            });
            tvMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tvMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                    dialogBuilder.cancel();
                    prevSelectedRepeat = 3;
                    tvRepeat.setText("Every Month");
                }
            });
            tvYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tvYear.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
                    dialogBuilder.cancel();
                    prevSelectedRepeat=4;
                    tvRepeat.setText("Every Year");
                }
            });



        } catch (Exception ex) {
        }
    }

    /**
     * Puts the category name into the visible view and the id, as text, into tvCategoryid. The
     * Done handler parses that text back into cat_id.
     */
    public void displayData(String category_name, int category_id) {
        tvCategorys.setText(category_name);
        tvCategoryid.setText("" + category_id);
    }

    /**
     * Builds an overlay dialog listing categories from selectCategory("0") in a one-column grid,
     * and hands the dialog itself to CategoryPhoneAdapter.
     */
    private void openCategoryDialog(final Context context) {
        try {
            final Dialog dialogBuilder = new Dialog(context);

            dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_display_category, null);
            LinearLayout lnrBack = (LinearLayout) layout.findViewById(R.id.lnrBack);
            RecyclerView rvCategory = (RecyclerView) layout.findViewById(R.id.rvCategory);
            rvCategory.setLayoutManager(new GridLayoutManager(context, 1));
            rvCategory.setItemAnimator(new DefaultItemAnimator());
            categoryList = new ArrayList<>();
            // The only place where dataHelper is assigned. The Done handler's insert uses this
            // instance, so it exists only after this dialog has opened at least once.
            dataHelper = new DataHelperDiary(context);
            categoryList = dataHelper.selectCategory("0");
            CategoryPhoneAdapter adapter = new CategoryPhoneAdapter(context, categoryList, dialogBuilder);
            rvCategory.setAdapter(adapter);

            dialogBuilder.setContentView(layout);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;

            dialogBuilder.getWindow().setLayout((width - 70), WindowManager.LayoutParams.WRAP_CONTENT);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialogBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            dialogBuilder.show();
            // The back row only closes the dialog, and the category views keep whatever they last
            // showed.
            lnrBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.cancel();
                }
            });
        } catch (Exception ex) {
        }
    }
}
