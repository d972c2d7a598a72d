/*
 * Shows the resume builder hub: one card per resume section that opens that section's editor, a
 * completion percentage, and a button that moves on to template selection. Each time the screen is
 * created or resumed, LoadResumeDetail reads the saved profile image, preference values and
 * database lists into the static fields of Global on a background thread.
 * setUpResumeCompleteProgress then shows a tick for each completed section and turns the count
 * into a percentage. Section editors write to the same preferences and Global fields, so returning
 * from one and reloading refreshes the ticks. The create button checks those same Global fields
 * before leaving.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;
import com.ixdatix.spucommunicator.jobportal_new.helper.SharedPref;
import com.ixdatix.spucommunicator.jobportal_new.other.Global;

import java.util.ArrayList;

public class ResumeOptionsActivity extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous listeners and the inner task can pass the activity as a
     * Context without qualifying this.
     */
    private Activity activity = this;
    private ImageView ivBack, ivLogo,
            ivBasicDetailsOk, ivPersonalDetailsOk, ivEducationOk, ivExperianceOk, ivProjectOk,
            ivTechnicalSkillsOk, ivReferanceOk, ivPhotoAndSignatureOk, ivDeclarationOk;
    private CardView cvBasicDetails, cvPersonalDetails, cvEducation, cvExperiance, cvProject,
            cvTechnicalSkills, cvRefference, cvPhotoSignature, cvDeclaration;
    private ProgressBar resume_progress_bar;
    private TextView tvToolbarTitle, tvProgress;
    protected TextView tvCreateResume;
    DBConnector database;
    SharedPref pref;
    /**
     * Profile id passed to every database list query in LoadResumeDetail; it is fixed at "1", so
     * all lists come from that one profile.
     */
    String pid = "1";
    private String TAG = "ResumeOptionsActivity";
    /**
     * Count of completed sections, from 0 to 8. setUpResumeCompleteProgress resets it to zero
     * before counting, so repeated reloads do not add up.
     */
    private int temp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_resume_options);
        // Views must be bound first, because setListener attaches to them and the load task's
        // onPostExecute updates the tick icons and progress bar.
        initView();
        initVariable();
        setListener();
    }

    /**
     * Each card only starts its editor and gets no result back; the editors report through
     * preferences and Global, which the next onResume reload reads.
     */
    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cvBasicDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumeBasicDetailsActivity.class));
            }
        });

        cvPersonalDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumePersonalDetailsActivity.class));
            }
        });

        cvEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumeEducationDetailsActivity.class));
            }
        });

        cvExperiance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumeExperianceDetailActivity.class));
            }
        });

        cvProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumeProjectDetailActivity.class));
            }
        });

        cvTechnicalSkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumeTechnicalSkillsDetailsActivity.class));
            }
        });

        cvRefference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumeRefferanceDetailsActivity.class));
            }
        });

        cvDeclaration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ResumeDeclarationDetailsActivity.class));
            }
        });

        tvCreateResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups are checked in a fixed order: basic details (six text fields plus a
                // non-null profile image), personal details, at least one education entry, at
                // least one skill, then the declaration. Only the first failing group is reported
                // in a toast. Experience, project and reference entries are not required here,
                // although they still count toward the progress percentage.
                if (!Global.Title.equalsIgnoreCase("") && !Global.Name.equalsIgnoreCase("") &&
                        !Global.Email.equalsIgnoreCase("") && !Global.Contact.equalsIgnoreCase("") &&
                        !Global.DOB.equalsIgnoreCase("") && !Global.Gender.equalsIgnoreCase("")
                        && Global.Profimage != null) {

                    if (!Global.MaritalStatus.equalsIgnoreCase("") && !Global.KnownLanguages.equalsIgnoreCase("")
                            && !Global.Nationality.equalsIgnoreCase("")) {
                        if (Global.educationList.size() > 0) {
                            if (Global.skillList.size() > 0) {
                                if (!Global.Declaration.equalsIgnoreCase("") && !Global.Date.equalsIgnoreCase("")
                                        && !Global.Place.equalsIgnoreCase("")) {
                                    // Reached only when all five required groups pass.
                                    Intent i =new Intent(activity, ResumeTemlateOptionActivity.class);
                                    startActivity(i);
                                } else {
                                    Toast.makeText(activity, "Please Fill Declaration", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "Please Fill Your Technical Skill", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Please Fill Your Education Details", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "Please Fill Your Personal Details", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Please Fill Your Basic Details", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * The database and preference helpers are created before the first load starts, because the
     * task's doInBackground reads through both of them.
     */
    private void initVariable() {
        database = new DBConnector(activity);
        pref = new SharedPref(activity);


        // First load. onResume, which follows onCreate, starts another one.
        new LoadResumeDetail().execute();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);

        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);

        cvBasicDetails = (CardView) findViewById(R.id.cvBasicDetails);
        cvPersonalDetails = (CardView) findViewById(R.id.cvPersonalDetails);
        cvEducation = (CardView) findViewById(R.id.cvEducation);
        cvExperiance = (CardView) findViewById(R.id.cvExperiance);
        cvProject = (CardView) findViewById(R.id.cvProject);
        cvTechnicalSkills = (CardView) findViewById(R.id.cvTechnicalSkills);
        cvRefference = (CardView) findViewById(R.id.cvRefference);
        cvPhotoSignature = (CardView) findViewById(R.id.cvPhotoSignature);
        cvDeclaration = (CardView) findViewById(R.id.cvDeclaration);

        ivBasicDetailsOk = (ImageView) findViewById(R.id.ivBasicDetailsOk);
        ivPersonalDetailsOk = (ImageView) findViewById(R.id.ivPersonalDetailsOk);
        ivEducationOk = (ImageView) findViewById(R.id.ivEducationOk);
        ivExperianceOk = (ImageView) findViewById(R.id.ivExperianceOk);
        ivProjectOk = (ImageView) findViewById(R.id.ivProjectOk);
        ivTechnicalSkillsOk = (ImageView) findViewById(R.id.ivTechnicalSkillsOk);
        ivReferanceOk = (ImageView) findViewById(R.id.ivReferanceOk);
        ivPhotoAndSignatureOk = (ImageView) findViewById(R.id.ivPhotoAndSignatureOk);
        ivDeclarationOk = (ImageView) findViewById(R.id.ivDeclarationOk);

        tvProgress = (TextView) findViewById(R.id.tvProgress);
        resume_progress_bar = (ProgressBar) findViewById(R.id.resume_progress_bar);

        // The toolbar title is set in code rather than taken from the layout.
        tvToolbarTitle.setText("Resume");

        tvCreateResume = findViewById(R.id.tvCreateResume);


    }

    /**
     * Runs eight independent checks. Each one shows or hides a tick icon and adds one to temp when
     * its section is complete. Experience, project, reference, education and skills count as
     * complete once their list holds at least one entry; the text groups need every listed field
     * non-empty. The method ends by turning temp into a percentage.
     */
    private void setUpResumeCompleteProgress() {
        temp = 0;
        // Logs every value that the checks below use, at error level, so it can be read in logcat.
        Log.e(TAG, "setUpResumeCompleteProgress:Referance-> " + Global.referanceList.size());
        Log.e(TAG, "setUpResumeCompleteProgress:Education-> " + Global.educationList.size());
        Log.e(TAG, "setUpResumeCompleteProgress:Experiance-> " + Global.workList.size());
        Log.e(TAG, "setUpResumeCompleteProgress:project-> " + Global.projectList.size());
        Log.e(TAG, "setUpResumeCompleteProgress:skills-> " + Global.skillList.size());
        Log.e(TAG, "===================== ");
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Title-> " + Global.Title);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Name-> " + Global.Name);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Email-> " + Global.Email);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Contact-> " + Global.Contact);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.DOB-> " + Global.DOB);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Gender-> " + Global.Gender);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.MaritalStatus-> " + Global.MaritalStatus);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.KnownLanguages-> " + Global.KnownLanguages);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Nationality-> " + Global.Nationality);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Declaration-> " + Global.Declaration);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Date-> " + Global.Date);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.Place-> " + Global.Place);
        Log.e(TAG, "setUpResumeCompleteProgress:Global.ProfileImage-> " + Global.Profimage);


        // Same condition as the first check in the create button handler, so the tick and the
        // button agree on what complete basic details means.
        if (!Global.Title.equalsIgnoreCase("") && !Global.Name.equalsIgnoreCase("") &&
                !Global.Email.equalsIgnoreCase("") && !Global.Contact.equalsIgnoreCase("") &&
                !Global.DOB.equalsIgnoreCase("") && !Global.Gender.equalsIgnoreCase("") && Global.Profimage != null) {
            temp = temp + 1;
            ivBasicDetailsOk.setVisibility(View.VISIBLE);
        } else {
            ivBasicDetailsOk.setVisibility(View.GONE);
        }

        if (!Global.MaritalStatus.equalsIgnoreCase("") && !Global.KnownLanguages.equalsIgnoreCase("")
                && !Global.Nationality.equalsIgnoreCase("")) {
            ivPersonalDetailsOk.setVisibility(View.VISIBLE);
            temp = temp + 1;
        } else {
            ivPersonalDetailsOk.setVisibility(View.GONE);
        }

        if (Global.educationList.size() > 0) {
            temp = temp + 1;
            ivEducationOk.setVisibility(View.VISIBLE);
        } else {
            ivEducationOk.setVisibility(View.GONE);
        }

        if (Global.workList.size() > 0) {
            temp = temp + 1;
            ivExperianceOk.setVisibility(View.VISIBLE);
        } else {
            ivExperianceOk.setVisibility(View.GONE);
        }


        if (Global.projectList.size() > 0) {
            temp = temp + 1;
            ivProjectOk.setVisibility(View.VISIBLE);
        } else {
            ivProjectOk.setVisibility(View.GONE);
        }

        if (Global.skillList.size() > 0) {
            temp = temp + 1;
            ivTechnicalSkillsOk.setVisibility(View.VISIBLE);
        } else {
            ivTechnicalSkillsOk.setVisibility(View.GONE);
        }


        if (Global.referanceList.size() > 0) {
            temp = temp + 1;
            ivReferanceOk.setVisibility(View.VISIBLE);
        } else {
            ivReferanceOk.setVisibility(View.GONE);
        }
        // The declaration needs its text, date and place all filled to count.
        if (!Global.Declaration.equalsIgnoreCase("") && !Global.Date.equalsIgnoreCase("")
                && !Global.Place.equalsIgnoreCase("")) {
            temp = temp + 1;
            ivDeclarationOk.setVisibility(View.VISIBLE);
        } else {
            ivDeclarationOk.setVisibility(View.GONE);
        }
        calculateProgress();
    }

    private void calculateProgress() {
        Log.e(TAG, "calculateProgress: " + temp);
        // Integer arithmetic over eight sections. Five complete gives 5 * 100 / 8 = 500 / 8 = 62
        // after truncation; all eight give 100 and none gives 0. Multiplying before dividing
        // matters: 5 / 8 * 100 would be 0.
        int total = temp * 100 / 8;
        // The same truncated value drives both the text label and the bar.
        tvProgress.setText(total + " %");
        resume_progress_bar.setProgress(total);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so the ticks reflect whatever a
        // section editor saved in the meantime.
        new LoadResumeDetail().execute();
    }

    /**
     * A non-static inner task, so it can reach database, pref, pid and setUpResumeCompleteProgress
     * of the enclosing activity. Reading happens in doInBackground, and the view updates run on
     * the main thread in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadResumeDetail extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog blocks taps on the cards and the create button while Global
            // is being refilled.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The profile image is read in its own try. If the read fails, the exception is
            // dropped and the previous Global.Profimage stays in place, and the preference and
            // list reads below still run.
            try {
                Global.Profimage = database.getUserImage("TBL_PROFILEPIC", String.valueOf("1"));
            } catch (Exception e) {
            }

            // An exception anywhere in this block stops the assignments that follow it. Fields
            // later in the block keep their earlier values, and only a stack trace is printed.
            try {
                Global.Title = pref.getTitle();
                Global.Name = pref.getName();
                Global.Email = pref.getEmail();
                Global.Contact = pref.getMobile();
                Global.DOB = pref.getDOB();
                Global.Gender = pref.getGender();

                Global.MaritalStatus = pref.getMaritalStatus();
                Global.KnownLanguages = pref.getKnowwnLanguages();
                Global.Nationality = pref.getNationality();
                Global.careerobjective = pref.getcareerobjective();

                Global.Declaration = pref.getDeclaration();
                Global.Date = pref.getDate();
                Global.Place = pref.getPlace();

                // Each returned list replaces Global's list as a whole, through a raw ArrayList
                // cast.
                Global.educationList = (ArrayList) database.getAllEducationData(pid);
                Global.projectList = (ArrayList) database.getAllProjectData(pid);
                Global.referanceList = (ArrayList) database.getAllReferanceData(pid);
                Global.workList = (ArrayList) database.getAllWorkData(pid);
                Global.skillList = (ArrayList) database.getAllSkillData(pid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No result is produced; onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before the ticks and percentage are recomputed from the
            // freshly loaded Global values.
            progressDialog.dismiss();
            setUpResumeCompleteProgress();
            super.onPostExecute(s);
        }
    }
}
