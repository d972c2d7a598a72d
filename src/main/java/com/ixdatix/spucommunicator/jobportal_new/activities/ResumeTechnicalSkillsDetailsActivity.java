/*
 * Collects technical skills, each a title plus a description, for a resume and keeps them in the
 * shared static Global.skillList, which the database backs. Three save paths build a skill from
 * non-blank input, append it to the list, then replace every stored row under key "1" with the
 * whole list: the bottom-sheet dialog, the inline form's save button and the next button. The
 * dialog and inline paths then reload the list from the database and rebind a new SkillAdapter,
 * while next keeps the in-memory list and leaves the screen. ll_Savedata (the list) and ll_addinfo
 * (the form) are switched by whether the list has entries.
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
import com.ixdatix.spucommunicator.jobportal_new.adapters.SkillAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.skill;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.util.ArrayList;

public class ResumeTechnicalSkillsDetailsActivity extends AppCompatActivity {

  private Activity activity = this;
  DBConnector database;
  RecyclerView rl_Skill;
  SharedPref pref;
  /**
   * Key used to read skills back. The writes pass the literal "1" rather than this field, so reads
   * and writes agree only while pid stays "1".
   */
  String pid = "1";
  /**
   * Set to 1 by a save handler when the title or description is non-blank after trimming, and
   * reset to 0 at the start of every save, so it only describes the current attempt.
   */
  int temp = 0;
  TextView tv_add, tv_next;
  ImageView add_Skill;
  SkillAdapter skillAdapter;
  EditText et_title, et_Description;
  LinearLayout ll_addinfo, ll_Savedata, lnrAddMore;
  private ImageView ivBack;
  private TextView tvTechnicalSkill;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_resume_technical_skills_details);
    // initView must run first, because initVariable and setListener dereference the views it looks
    // up.
    initView();
    initVariable();
    setListener();
    GradientFont.setGradientFont(tvTechnicalSkill,"Technical Skills");

    Webservice.Statusbar(activity);
  }

  private void setListener() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });


    lnrAddMore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // The dialog's et_title and et_Description are found in the dialog's own layout, so they
          // are separate from the activity's inline fields with the same ids.
          final BottomSheetDialog dialog = new BottomSheetDialog(activity,R.style.AppBottomSheetDialogTheme);
          dialog.setContentView(R.layout.dialogskill);
          dialog.setTitle("Edit Your Skill");
          final EditText et_titled=(EditText)dialog.findViewById(R.id.et_title);
          final EditText et_Descriptiond=(EditText)dialog.findViewById(R.id.et_Description);
          TextView tv_Save=(TextView)dialog.findViewById(R.id.tv_Save);
          dialog.show();
          tv_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // This check uses the untrimmed title, so a title of only spaces passes. For
              // example, title "  " with an empty description leaves temp at 0, adds nothing and
              // shows no success toast.
              if(et_titled.getText().toString().equalsIgnoreCase("")){
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
              }else{
                dialog.dismiss();
                temp = 0;
                skill skill = new skill();
                if (!et_titled.getText().toString().trim().equalsIgnoreCase("")) {
                  temp = 1;
                  skill.settitle(et_titled.getText().toString().trim());
                }
                if (!et_Descriptiond.getText().toString().trim().equalsIgnoreCase("")) {
                  temp = 1;
                  skill.setDescription(et_Descriptiond.getText().toString().trim());
                }
                if (temp == 1) {
                  Global.skillList.add(skill);
                }
                if (Global.skillList.size() > 0) {
                  ll_Savedata.setVisibility(View.VISIBLE);
                  ll_addinfo.setVisibility(View.GONE);

                  ll_addinfo.setVisibility(View.GONE);
                  // Deleting first and then inserting the full list makes the stored rows match
                  // the list, so re-saving skills already loaded from the database does not
                  // duplicate them.
                  database.deleteSkilldata("1");
                  database.addSkillInfo(Global.skillList, "1");
                  if (Global.skillList.size() > 0) {
                    Global.skillList.clear();
                  }

                  // Reloading replaces the shared list with what the database now holds, and a
                  // fresh adapter is set over that new list object.
                  Global.skillList = (ArrayList<skill>) database.getAllSkillData(pid);
                  skillAdapter = new SkillAdapter(activity, Global.skillList);
                  rl_Skill.setAdapter(skillAdapter);
                }
                else {
                  ll_Savedata.setVisibility(View.GONE);
                  ll_addinfo.setVisibility(View.VISIBLE);
                }

                et_titled.setText("");
                // The success toast shows only when this save actually added a skill.
                et_Descriptiond.setText(""); if (temp == 1) { Toast.makeText(activity, "Skill Inserted Successfully", Toast.LENGTH_SHORT).show(); }

              }
            }
          });

        }
      });

    // tv_add is the view with id tv_Save. It saves from the inline form instead of the dialog,
    // with the same persist-and-reload steps.
    tv_add.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The form is shown first and is hidden again below once the list has any entry.
            ll_addinfo.setVisibility(View.VISIBLE);
            temp = 0;
            skill skill = new skill();
            if (!et_title.getText().toString().trim().equalsIgnoreCase("")) {
              temp = 1;
              skill.settitle(et_title.getText().toString().trim());
            }
            if (!et_Description.getText().toString().trim().equalsIgnoreCase("")) {
              temp = 1;
              skill.setDescription(et_Description.getText().toString().trim());
            }
            if (temp == 1) {
              Global.skillList.add(skill);
            }
            if (Global.skillList.size() > 0) {
              ll_Savedata.setVisibility(View.VISIBLE);
              ll_addinfo.setVisibility(View.GONE);
              database.deleteSkilldata("1");
              database.addSkillInfo(Global.skillList, "1");
              if (Global.skillList.size() > 0) {
                Global.skillList.clear();
              }

              Global.skillList = (ArrayList<skill>) database.getAllSkillData(pid);
              skillAdapter = new SkillAdapter(activity, Global.skillList);
              rl_Skill.setAdapter(skillAdapter);
            }else {
              ll_Savedata.setVisibility(View.GONE);
              ll_addinfo.setVisibility(View.VISIBLE);
            }
            et_title.setText("");
            et_Description.setText("");
          }
        });

        // tv_next (id tv_Cancel) still saves any pending input before leaving. Unlike the other
        // paths, it binds the adapter to the in-memory list without reloading it from the
        // database.
        tv_next.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            temp = 0;
            skill skill = new skill();
            if (!et_title.getText().toString().trim().equalsIgnoreCase("")) {
              temp = 1;
              skill.settitle(et_title.getText().toString().trim());
            }
            if (!et_Description.getText().toString().trim().equalsIgnoreCase("")) {
              temp = 1;
              skill.setDescription(et_Description.getText().toString().trim());
            }
            if (temp == 1) {
              Global.skillList.add(skill);
            }
            if (Global.skillList.size() > 0) {
              ll_Savedata.setVisibility(View.VISIBLE);
              ll_addinfo.setVisibility(View.GONE);
              database.deleteSkilldata("1");
              database.addSkillInfo(Global.skillList, "1");
              skillAdapter = new SkillAdapter(activity, Global.skillList);
              rl_Skill.setAdapter(skillAdapter);
            } else {
              // With nothing to show, only the list panel is hidden, and the form's visibility is
              // left as it was.
              ll_Savedata.setVisibility(View.GONE);
            }
            et_title.setText("");
            et_Description.setText("");
            onBackPressed();
          }
        });


  }

  private void initVariable() {
    pref = new SharedPref(activity);
    database = new DBConnector(activity);
    // Each launch fills the shared list from the database, replacing whatever it held before.
    Global.skillList = (ArrayList<skill>) database.getAllSkillData(pid);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    rl_Skill.setLayoutManager(layoutManager);


    // Panels are switched only when the edit-resume preference is "1"; otherwise they keep their
    // layout defaults.
    if (pref.getEditResume().equalsIgnoreCase("1")) {
      if (Global.skillList.size() > 0) {
        ll_Savedata.setVisibility(View.VISIBLE);
        ll_addinfo.setVisibility(View.GONE);
        skillAdapter = new SkillAdapter(activity, Global.skillList);
        rl_Skill.setAdapter(skillAdapter);
      }else{
        ll_Savedata.setVisibility(View.GONE);
        ll_addinfo.setVisibility(View.VISIBLE);
      }
    }
  }

  private void initView() {
    ll_Savedata = (LinearLayout) findViewById(R.id.ll_Savedata);
    ll_addinfo = (LinearLayout) findViewById(R.id.ll_addinfo);
    lnrAddMore = (LinearLayout) findViewById(R.id.lnrAddMore);
    rl_Skill = (RecyclerView) findViewById(R.id.rl_Skill);
    tv_add = (TextView) findViewById(R.id.tv_Save);
    tv_next = (TextView) findViewById(R.id.tv_Cancel);
    et_title = (EditText) findViewById(R.id.et_title);
    et_Description = (EditText) findViewById(R.id.et_Description);
    add_Skill = (ImageView) findViewById(R.id.add_Skill);
    ivBack = findViewById(R.id.ivBack);
    tvTechnicalSkill = findViewById(R.id.tvTechnicalSkill);
  }
  /**
   * Re-applies the panel state and a fresh adapter from the current shared list without touching
   * the database. Unlike the other helpers here, it is public.
   */
  public void checkData() {
    if (Global.skillList.size() > 0) {
      ll_Savedata.setVisibility(View.VISIBLE);
      ll_addinfo.setVisibility(View.GONE);
      skillAdapter = new SkillAdapter(activity, Global.skillList);
      rl_Skill.setAdapter(skillAdapter);
    } else {
      ll_Savedata.setVisibility(View.GONE);
      ll_addinfo.setVisibility(View.VISIBLE);
    }
  }
}
