/*
 * Collects the work-experience part of a resume and keeps it in the local database. Entries come
 * from an inline form on the screen or from a bottom sheet opened by "add more". Both paths turn
 * the non-blank fields into a Work object and append it to the shared static Global.workList. They
 * then delete the stored rows for key "1" and write the whole list back, so the database always
 * mirrors the list. onCreate must bind views first, then load data and wire the inline form, then
 * wire the back arrow and the bottom sheet, because each step uses what the one before it set up.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.action.GradientFont;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.adapters.WorkAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.Work;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Global.workList is the in-memory copy of the stored entries that every save path appends to,
 * persists and then redisplays through a new WorkAdapter on rl_Work.
 */
public class ResumeExperianceDetailActivity extends AppCompatActivity {
    protected RadioButton rvFresher;
    protected RadioButton rbExperience;
    protected LinearLayout lnrExperience;
    WorkAdapter workAdapter;
    LinearLayout ll_Savedata, ll_addinfo, lnrToWork, lnrAddMore;

    RecyclerView rl_Work;
    CheckBox chk_stillWorking;
    EditText et_JobTitle, et_JobDesc, et_CompName, et_FromWork, et_ToWork;
    TextView tv_add, tv_next;
    /**
     * Still-working flag for the inline form, kept as the text "true" or "false" rather than a
     * boolean; it reaches a Work only when the To field is non-blank.
     */
    String stillwork = "false";
    /**
     * Still-working flag for the bottom sheet, separate from stillwork so the two forms never
     * overwrite each other; it is reset to "false" every time the sheet opens.
     */
    String stillWorkd = "false";
    ImageView add_Work;
    DBConnector database;
    SharedPref pref;
    /**
     * Scratch flag for building an entry: each save resets it to 0 and any non-blank field sets it
     * to 1. A form with every field blank therefore appends nothing to the list.
     */
    int temp = 0;
    /**
     * Key used to read entries back. The writes pass the literal "1", which is the same value, so
     * reads and writes address the same stored set.
     */
    String pid = "1";
    /**
     * Holds the activity for use as a Context inside the anonymous listeners, where this would
     * refer to the listener object instead.
     */
    private Activity activity = this;
    private ImageView ivBack;
    /**
     * Filled from Calendar.MONTH, which counts January as 0, so it works directly as a month
     * picker value and as an index into the name arrays.
     */
    private int currentMonth, currentYear;
    /**
     * Short month names shown by the month picker and used for the To text. Index i here and in
     * MONTHS names the same month.
     */
    private static final String[] PICKER_DISPLAY_MONTHS_NAMES = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Full month names used for the From text; MONTHS.length - 1 gives the month picker its top
     * value of 11.
     */
    private static final String[] MONTHS = new String[]{"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /**
     * Bounds of the year picker, inclusive at both ends.
     */
    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2099;
    private int selectedYear;
    private int selectedMonth;
    private TextView tvExperience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_experiance_detail);
        // Views must be bound before initVariable and setListener touch them, or those calls would
        // hit null fields.
        initView();
        initVariable();
        setListener();
        GradientFont.setGradientFont(tvExperience,"Experience");
        Webservice.Statusbar(activity);
    }

    /**
     * Wires the back arrow and the "add more" bottom sheet, which carries its own copy of the
     * experience form.
     */
    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lnrAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet inflates dialogwork, finds its fields by the same ids as the inline
                // form, and keeps its values entirely separate from the screen's fields.
                final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
                dialog.setContentView(R.layout.dialogwork);
                dialog.setTitle("Education Qualification");
                // Clears any flag left over from an earlier sheet so a new entry starts as not
                // still working.
                stillWorkd = "false";
                final CheckBox chk_stillWorkingd = (CheckBox) dialog.findViewById(R.id.chk_stillWorking);
                final EditText et_JobTitled = (EditText) dialog.findViewById(R.id.et_JobTitle);
                final EditText et_JobDescd = (EditText) dialog.findViewById(R.id.et_JobDesc);
                final EditText et_CompNamed = (EditText) dialog.findViewById(R.id.et_CompName);
                final EditText et_FromWorkd = (EditText) dialog.findViewById(R.id.et_FromWork);
                final EditText et_ToWorkd = (EditText) dialog.findViewById(R.id.et_ToWork);
                // This local variable shadows the field of the same name, so the sheet's checkbox
                // hides the sheet's own To row and not the screen's.
                LinearLayout lnrToWork = (LinearLayout) dialog.findViewById(R.id.lnrToWork);
                TextView tvSave = (TextView) dialog.findViewById(R.id.tv_Save);
                TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
                dialog.show();

                chk_stillWorkingd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // When checked, the To text becomes "Working", so the non-blank check on
                        // save passes and stillWorkd "true" is stored with it. When unchecked, the
                        // text is cleared, and neither a To value nor a flag is saved unless a
                        // date is picked.
                        if (chk_stillWorkingd.isChecked()) {
                            stillWorkd = "true";
                            et_ToWorkd.setText("Working");
                            lnrToWork.setVisibility(View.GONE);
                        } else {
                            stillWorkd = "false";
                            et_ToWorkd.setText("");
                            lnrToWork.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // This check runs once, while the sheet is being set up, so it depends on the
                // checkbox's starting state; toggling the box later does not add or remove this
                // click listener.
                if (!chk_stillWorkingd.isChecked()) {
                    et_ToWorkd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap builds a fresh dialog whose month and year pickers open on
                            // the current month and year.
                            final Dialog d = new Dialog(activity);
                            d.setTitle("Select Year");
                            d.setContentView(R.layout.dialogmonthyear);
                            Button okButton = d.findViewById(R.id.button1);
                            Button cancelButton = d.findViewById(R.id.button2);
                            d.show();

                            final NumberPicker nmonth = d.findViewById(R.id.numberPickermonth);
                            final NumberPicker nyr = d.findViewById(R.id.numberPickerYr);
                            // Lets the month picker show names for its values 0 to 11 instead of
                            // raw numbers.
                            nmonth.setDisplayedValues(PICKER_DISPLAY_MONTHS_NAMES);
                            nmonth.setMinValue(0);
                            nmonth.setMaxValue(MONTHS.length - 1);
                            nmonth.setValue(currentMonth);
                            nyr.setMaxValue(MAX_YEAR);
                            nyr.setMinValue(MIN_YEAR);
                            nyr.setValue(currentYear);

                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                    // The To value uses the short name. For example, month value 2
                                    // gives "Mar", then two spaces, then the chosen year.
                                    et_ToWorkd.setText(PICKER_DISPLAY_MONTHS_NAMES[nmonth.getValue()] + "  " + nyr.getValue());
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });
                        }
                    });
                }
                et_FromWorkd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog d = new Dialog(activity);
                        d.setTitle("Select Year");
                        d.setContentView(R.layout.dialogmonthyear);
                        Button okButton = d.findViewById(R.id.button1);
                        Button cancelButton = d.findViewById(R.id.button2);
                        d.show();

                        final NumberPicker nmonth = d.findViewById(R.id.numberPickermonth);
                        final NumberPicker nyr = d.findViewById(R.id.numberPickerYr);
                        nmonth.setDisplayedValues(PICKER_DISPLAY_MONTHS_NAMES);
                        nmonth.setMinValue(0);
                        nmonth.setMaxValue(MONTHS.length - 1);
                        nmonth.setValue(currentMonth);
                        nyr.setMaxValue(MAX_YEAR);
                        nyr.setMinValue(MIN_YEAR);
                        nyr.setValue(currentYear);

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d.dismiss();
                                // The From value uses the full name, so the same month value 2
                                // gives "March" here, while the To field would read "Mar".
                                et_FromWorkd.setText(MONTHS[nmonth.getValue()] + "  " + nyr.getValue());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d.dismiss();
                            }
                        });
                    }
                });

                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Job title is the one required field in the sheet; if it is blank, a
                        // toast is shown, the sheet stays open and nothing is saved.
                        if (et_JobTitled.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(activity, "Enter JobTitle", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            // Because the title has already passed the check above, temp always
                            // ends as 1 on this path and the entry is always appended.
                            temp = 0;
                            Work work = new Work();
                            if (!et_JobTitled.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                work.setJobTitle(et_JobTitled.getText().toString().trim());
                            }
                            if (!et_JobDescd.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                work.setJobDescription(et_JobDescd.getText().toString().trim());
                            }
                            if (!et_CompNamed.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                work.setCompanyName(et_CompNamed.getText().toString().trim());
                            }
                            if (!et_FromWorkd.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                work.setFromWork(et_FromWorkd.getText().toString().trim());
                            }
                            // The still-working flag is attached only together with a To value, so
                            // an entry with no To date carries no flag at all.
                            if (!et_ToWorkd.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                work.setToWork(et_ToWorkd.getText().toString().trim());
                                work.setStillWorking(stillWorkd);
                            }
                            if (temp == 1) {
                                Global.workList.add(work);
                            }
                            // Persists the full list by deleting every stored row under "1" and
                            // then writing each entry in the list. Running these two steps in the
                            // opposite order would erase the rows just written.
                            if (Global.workList.size() > 0) {
                                database.deleteWorkdata("1");
                                database.addWorkInfo(Global.workList, "1");

                                // Empties the list and replaces it with a fresh database read, so
                                // the adapter shows exactly what was stored.
                                if (Global.workList.size() > 0) {
                                    Global.workList.clear();
                                }
                                Global.workList = (ArrayList<Work>) database.getAllWorkData(pid);
                                workAdapter = new WorkAdapter(activity, Global.workList);
                                rl_Work.setAdapter(workAdapter);
                                ll_Savedata.setVisibility(View.VISIBLE);
                                ll_addinfo.setVisibility(View.GONE);
                            } else {
                                ll_Savedata.setVisibility(View.GONE);
                                ll_addinfo.setVisibility(View.VISIBLE);
                            }
                            // Clears the sheet's fields even though the sheet is already
                            // dismissed; the next "add more" inflates a new sheet anyway.
                            et_JobTitled.setText("");
                            et_JobDescd.setText("");
                            et_CompNamed.setText("");
                            et_FromWorkd.setText("");
                            et_ToWorkd.setText("");

                            // The success toast follows every save that gets past the job title
                            // check.
                            Toast.makeText(activity, "Experiance Added Successfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Loads the stored entries, sets up the list view, picks which panel to show and wires the
     * inline form's pickers, radios and buttons.
     */
    private void initVariable() {
        pref = new SharedPref(activity);
        database = new DBConnector(activity);
        pref = new SharedPref(activity);
        database = new DBConnector(activity);
        // Replaces the shared list with the stored entries for pid, so the screen starts from the
        // database rather than from whatever the list held before.
        Global.workList = (ArrayList<Work>) database.getAllWorkData(pid);
        Calendar calander = Calendar.getInstance();
        currentMonth = calander.get(Calendar.MONTH);
        currentYear = calander.get(Calendar.YEAR);

        // Vertical, non-reversed layout, so entries appear in the order of the list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rl_Work.setLayoutManager(mLayoutManager);

        // Panels are switched only when the edit-resume preference is "1". Otherwise both keep the
        // visibility set in the layout and the saved list is not shown.
        if (pref.getEditResume().equalsIgnoreCase("1")) {
            if (Global.workList.size() > 0) {
                ll_Savedata.setVisibility(View.VISIBLE);
                ll_addinfo.setVisibility(View.GONE);
                workAdapter = new WorkAdapter(activity, Global.workList);
                rl_Work.setAdapter(workAdapter);
            } else {
                ll_Savedata.setVisibility(View.GONE);
                ll_addinfo.setVisibility(View.VISIBLE);
            }
        }

        // Mirrors the sheet's checkbox logic for the inline form, updating stillwork, the screen's
        // To field and its To row.
        chk_stillWorking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chk_stillWorking.isChecked()) {
                    stillwork = "true";
                    et_ToWork.setText("Working");
                    lnrToWork.setVisibility(View.GONE);
                } else {
                    stillwork = "false";
                    et_ToWork.setText("");
                    lnrToWork.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same one-time check as in the sheet: it looks at the checkbox only while the listener is
        // being registered.
        if (!chk_stillWorking.isChecked()) {
            et_ToWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog d = new Dialog(activity);
                    d.setTitle("Select Year");
                    d.setContentView(R.layout.dialogmonthyear);
                    Button okButton = d.findViewById(R.id.button1);
                    Button cancelButton = d.findViewById(R.id.button2);
                    d.show();

                    final NumberPicker nmonth = d.findViewById(R.id.numberPickermonth);
                    final NumberPicker nyr = d.findViewById(R.id.numberPickerYr);
                    nmonth.setDisplayedValues(PICKER_DISPLAY_MONTHS_NAMES);
                    nmonth.setMinValue(0);
                    nmonth.setMaxValue(MONTHS.length - 1);
                    nmonth.setValue(currentMonth);
                    nyr.setMaxValue(MAX_YEAR);
                    nyr.setMinValue(MIN_YEAR);
                    nyr.setValue(currentYear);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                            // Short month name for the To field, for example value 11 gives "Dec"
                            // followed by two spaces and the year.
                            et_ToWork.setText(PICKER_DISPLAY_MONTHS_NAMES[nmonth.getValue()] + "  " + nyr.getValue());
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                }
            });
        }

        et_FromWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog d = new Dialog(activity);
                d.setTitle("Select Year");
                d.setContentView(R.layout.dialogmonthyear);
                Button okButton = d.findViewById(R.id.button1);
                Button cancelButton = d.findViewById(R.id.button2);
                d.show();

                final NumberPicker nmonth = d.findViewById(R.id.numberPickermonth);
                final NumberPicker nyr = d.findViewById(R.id.numberPickerYr);
                nmonth.setDisplayedValues(PICKER_DISPLAY_MONTHS_NAMES);
                nmonth.setMinValue(0);
                nmonth.setMaxValue(MONTHS.length - 1);
                nmonth.setValue(currentMonth);
                nyr.setMaxValue(MAX_YEAR);
                nyr.setMinValue(MIN_YEAR);
                nyr.setValue(currentYear);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        d.dismiss();
                        // Full month name for the From field, for example value 0 gives "January".
                        et_FromWork.setText(MONTHS[nmonth.getValue()] + "  " + nyr.getValue());
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        d.dismiss();
                    }
                });
            }
        });

        // The two radio listeners agree: checking Experience or unchecking Fresher shows the
        // experience block, and the opposite hides it.
        rbExperience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lnrExperience.setVisibility(View.VISIBLE);
                } else {
                    lnrExperience.setVisibility(View.GONE);
                }
            }
        });
        rvFresher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lnrExperience.setVisibility(View.GONE);
                } else {
                    lnrExperience.setVisibility(View.VISIBLE);
                }
            }
        });

        // Shows the form and syncs the experience block to the Fresher radio first. It then builds
        // an entry from the inline fields, where no field is required and any single non-blank
        // field is enough to add one.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_addinfo.setVisibility(View.VISIBLE);
                if (rvFresher.isChecked()) {
                    lnrExperience.setVisibility(View.GONE);
                } else {
                    lnrExperience.setVisibility(View.VISIBLE);
                }
                temp = 0;
                Work work = new Work();
                if (!et_JobTitle.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setJobTitle(et_JobTitle.getText().toString().trim());
                }
                if (!et_JobDesc.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setJobDescription(et_JobDesc.getText().toString().trim());
                }
                if (!et_CompName.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setCompanyName(et_CompName.getText().toString().trim());
                }
                if (!et_FromWork.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setFromWork(et_FromWork.getText().toString().trim());
                }
                if (!et_ToWork.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setToWork(et_ToWork.getText().toString().trim());
                    work.setStillWorking(stillwork);
                }
                if (temp == 1) {
                    Global.workList.add(work);
                }
                // Same delete-then-write persistence as the sheet. The list is then re-read from
                // the database before a new adapter is attached. With an empty list, the form
                // stays visible and the saved list stays hidden.
                if (Global.workList.size() > 0) {
                    database.deleteWorkdata("1");
                    database.addWorkInfo(Global.workList, "1");
                    ll_Savedata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);
                    Global.workList = (ArrayList<Work>) database.getAllWorkData(pid);
                    workAdapter = new WorkAdapter(activity, Global.workList);
                    rl_Work.setAdapter(workAdapter);
                } else {
                    ll_Savedata.setVisibility(View.GONE);
                    ll_addinfo.setVisibility(View.VISIBLE);
                }
                et_JobTitle.setText("");
                et_JobDesc.setText("");
                et_CompName.setText("");
                et_FromWork.setText("");
                et_ToWork.setText("");
                // Unchecking fires the checkbox listener only if the box was checked; that
                // listener resets stillwork to "false", clears the To field and shows the To row
                // again.
                chk_stillWorking.setChecked(false);
            }
        });

        // Builds and stores an entry the same way as tv_add and then leaves the screen. The
        // adapter here is built from the in-memory list without re-reading it, and the checkbox is
        // not reset.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                temp = 0;
                Work work = new Work();
                if (!et_JobTitle.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setJobTitle(et_JobTitle.getText().toString().trim());
                }
                if (!et_JobDesc.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setJobDescription(et_JobDesc.getText().toString().trim());
                }
                if (!et_CompName.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setCompanyName(et_CompName.getText().toString().trim());
                }
                if (!et_FromWork.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setFromWork(et_FromWork.getText().toString().trim());
                }
                if (!et_ToWork.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    work.setToWork(et_ToWork.getText().toString().trim());
                    work.setStillWorking(stillwork);
                }
                if (temp == 1) {
                    Global.workList.add(work);
                }
                // With an empty list, only the saved-list panel is hidden; ll_addinfo keeps
                // whatever visibility it already had.
                if (Global.workList.size() > 0) {
                    ll_Savedata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);
                    database.deleteWorkdata("1");
                    database.addWorkInfo(Global.workList, "1");
                    workAdapter = new WorkAdapter(activity, Global.workList);
                    rl_Work.setAdapter(workAdapter);
                } else {
                    ll_Savedata.setVisibility(View.GONE);
                }
                et_JobTitle.setText("");
                et_JobDesc.setText("");
                et_CompName.setText("");
                et_FromWork.setText("");
                et_ToWork.setText("");
                // Runs after the fields are cleared and the data is stored, handing control to the
                // normal back handling to leave the screen.
                onBackPressed();
            }
        });
    }

    /**
     * Binds every view field from the layout. It has to finish before initVariable and setListener
     * run, because both use these fields directly.
     */
    private void initView() {
        tvExperience = findViewById(R.id.tvExperience);
        ivBack=(ImageView)findViewById(R.id. ivBack);
        ll_Savedata = findViewById(R.id.ll_Savedata);
        ll_addinfo = findViewById(R.id.ll_addinfo);
        rl_Work = findViewById(R.id.rl_Work);
        lnrAddMore = findViewById(R.id.lnrAddMore);
        chk_stillWorking = findViewById(R.id.chk_stillWorking);
        et_JobTitle = findViewById(R.id.et_JobTitle);
        et_JobDesc = findViewById(R.id.et_JobDesc);
        et_CompName = findViewById(R.id.et_CompName);
        et_FromWork = findViewById(R.id.et_FromWork);
        et_ToWork = findViewById(R.id.et_ToWork);

        // tv_Save adds an entry, tv_Cancel saves and leaves the screen
        tv_add = findViewById(R.id.tv_Save);
        tv_next = findViewById(R.id.tv_Cancel);

        add_Work = findViewById(R.id.add_Work);
        lnrToWork = findViewById(R.id.lnrToWork);
        // The Fresher and Experience radios decide whether lnrExperience, the block holding the
        // experience form, is shown.
        rvFresher = (RadioButton) findViewById(R.id.rvFresher);
        rbExperience = (RadioButton) findViewById(R.id.rbExperience);
        lnrExperience = (LinearLayout) findViewById(R.id.lnrExperience);
    }

    /**
     * Applies the same panel choice as initVariable to whatever Global.workList currently holds,
     * without reloading from the database and without checking the edit-resume preference. A
     * non-empty list shows the saved entries through a new adapter; an empty list shows the form.
     */
    public void checkData() {
        if (Global.workList.size() > 0) {
            ll_Savedata.setVisibility(View.VISIBLE);
            ll_addinfo.setVisibility(View.GONE);
            workAdapter = new WorkAdapter(activity, Global.workList);
            rl_Work.setAdapter(workAdapter);
        } else {
            ll_Savedata.setVisibility(View.GONE);
            ll_addinfo.setVisibility(View.VISIBLE);
        }
    }
}
