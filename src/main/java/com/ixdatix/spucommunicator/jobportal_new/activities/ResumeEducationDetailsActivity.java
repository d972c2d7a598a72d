/*
 * Collects a resume's education entries from inline fields on the screen and from a bottom-sheet
 * form, and keeps them both in the static Global.educationList and in DBConnector storage.
 * onCreate binds the views, then initVariable loads the stored entries for pid into the shared
 * list, and setListener wires the controls. Each save path builds an education object from the
 * non-blank trimmed fields and appends it to the shared list. It then deletes the stored rows
 * under key "1", writes the whole list back, and binds a fresh EducationAdapter to the
 * RecyclerView. The year fields are filled through a NumberPicker dialog opened when the field is
 * clicked.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.action.GradientFont;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.adapters.EducationAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.education;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.util.ArrayList;

/**
 * No entry list is held in a field here. Every path reads, appends to or replaces the static
 * Global.educationList, so a change made on this screen is visible through that shared reference.
 */
public class ResumeEducationDetailsActivity extends AppCompatActivity {

    RecyclerView rl_education;
    LinearLayout ll_edudata;
    LinearLayout ll_addinfo;
    LinearLayout lnrAddMore;
    EditText et_Qualification, et_Institute, et_BoardUnivercity, et_PerCgpa, et_Fromyr, et_PassingYr;
    TextView tv_add,tvEducationDetails;
    TextView tv_next;
    /**
     * Captured when the instance is created and used as the Context for every dialog, toast,
     * SharedPref and DBConnector in this class.
     */
    private Activity activity = ResumeEducationDetailsActivity.this;
    EducationAdapter educationAdapter;
    DBConnector database;
    SharedPref pref;
    /**
     * Entry flag, reset to 0 before each entry is built and set to 1 as soon as any field is
     * non-blank. Only the value 1 lets the new entry be appended to the list. It is an instance
     * field shared by all the listeners, so each path resets it first.
     */
    int temp = 0;
    private ImageView ivBack;
    /**
     * Key used when reading entries back with getAllEducationData. The save paths pass the literal
     * "1" to delete and add, so reads and writes address the same stored set only while pid stays
     * "1".
     */
    String pid = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_edication_details);
        initView();
        initVariable();
        setListener();
        GradientFont.setGradientFont(tvEducationDetails,"Education Details");
        Webservice.Statusbar(activity);
    }

    /**
     * Wires six listeners: back, the add-more bottom sheet, the two inline year pickers, add, and
     * next.
     */
    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only leaves the screen. Text typed into the inline fields but not added
                // through tv_add or tv_next is not saved.
                onBackPressed();
            }
        });
        // Each tap inflates a new bottom sheet. Its six fields are separate from the inline fields
        // on the screen, so values typed in an earlier sheet or inline do not carry over.
        lnrAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog dialog = new BottomSheetDialog(activity,R.style.AppBottomSheetDialogTheme);
                dialog.setContentView(R.layout.dialogeducation);
                dialog.setTitle("Education Edit");
                final EditText et_Qualificationd = (EditText) dialog.findViewById(R.id.et_Qualification);
                final EditText et_Instituted = (EditText) dialog.findViewById(R.id.et_Institute);
                final EditText et_BoardUnivercityd = (EditText) dialog.findViewById(R.id.et_BoardUnivercity);
                final EditText et_PerCgpad = (EditText) dialog.findViewById(R.id.et_PerCgpa);
                final EditText et_Fromyrd = (EditText) dialog.findViewById(R.id.et_Fromyr);
                final EditText et_PassingYrd = (EditText) dialog.findViewById(R.id.et_PassingYr);
                // Same year picker as the inline fields, but it writes into this sheet's from-year
                // field.
                et_Fromyrd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final Dialog d = new Dialog(activity);
                        d.setTitle("Select Year");
                        d.setContentView(R.layout.dialogyear);
                        Button b1 = (Button) d.findViewById(R.id.button1);
                        Button b2 = (Button) d.findViewById(R.id.button2);
                        d.show();
                        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
                        // The range is 1900 to 2099 and the picker opens on 2015. OK writes the
                        // chosen number as text, so picking 2015 sets the field to "2015". Cancel
                        // only closes the picker and leaves the field unchanged.
                        np.setMaxValue(2099);
                        np.setMinValue(1900);
                        np.setValue(2015);

                        b1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                                // Concatenating with an empty string turns the int year into a
                                // String for setText.
                                et_Fromyrd.setText("" + np.getValue());
                            }
                        });
                        b2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                            }
                        });
                    }
                });
                // Passing-year picker for the sheet; it behaves exactly like the from-year picker
                // above, with the same range and default.
                et_PassingYrd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog d = new Dialog(activity);
                        d.setTitle("Select Year");
                        d.setContentView(R.layout.dialogyear);
                        Button b1 = (Button) d.findViewById(R.id.button1);
                        Button b2 = (Button) d.findViewById(R.id.button2);
                        d.show();
                        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
                        np.setMaxValue(2099);
                        np.setMinValue(1900);
                        np.setValue(2015);

                        b1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                                et_PassingYrd.setText("" + np.getValue());
                            }
                        });
                        b2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                            }
                        });
                    }
                });
                final TextView tv_Save = (TextView) dialog.findViewById(R.id.tv_Save);
                final TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
                // Cancel is hidden and Save is relabelled. Inside the sheet, only Save can close
                // it after a valid entry; otherwise it closes through BottomSheetDialog's own
                // dismissal.
                tv_cancel.setVisibility(View.GONE);
                tv_Save.setText("Save");
                dialog.show();
                tv_Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This check uses trimmed text, like the checks below, so a qualification
                        // of only spaces counts as empty and the sheet stays open.
                        if (et_Qualificationd.getText().toString().trim().equalsIgnoreCase("")) {
                            Toast.makeText(activity, "Enter Your Qualification", Toast.LENGTH_SHORT).show();
                        } else {
                            // Qualification is already known to be non-blank in this branch. The
                            // first check below therefore always sets temp to 1, and the entry is
                            // always appended, even if every other field is blank.
                            temp=0;
                            education education = new education();
                            if(!et_Qualificationd.getText().toString().trim().equalsIgnoreCase("")) {
                                education.setQualification(et_Qualificationd.getText().toString().trim());
                                temp=1;
                            }
                            if(!et_Instituted.getText().toString().trim().equalsIgnoreCase("")) {
                                education.setInstitude(et_Instituted.getText().toString().trim());
                                temp=1;
                            }
                            if(!et_BoardUnivercityd.getText().toString().trim().equalsIgnoreCase("")) {
                                education.setBoardUniverCity(et_BoardUnivercityd.getText().toString().trim());
                                temp=1;
                            }
                            if(!et_PerCgpad.getText().toString().trim().equalsIgnoreCase("")) {
                                education.setPercentCGPA(et_PerCgpad.getText().toString().trim());
                                temp=1;
                            }
                            if(!et_Fromyrd.getText().toString().trim().equalsIgnoreCase("")) {
                                education.setFromYr(et_Fromyrd.getText().toString().trim());
                                temp=1;
                            }
                            if(!et_PassingYrd.getText().toString().trim().equalsIgnoreCase("")) {
                                education.setPassingYr(et_PassingYrd.getText().toString().trim());
                                temp=1;
                            }
                            if(temp==1) {
                                Global.educationList.add(education);
                            }
                            // The list holds at least the entry just appended, so this branch
                            // always runs in the sheet path.
                            if (Global.educationList.size() > 0) {
                                ll_edudata.setVisibility(View.VISIBLE);
                                ll_addinfo.setVisibility(View.GONE);

                                // Storage is rewritten by delete-then-insert. All rows under "1"
                                // are removed and the whole in-memory list is written back. The
                                // list must therefore already hold every earlier entry, which
                                // initVariable ensures by loading them at start; otherwise earlier
                                // entries would be dropped from storage.
                                database.deleteEducationdata("1");
                                database.addEducationInfo(Global.educationList, "1");

                                // Empties the old list object, then points Global.educationList at
                                // a new list read back from storage for pid. The adapter built
                                // next shows what was actually stored.
                                if (Global.educationList.size() > 0) {
                                    Global.educationList.clear();
                                }

                                Global.educationList = (ArrayList<education>) database.getAllEducationData(pid);
                                educationAdapter = new EducationAdapter(activity, Global.educationList);
                                rl_education.setAdapter(educationAdapter);

                            }
                            // Clears the sheet's fields before dismissing it. The success toast
                            // appears only on this path, after the entry has been stored.
                            et_Instituted.setText("");
                            et_Qualificationd.setText("");
                            et_BoardUnivercityd.setText("");
                            et_PerCgpad.setText("");
                            et_Fromyrd.setText("");
                            et_PassingYrd.setText("");
                            dialog.dismiss();
                            Toast.makeText(activity, "Added Successfully.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


            }
        });
        // Inline from-year field opens the same 1900–2099 picker, defaulting to 2015, and writes
        // the chosen year into et_Fromyr.
        et_Fromyr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog d = new Dialog(activity);
                d.setTitle("Select Year");
                d.setContentView(R.layout.dialogyear);
                Button b1 = (Button) d.findViewById(R.id.button1);
                Button b2 = (Button) d.findViewById(R.id.button2);
                d.show();
                final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
                np.setMaxValue(2099);
                np.setMinValue(1900);
                np.setValue(2015);

                b1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        et_Fromyr.setText("" + np.getValue());

                    }});
                b2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }    });
            }
        });
        // Inline passing-year field works the same way and writes into et_PassingYr.
        et_PassingYr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog d = new Dialog(activity);
                d.setTitle("Select Year");
                d.setContentView(R.layout.dialogyear);
                Button b1 = (Button) d.findViewById(R.id.button1);
                Button b2 = (Button) d.findViewById(R.id.button2);
                d.show();
                final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
                np.setMaxValue(2099);
                np.setMinValue(1900);
                np.setValue(2015);

                b1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        et_PassingYr.setText("" + np.getValue());

                    }});
                b2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }    });
            }
        });
        // Adds an entry from the inline fields. Unlike the sheet, no field is required. If all six
        // are blank, temp stays 0 and nothing is appended, but a non-empty list is still rewritten
        // to storage. Example: only Institute set to "ABC" gives an entry with just the institute,
        // which is appended and saved.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                temp=0;
                // A new education object is created on every tap, so setters are called only for
                // fields that are non-blank. Fields left blank keep whatever the object starts
                // with.
                education education = new education();

                if(!et_Qualification.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setQualification(et_Qualification.getText().toString().trim());
                    temp=1;
                }
                if(!et_Institute.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setInstitude(et_Institute.getText().toString().trim());
                    temp=1;
                }
                if(!et_BoardUnivercity.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setBoardUniverCity(et_BoardUnivercity.getText().toString().trim());
                    temp=1;
                }
                if(!et_PerCgpa.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setPercentCGPA(et_PerCgpa.getText().toString().trim());
                    temp=1;
                }
                if(!et_Fromyr.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setFromYr(et_Fromyr.getText().toString().trim());
                    temp=1;
                }
                if(!et_PassingYr.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setPassingYr(et_PassingYr.getText().toString().trim());
                    temp=1;
                }
                if(temp==1) {
                    Global.educationList.add(education);
                }
                // An empty list here means nothing was stored and nothing was entered. Storage is
                // not touched, and the ll_addinfo container is shown instead of the entry list.
                if (Global.educationList.size() > 0) {
                    ll_edudata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);

                    database.deleteEducationdata("1");
                    database.addEducationInfo(Global.educationList, "1");

                    if (Global.educationList.size() > 0) {
                        Global.educationList.clear();
                    }

                    // Reloaded from storage as in the sheet path, after the old list object has
                    // been emptied.
                    Global.educationList = (ArrayList<education>) database.getAllEducationData(pid);
                    educationAdapter = new EducationAdapter(activity, Global.educationList);
                    rl_education.setAdapter(educationAdapter);

                } else {
                    ll_edudata.setVisibility(View.GONE);
                    ll_addinfo.setVisibility(View.VISIBLE);
                }
                // The inline fields are cleared after every tap, whether or not an entry was
                // added, so the next entry starts empty.
                et_Institute.setText("");
                et_Qualification.setText("");
                et_BoardUnivercity.setText("");
                et_PerCgpa.setText("");
                et_Fromyr.setText("");
                et_PassingYr.setText("");
            }
        });
        // Builds and saves an entry from the inline fields, the same way as tv_add, then closes
        // the screen. This view is bound to the layout's tv_Cancel id, so that control saves
        // before leaving.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                temp=0;
                education education = new education();

                if(!et_Qualification.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setQualification(et_Qualification.getText().toString().trim());
                    temp=1;
                }
                if(!et_Institute.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setInstitude(et_Institute.getText().toString().trim());
                    temp=1;
                }
                if(!et_BoardUnivercity.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setBoardUniverCity(et_BoardUnivercity.getText().toString().trim());
                    temp=1;
                }
                if(!et_PerCgpa.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setPercentCGPA(et_PerCgpa.getText().toString().trim());
                    temp=1;
                }
                if(!et_Fromyr.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setFromYr(et_Fromyr.getText().toString().trim());
                    temp=1;
                }
                if(!et_PassingYr.getText().toString().trim().equalsIgnoreCase("")) {
                    education.setPassingYr(et_PassingYr.getText().toString().trim());
                    temp=1;
                }
                if(temp==1) {
                    Global.educationList.add(education);
                }
                if (Global.educationList.size() > 0) {
                    ll_edudata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);

                    // Same delete-then-rewrite of every entry under "1" as the other paths.
                    database.deleteEducationdata("1");
                    database.addEducationInfo(Global.educationList, "1");

                    // Unlike tv_add, the list is not cleared or reloaded. The adapter and
                    // Global.educationList keep the in-memory objects, including the one just
                    // appended, when the screen closes.
                    educationAdapter = new EducationAdapter(activity, Global.educationList);
                    rl_education.setAdapter(educationAdapter);

                } else {
                    // With an empty list, both containers are hidden and storage is left
                    // unchanged.
                    ll_addinfo.setVisibility(View.GONE);
                    ll_edudata.setVisibility(View.GONE);
                }
                et_Institute.setText("");
                et_Qualification.setText("");
                et_BoardUnivercity.setText("");
                et_PerCgpa.setText("");
                et_Fromyr.setText("");
                et_PassingYr.setText("");
                // Called last, so the entry is saved and the fields are cleared before the screen
                // is left.
                onBackPressed();
            }
        });
    }

    /**
     * Must run after initView. It creates the SharedPref and DBConnector, then replaces
     * Global.educationList with the entries stored for pid every time the activity is created. The
     * layout manager is always set. The containers are toggled and the adapter attached only when
     * getEditResume returns "1" (case ignored); otherwise the visibility defined in the layout
     * stays and no adapter is set until a save path sets one.
     */
    private void initVariable() {
        pref = new SharedPref(activity);
        database = new DBConnector(activity);
        // Loading every stored entry here is what lets the save paths rewrite the whole set
        // without losing rows saved in earlier visits.
        Global.educationList = (ArrayList<education>) database.getAllEducationData(pid);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);

        rl_education.setLayoutManager(layoutManager);
        if (pref.getEditResume().equalsIgnoreCase("1")) {
            // Any exception while showing the entries is printed and swallowed. The containers
            // then keep whatever visibility they had when the exception was thrown.
            try {
                if (Global.educationList.size() > 0) {
                    ll_edudata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);
                    educationAdapter = new EducationAdapter(activity, Global.educationList);
                    rl_education.setAdapter(educationAdapter);
                } else {
                    ll_edudata.setVisibility(View.GONE);
                    ll_addinfo.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Binds every view that the listeners and initVariable use. tv_add is bound to the layout's
     * tv_Save id and tv_next to its tv_Cancel id, so the layout's Save view adds an entry and
     * keeps the screen open, while its Cancel view saves and closes.
     */
    private void initView() {
        rl_education = (RecyclerView) findViewById(R.id.rl_education);
        ll_edudata = (LinearLayout) findViewById(R.id.ll_edudata);
        ll_addinfo = (LinearLayout) findViewById(R.id.ll_addinfo);
        lnrAddMore = (LinearLayout) findViewById(R.id.lnrAddMore);

        et_Qualification = (EditText) findViewById(R.id.et_Qualification);
        et_Institute = (EditText) findViewById(R.id.et_Institute);
        et_BoardUnivercity = (EditText) findViewById(R.id.et_BoardUnivercity);
        et_PerCgpa = (EditText) findViewById(R.id.et_PerCgpa);
        et_Fromyr = (EditText) findViewById(R.id.et_Fromyr);
        et_PassingYr = (EditText) findViewById(R.id.et_PassingYr);

        tv_add = (TextView) findViewById(R.id.tv_Save);
        tv_next = (TextView) findViewById(R.id.tv_Cancel);
        tvEducationDetails = (TextView) findViewById(R.id.tvEducationDetails);

        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    /**
     * Redraws from the current Global.educationList without touching storage. A non-empty list
     * shows ll_edudata with a fresh adapter; an empty list shows ll_addinfo. This is the same
     * toggle as the edit-mode branch of initVariable.
     */
    public void checkData() {
        if (Global.educationList.size() > 0) {
            ll_edudata.setVisibility(View.VISIBLE);
            ll_addinfo.setVisibility(View.GONE);
            educationAdapter = new EducationAdapter(activity, Global.educationList);
            rl_education.setAdapter(educationAdapter);

        } else {
            ll_edudata.setVisibility(View.GONE);
            ll_addinfo.setVisibility(View.VISIBLE);
        }
    }
}
