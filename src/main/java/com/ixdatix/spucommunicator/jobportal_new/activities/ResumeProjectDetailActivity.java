/*
 * Collects a resume's project entries, keeps them in the shared Global.projectList and stores them
 * through DBConnector under the key "1". onCreate binds the views, loads the stored projects into
 * Global.projectList and then wires the listeners. There are three save paths: the bottom sheet,
 * the inline Save view and the Next view. Each builds a project from trimmed field text, appends
 * it only if some field has text, writes the whole list back and points the RecyclerView at it.
 * Both duration fields open a dialog with two pickers that writes text such as "6 Month".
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
import com.ixdatix.spucommunicator.jobportal_new.adapters.ProjectAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.project;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The screen's data lives in the static Global.projectList rather than in this instance. Every
 * save path reads it and extends it, and two of them replace it with a list read back from the
 * database.
 */
public class ResumeProjectDetailActivity extends AppCompatActivity {

    private EditText et_ProjectName, et_ProjectDesc, et_YourRole, et_NoOfTeamMember, et_DurationOfPrj;
    private TextView tv_add, tv_next,tvProjectDetail;
    private LinearLayout ll_Savedata, ll_addinfo,lnrAddMore;
    private RecyclerView rl_project;
    private ArrayList<project> projectArrayList;
    private ProjectAdapter projectAdapter;
    private SharedPref pref;
    private Activity activity = this;
    private DBConnector database;
    private ImageView add_project,ivBack;
    /**
     * Shared flag for the save handlers. Each handler resets it to 0, sets it to 1 when any field
     * has text, and appends the new project only when it ends at 1.
     */
    private int temp = 0;
    /**
     * Key for reading projects back. It equals the literal "1" that the save paths pass to the
     * delete and add calls, so reads and writes use the same key.
     */
    private String pid = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_project_detail);
        // Views must be bound first, because initVariable and setListener use rl_project, the
        // layouts and the edit texts straight away.
        initView();
        initVariable();
        setListener();
        GradientFont.setGradientFont(tvProjectDetail, "Project Detail");
        Webservice.Statusbar(activity);
    }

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

                // Add More opens a bottom sheet with its own five fields. They are local to this
                // sheet, so the inline fields on the screen keep their text.
                final BottomSheetDialog dialog = new BottomSheetDialog(activity,
                        R.style.AppBottomSheetDialogTheme);
                dialog.setContentView(R.layout.dialogproject);
                dialog.setTitle("Education Qualification");

                EditText et_ProjectNamed = (EditText) dialog.findViewById(R.id.et_ProjectName);
                EditText et_ProjectDescd = (EditText) dialog.findViewById(R.id.et_ProjectDesc);
                EditText et_YourRoled = (EditText) dialog.findViewById(R.id.et_YourRole);
                EditText et_DurationOfPrjd = (EditText) dialog.findViewById(R.id.et_DurationOfPrj);
                EditText et_NoOfTeamMemberd = (EditText) dialog.findViewById(R.id.et_NoOfTeamMember);

                TextView tvSave = (TextView) dialog.findViewById(R.id.tv_Save);

                dialog.show();
                // Tapping the sheet's duration box opens the same duration dialog as the inline
                // field, but the result goes into the sheet's box.
                et_DurationOfPrjd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Dialog d = new Dialog(activity);
                        d.setTitle("Select Project Duration");
                        d.setContentView(R.layout.dialogmonthyear);


                        final Button button = (Button) d.findViewById(R.id.button1);
                        final Button button1 = (Button) d.findViewById(R.id.button2);
                        d.show();
                        NumberPicker nmonth, nyr;
                        final NumberPicker nmonth1, nyr1;
                        nmonth = (NumberPicker) d.findViewById(R.id.numberPickermonth);
                        nyr = (NumberPicker) d.findViewById(R.id.numberPickerYr);
                        // Final copies of the pickers, so the OK listener below can read their
                        // values after the user scrolls.
                        nmonth1 = nmonth;
                        nyr1 = nyr;
                        // The unit picker's range is 0 to day1.length - 1, so its value is an
                        // index into day1 and picks Day, Month or Year.
                        nyr.setDisplayedValues(day1);
                        nyr.setMinValue(0);
                        nyr.setMaxValue(day1.length - 1);
                        nyr.setFormatter(new NumberPicker.Formatter() {
                            @Override
                            public String format(int value) {
                                return day1[0];
                            }
                        });

                        // The count picker runs from 0 to 1000 and starts at 0. With count 6 and
                        // unit index 1, OK writes "6 Month".
                        nmonth.setMaxValue(1000);
                        nmonth.setMinValue(0);
                        nmonth.setValue(0);


                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                d.dismiss();
                                // The box is written only on OK; the second button just closes the
                                // dialog and leaves the text as it was.
                                et_DurationOfPrjd.setText(String.valueOf(nmonth1.getValue()) + " " + day1[nyr1.getValue()]);
                            }
                        });


                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                            }
                        });
                    }
                });
                // An empty or blank name keeps the sheet open with a toast. Any other input closes
                // the sheet and goes through the same save steps as the inline Save view.
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This check uses trimmed text, like the checks below, so a name of only
                        // spaces counts as empty and the sheet stays open.
                        if (et_ProjectNamed.getText().toString().trim().equalsIgnoreCase("")) {

                            Toast.makeText(activity, "Enter your projectname", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            dialog.dismiss();
                            // The name has already passed the check, so temp always ends at 1 here
                            // and the project is always appended.
                            temp = 0;
                            project project = new project();
                            if (!et_ProjectNamed.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                project.setProjectName(et_ProjectNamed.getText().toString().trim());
                            }

                            if (!et_ProjectDescd.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;

                                project.setProjectDetail(et_ProjectDescd.getText().toString().trim());
                            }
                            if (!et_YourRoled.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                project.setYourRole(et_YourRoled.getText().toString().trim());
                            }
                            if (!et_DurationOfPrjd.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                project.setDurationOfProject(et_DurationOfPrjd.getText().toString().trim());
                            }

                            if (!et_NoOfTeamMemberd.getText().toString().trim().equalsIgnoreCase("")) {
                                temp = 1;
                                project.setNoOfTeamMember(et_NoOfTeamMemberd.getText().toString().trim());

                            }
                            if (temp == 1) {
                                Global.projectList.add(project);
                            }
                            /** add project */
                            if (Global.projectList.size() > 0) {
                                // The list now has at least one entry, so the saved-data layout
                                // replaces the entry form.
                                ll_Savedata.setVisibility(View.VISIBLE);
                                ll_addinfo.setVisibility(View.GONE);

                                // The delete on key "1" runs before the add, so the full list is
                                // written in place of what that key held. The list began as the
                                // rows loaded for pid and now has the new entry on top.
                                database.deleteProjectdata("1");
                                database.addProjectInfo(Global.projectList, "1");
                                if (Global.projectList.size() > 0)
                                    Global.projectList.clear();
                                // The list is cleared and then replaced by a fresh read from the
                                // database. The adapter is rebuilt because the old one still
                                // refers to the cleared list object.
                                Global.projectList = (ArrayList<project>) database.getAllProjectData(pid);
                                projectAdapter = new ProjectAdapter(activity, Global.projectList);
                                rl_project.setAdapter(projectAdapter);
                                ll_addinfo.setVisibility(View.GONE);
                            } else {
                                ll_Savedata.setVisibility(View.GONE);
                                ll_addinfo.setVisibility(View.VISIBLE);
                            }
                            // Clears the sheet's fields after the save. The next Add More tap
                            // builds a new sheet anyway.
                            et_ProjectNamed.setText("");
                            et_ProjectDescd.setText("");
                            et_YourRoled.setText("");
                            et_DurationOfPrjd.setText("");
                            et_NoOfTeamMemberd.setText("");

                            // This message appears whenever the name check passes; the entry was
                            // then added to the list.
                            Toast.makeText(activity, "Project Inserted Successfully", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            }
        });



        // The inline duration field opens a dialog with a count picker and a unit picker. Only the
        // OK button (button1) changes the field.
        et_DurationOfPrj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog d = new Dialog(activity);
                d.setTitle("Select Project Duration");
                d.setContentView(R.layout.dialogmonthyear);


                final Button button = (Button) d.findViewById(R.id.button1);
                final Button button1 = (Button) d.findViewById(R.id.button2);
                d.show();
                NumberPicker nmonth, nyr;
                final NumberPicker nmonth1, nyr1;
                nmonth = (NumberPicker) d.findViewById(R.id.numberPickermonth);
                nyr = (NumberPicker) d.findViewById(R.id.numberPickerYr);
                nmonth1 = nmonth;
                nyr1 = nyr;
                // The labels come from day1, and the picker index chosen here is used again to
                // index day1 on OK.
                nyr.setDisplayedValues(day1);
                nyr.setMinValue(0);
                nyr.setMaxValue(day1.length - 1);
                nyr.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return day1[0];
                    }
                });

                // The count can be 0. With count 0 and unit index 0, OK writes "0 Day".
                nmonth.setMaxValue(1000);
                nmonth.setMinValue(0);
                nmonth.setValue(0);


                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        d.dismiss();
                        // Builds "count unit" text. For example, count 2 with unit index 2 gives
                        // "2 Year".
                        et_DurationOfPrj.setText(String.valueOf(nmonth1.getValue()) + " " + day1[nyr1.getValue()]);
                    }
                });


                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
            }
        });

        // The inline Save view, bound to R.id.tv_Save. It shows the form first and hides it again
        // once the list is non-empty. If every field is blank nothing is added, and with an empty
        // list the form stays visible.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_addinfo.setVisibility(View.VISIBLE);
                temp = 0;
                project project = new project();
                // Each non-empty field is copied in trimmed, and a blank field leaves that
                // property of the project unset. One filled field is enough to append the project.
                if (!et_ProjectName.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setProjectName(et_ProjectName.getText().toString().trim());
                }

                if (!et_ProjectDesc.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;

                    project.setProjectDetail(et_ProjectDesc.getText().toString().trim());
                }
                if (!et_YourRole.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setYourRole(et_YourRole.getText().toString().trim());
                }
                if (!et_DurationOfPrj.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setDurationOfProject(et_DurationOfPrj.getText().toString().trim());
                }

                if (!et_NoOfTeamMember.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setNoOfTeamMember(et_NoOfTeamMember.getText().toString().trim());

                }
                if (temp == 1) {
                    Global.projectList.add(project);
                }
                /** add project */
                if (Global.projectList.size() > 0) {
                    // Shows the saved list and hides the form, as in the bottom-sheet path.
                    ll_Savedata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);

                    // Same replace-by-key write as the bottom-sheet path: delete on "1", then add
                    // the whole list.
                    database.deleteProjectdata("1");
                    database.addProjectInfo(Global.projectList, "1");
                    if (Global.projectList.size() > 0)
                        Global.projectList.clear();
                    // The list is read back from the database and the adapter is rebuilt on the
                    // new list, since the old adapter still refers to the cleared list.
                    Global.projectList = (ArrayList<project>) database.getAllProjectData(pid);
                    projectAdapter = new ProjectAdapter(activity, Global.projectList);
                    rl_project.setAdapter(projectAdapter);
                    ll_addinfo.setVisibility(View.GONE);
                } else {
                    ll_Savedata.setVisibility(View.GONE);
                    ll_addinfo.setVisibility(View.VISIBLE);
                }
                // The fields are cleared after each save, so a second tap does not append another
                // copy of the same values.
                et_ProjectName.setText("");
                et_ProjectDesc.setText("");
                et_YourRole.setText("");
                et_DurationOfPrj.setText("");
                et_NoOfTeamMember.setText("");
            }
        });


        // The Next handler, bound to the view with id tv_Cancel. It saves like the inline Save
        // view but does not clear and reload the list, so the adapter gets the current
        // Global.projectList as it is. It then leaves the screen.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                temp = 0;
                project project = new project();
                if (!et_ProjectName.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setProjectName(et_ProjectName.getText().toString().trim());
                }

                if (!et_ProjectDesc.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;

                    project.setProjectDetail(et_ProjectDesc.getText().toString().trim());
                }
                if (!et_YourRole.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setYourRole(et_YourRole.getText().toString().trim());
                }
                if (!et_DurationOfPrj.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setDurationOfProject(et_DurationOfPrj.getText().toString().trim());
                }

                if (!et_NoOfTeamMember.getText().toString().trim().equalsIgnoreCase("")) {
                    temp = 1;
                    project.setNoOfTeamMember(et_NoOfTeamMember.getText().toString().trim());

                }
                // A form with only blank fields adds nothing. Any list that already has entries is
                // still written back below.
                if (temp == 1) {
                    Global.projectList.add(project);
                }
                /** add project */
                if (Global.projectList.size() > 0) {
                    ll_Savedata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);

                    // Replaces the rows under "1" with the whole current list before the screen is
                    // closed.
                    database.deleteProjectdata("1");
                    database.addProjectInfo(Global.projectList, "1");
                    projectAdapter = new ProjectAdapter(activity, Global.projectList);
                    rl_project.setAdapter(projectAdapter);
                } else {
                    // With an empty list, only the saved-data layout is hidden and the form keeps
                    // its current visibility.
                    ll_Savedata.setVisibility(View.GONE);
                }
                et_ProjectName.setText("");
                et_ProjectDesc.setText("");
                et_YourRole.setText("");
                et_DurationOfPrj.setText("");
                et_NoOfTeamMember.setText("");
                // Navigation comes last, after the write and the field reset, so the entered
                // project is stored before the screen closes.
                onBackPressed();
            }
        });

    }

    private void initVariable() {
        pref = new SharedPref(activity);
        database = new DBConnector(activity);
        projectArrayList = new ArrayList<>();
        // The shared list is loaded here, before setListener runs, because every save handler
        // appends to it and writes it back.
        Global.projectList = (ArrayList<project>) database.getAllProjectData(pid);
        Calendar cal = Calendar.getInstance();
        // Vertical, non-reversed list of project rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rl_project.setLayoutManager(layoutManager);
        // The layouts and adapter are set from the stored list only when getEditResume() returns
        // "1". Otherwise both layouts keep their XML visibility and no adapter is set until the
        // first save.
        if (pref.getEditResume().equalsIgnoreCase("1")) {
            // Stored projects show the list and hide the form. An empty store shows the form
            // instead.
            if (Global.projectList.size() > 0) {
                ll_Savedata.setVisibility(View.VISIBLE);
                ll_addinfo.setVisibility(View.GONE);
                projectAdapter = new ProjectAdapter(activity, Global.projectList);
                rl_project.setAdapter(projectAdapter);
            } else {
                ll_Savedata.setVisibility(View.GONE);
                ll_addinfo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        ll_Savedata = (LinearLayout) findViewById(R.id.ll_Savedata);
        ll_addinfo = (LinearLayout) findViewById(R.id.ll_addinfo);
        lnrAddMore = (LinearLayout) findViewById(R.id.lnrAddMore);
        rl_project = (RecyclerView) findViewById(R.id.rl_project);
        // The edit texts are the inline entry form. The save handlers read and clear them.
        et_ProjectName = findViewById(R.id.et_ProjectName);
        et_ProjectDesc = findViewById(R.id.et_ProjectDesc);
        et_YourRole = findViewById(R.id.et_YourRole);
        et_DurationOfPrj = findViewById(R.id.et_DurationOfPrj);
        et_NoOfTeamMember = findViewById(R.id.et_NoOfTeamMember);
        // tv_add is bound to the view with id tv_Save and tv_next to the one with id tv_Cancel, so
        // the tv_Cancel view saves before going back.
        tv_add = findViewById(R.id.tv_Save);
        tv_next = findViewById(R.id.tv_Cancel);
        add_project = (ImageView) findViewById(R.id.add_project);
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvProjectDetail=(TextView)findViewById(R.id.tvProjectDetail);
    }

    /**
     * Public method that re-syncs the two layouts with Global.projectList, using the same rule as
     * the getEditResume() branch of initVariable but without the preference check. It rebuilds the
     * adapter, so the list shown is whatever Global.projectList refers to at the time of the call.
     */
    public void checkData() {
        if (Global.projectList.size() > 0) {
            ll_Savedata.setVisibility(View.VISIBLE);
            ll_addinfo.setVisibility(View.GONE);
            projectAdapter = new ProjectAdapter(activity, Global.projectList);
            rl_project.setAdapter(projectAdapter);
        } else {
            ll_Savedata.setVisibility(View.GONE);
            ll_addinfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unit labels for the duration picker. Their order matters, because the picker value is used
     * as an index here: 0 is Day, 1 is Month and 2 is Year.
     */
    private static final String[] day1 = {"Day", "Month", "Year"};
}
