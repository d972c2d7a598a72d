/*
 * Builds the list of job references for a resume and saves it through DBConnector. References come
 * either from the inline form on the screen or from a bottom-sheet dialog. Each save builds a
 * referance bean from the filled-in fields and appends it to the shared Global.referanceList. It
 * then replaces the stored rows keyed "1" with that whole list and reloads the list from the
 * database to bind a new adapter. Two containers swap visibility depending on whether the list has
 * entries: ll_Savedata shows the saved list and ll_addinfo shows the entry form.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.action.GradientFont;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.adapters.ReferanceAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.referance;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.util.ArrayList;

public class ResumeRefferanceDetailsActivity extends AppCompatActivity {

    LinearLayout ll_Savedata, ll_addinfo;
    LinearLayout lnrAddMore;
    ImageView add_referance;
    TextView tv_add, tv_next;
    EditText et_RefName, et_Designation, et_orgenization, et_Email, et_PhoneNo;

    SharedPref pref;
    DBConnector database;
    /**
     * Set to 1 by a save handler as soon as any field is non-empty; it decides whether a new bean
     * is appended.
     */
    int temp = 0;
    /**
     * Key for reading references back. It holds "1", the same literal the save handlers pass to
     * deleteReferancedata and addReferanceInfo, so each reload reads the rows just written.
     */
    String pid = "1";

    RecyclerView rl_Referance;
    ReferanceAdapter referanceAdapter;
    private ImageView ivBack;
    private TextView tvReferenceDetails;
    /**
     * The activity used as the Context for dialogs, toasts and adapters, including inside
     * anonymous listeners.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_refferance_details);

        // Order matters: initVariable and setListener both use the views that initView looks up,
        // so calling either one first would dereference null fields.
        initView();
        initVariable();
        setListener();

        GradientFont.setGradientFont(tvReferenceDetails, "Reference Details");
        Webservice.Statusbar(activity);

    }

    /**
     * Wires four click handlers: back, add-more dialog, inline save, and save-then-leave. The
     * three save handlers share the same build, append, persist and reload sequence.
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
                // A new dialog with its own EditTexts is built on every tap, so its input never
                // mixes with the inline form fields.
                final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
                dialog.setContentView(R.layout.dialogreferance);
                dialog.setTitle("Edit Referance");

                final EditText et_RefNamed = (EditText) dialog.findViewById(R.id.et_RefName);
                final EditText et_Designationd = (EditText) dialog.findViewById(R.id.et_Designation);
                final EditText et_orgenizationd = (EditText) dialog.findViewById(R.id.et_orgenization);
                final EditText et_Emaild = (EditText) dialog.findViewById(R.id.et_Email);
                final EditText et_PhoneNod = (EditText) dialog.findViewById(R.id.et_PhoneNo);

                TextView view1 = (TextView) dialog.findViewById(R.id.tv_Save);

                dialog.show();
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the dialog path requires a name; the inline handlers accept a
                        // reference with any single field filled.
                        if (et_RefNamed.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.enter_name), Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog is dismissed before saving, so a failure while saving
                            // leaves it closed.
                            dialog.dismiss();
                            temp = 0;
                            referance ref = new referance();
                            // This repeats the check above with the same untrimmed text, so in
                            // this branch it always passes and temp always becomes 1, meaning the
                            // dialog always appends a bean.
                            if (!et_RefNamed.getText().toString().equalsIgnoreCase("")) {
                                temp = 1;
                                // Emptiness is tested on the untrimmed text but the stored value
                                // is trimmed. For example, a name of "   " passes the check and is
                                // stored as "".
                                ref.setName(et_RefNamed.getText().toString().trim());
                            }
                            if (!et_Designationd.getText().toString().equalsIgnoreCase("")) {
                                temp = 1;
                                ref.setDesignation(et_Designationd.getText().toString().trim());
                            }
                            if (!et_orgenizationd.getText().toString().equalsIgnoreCase("")) {
                                temp = 1;
                                ref.setOrgenization(et_orgenizationd.getText().toString().trim());
                            }
                            if (!et_Emaild.getText().toString().equalsIgnoreCase("")) {
                                temp = 1;
                                ref.setEmail(et_Emaild.getText().toString().trim());
                            }
                            if (!et_PhoneNod.getText().toString().equalsIgnoreCase("")) {
                                temp = 1;
                                ref.setPhoneNo(et_PhoneNod.getText().toString().trim());
                            }

                            if (temp == 1) {
                                Global.referanceList.add(ref);
                            }
                            if (Global.referanceList.size() > 0) {
                                ll_Savedata.setVisibility(View.VISIBLE);
                                ll_addinfo.setVisibility(View.GONE);

                                // Saving replaces everything: the stored rows for "1" are deleted
                                // and the whole in-memory list is written back. The list therefore
                                // has to hold every earlier reference, which it does because
                                // initVariable and each previous save load it from the database.
                                database.deleteReferancedata("1");
                                database.addReferanceInfo(Global.referanceList, "1");

                                if (Global.referanceList.size() > 0) {
                                    // This clears the list object the previous adapter was bound
                                    // to before the field is pointed at a freshly loaded list.
                                    Global.referanceList.clear();
                                }
                                // Reloading after the write makes the displayed list exactly what
                                // the database returns, and a new adapter is bound to it.
                                Global.referanceList = (ArrayList<referance>) database.getAllReferanceData(pid);
                                referanceAdapter = new ReferanceAdapter(activity, Global.referanceList);
                                rl_Referance.setAdapter(referanceAdapter);
                            } else {
                                ll_Savedata.setVisibility(View.GONE);
                                ll_addinfo.setVisibility(View.VISIBLE);
                            }
                            // The fields are reset even though the dialog is already dismissed and
                            // is not reused, since the next tap creates a new dialog.
                            et_RefNamed.setText("");
                            et_Emaild.setText("");
                            et_Designationd.setText("");
                            et_orgenizationd.setText("");
                            et_PhoneNod.setText("");
                            // Shown every time the non-empty-name branch runs, including when the
                            // list update takes the empty-list branch.
                            Toast.makeText(activity, "Reference Inserted Successfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // Inline save, bound to R.id.tv_Save in initView. If every field is blank, nothing is
        // appended. If the list is also empty, nothing is written and the form stays visible.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is shown first and then hidden below whenever the list turns out
                // non-empty after the append.
                ll_addinfo.setVisibility(View.VISIBLE);
                temp = 0;
                referance ref = new referance();
                if (!et_RefName.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setName(et_RefName.getText().toString().trim());
                }
                if (!et_Designation.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setDesignation(et_Designation.getText().toString().trim());
                }
                if (!et_orgenization.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setOrgenization(et_orgenization.getText().toString().trim());
                }
                if (!et_Email.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setEmail(et_Email.getText().toString().trim());
                }
                if (!et_PhoneNo.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setPhoneNo(et_PhoneNo.getText().toString().trim());
                }

                if (temp == 1) {
                    Global.referanceList.add(ref);
                }
                // When the list is empty, this branch is skipped entirely, so deleteReferancedata
                // is not called and stored rows are left as they are.
                if (Global.referanceList.size() > 0) {
                    ll_Savedata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);

                    database.deleteReferancedata("1");
                    database.addReferanceInfo(Global.referanceList, "1");

                    if (Global.referanceList.size() > 0) {
                        Global.referanceList.clear();
                    }
                    // Same reload as the dialog path. Global.referanceList is replaced, so any
                    // other holder of the old list object now sees it cleared.
                    Global.referanceList = (ArrayList<referance>) database.getAllReferanceData(pid);
                    referanceAdapter = new ReferanceAdapter(activity, Global.referanceList);
                    rl_Referance.setAdapter(referanceAdapter);
                } else {
                    ll_Savedata.setVisibility(View.GONE);
                    ll_addinfo.setVisibility(View.VISIBLE);
                }
                et_RefName.setText("");
                et_Email.setText("");
                et_Designation.setText("");
                et_orgenization.setText("");
                et_PhoneNo.setText("");
            }
        });

        // Bound to R.id.tv_Cancel in initView, but it saves any filled fields exactly like the
        // inline save before leaving the screen.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temp = 0;
                referance ref = new referance();
                if (!et_RefName.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setName(et_RefName.getText().toString().trim());
                }
                if (!et_Designation.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setDesignation(et_Designation.getText().toString().trim());
                }
                if (!et_orgenization.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setOrgenization(et_orgenization.getText().toString().trim());
                }
                if (!et_Email.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setEmail(et_Email.getText().toString().trim());
                }
                if (!et_PhoneNo.getText().toString().equalsIgnoreCase("")) {
                    temp = 1;
                    ref.setPhoneNo(et_PhoneNo.getText().toString().trim());
                }

                if (temp == 1) {
                    Global.referanceList.add(ref);
                }
                // A tap with all fields blank still rewrites the stored rows from the current list
                // whenever the list is non-empty.
                if (Global.referanceList.size() > 0) {
                    ll_Savedata.setVisibility(View.VISIBLE);
                    ll_addinfo.setVisibility(View.GONE);

                    database.deleteReferancedata("1");
                    database.addReferanceInfo(Global.referanceList, "1");

                    if (Global.referanceList.size() > 0) {
                        Global.referanceList.clear();
                    }
                    Global.referanceList = (ArrayList<referance>) database.getAllReferanceData(pid);
                    referanceAdapter = new ReferanceAdapter(activity, Global.referanceList);
                    rl_Referance.setAdapter(referanceAdapter);
                } else {
                    ll_Savedata.setVisibility(View.GONE);
                    ll_addinfo.setVisibility(View.VISIBLE);
                }
                // Fields are cleared before leaving even though the activity is being closed.
                et_RefName.setText("");
                et_Email.setText("");
                et_Designation.setText("");
                et_orgenization.setText("");
                et_PhoneNo.setText("");
                // Leaves only after the save and reload have finished, so the previous screen sees
                // the updated Global.referanceList.
                onBackPressed();
            }
        });
    }

    /**
     * Creates the preference and database helpers, loads the stored references for pid and sets a
     * vertical layout manager. Visibility and the adapter are set up only when the edit-resume
     * preference equals "1". Otherwise the layout's own default visibility stands and no adapter
     * is attached until the first save.
     */
    private void initVariable() {
        pref = new SharedPref(activity);
        database = new DBConnector(activity);

        // This overwrites whatever list Global held before, so the screen always starts from the
        // database contents for pid.
        Global.referanceList = (ArrayList<referance>) database.getAllReferanceData(pid);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rl_Referance.setLayoutManager(linearLayoutManager);
        // equalsIgnoreCase is called on the returned string, so getEditResume must not return null
        // here.
        if (pref.getEditResume().equalsIgnoreCase("1")) {
            if (Global.referanceList.size() > 0) {
                ll_Savedata.setVisibility(View.VISIBLE);
                ll_addinfo.setVisibility(View.GONE);
                referanceAdapter = new ReferanceAdapter(activity, Global.referanceList);
                rl_Referance.setAdapter(referanceAdapter);
            } else {
                ll_Savedata.setVisibility(View.GONE);
                ll_addinfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up the views of the activity layout. The add-more dialog uses the same EditText ids,
     * but it finds them in its own layout.
     */
    private void initView() {

        ll_Savedata = findViewById(R.id.ll_Savedata);
        ll_addinfo = findViewById(R.id.ll_addinfo);
        lnrAddMore = findViewById(R.id.lnrAddMore);
        rl_Referance = findViewById(R.id.rl_Referance);

        et_RefName = findViewById(R.id.et_RefName);
        et_Designation = findViewById(R.id.et_Designation);
        et_orgenization = findViewById(R.id.et_orgenization);
        et_Email = findViewById(R.id.et_Email);
        et_PhoneNo = findViewById(R.id.et_PhoneNo);
        // The save and next handlers are bound to the ids tv_Save and tv_Cancel respectively, so
        // the names do not match the ids.
        tv_add = findViewById(R.id.tv_Save);
        tv_next = findViewById(R.id.tv_Cancel);
        ivBack = findViewById(R.id.ivBack);
        tvReferenceDetails = findViewById(R.id.tvReferenceDetails);

    }

    /**
     * Rebinds a new adapter to the current Global.referanceList and toggles the two containers,
     * like the edit branch of initVariable, but without querying the database again.
     */
    public void checkData() {
        if (Global.referanceList.size() > 0) {
            ll_Savedata.setVisibility(View.VISIBLE);
            ll_addinfo.setVisibility(View.GONE);
            referanceAdapter = new ReferanceAdapter(activity, Global.referanceList);
            rl_Referance.setAdapter(referanceAdapter);
        } else {
            ll_Savedata.setVisibility(View.GONE);
            ll_addinfo.setVisibility(View.VISIBLE);
        }
    }
}
