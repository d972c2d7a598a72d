/*
 * Shows one job posting loaded from a SOAP service, and lets the student favourite it, share its
 * title, or apply with one attached resume file. Each onResume runs loadJobDetail, which fills the
 * views and sets apply_status, postName and skill; the click listeners and setSkillData read those
 * fields afterwards. Apply opens a bottom sheet, and choosing a file goes through EasyPermissions,
 * the file picker, onActivityResult and addDocToView, which fill docPaths and imagesEncodedDoc.
 * Submitting base64-encodes the selected file and starts applyJob, while the like button starts
 * insertFav. All three tasks send the same AuthUser SOAP header and parse a JSON reply by its
 * "Success" field.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.FileBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.Studentall.adapter.NoticeUploadListDocAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.JobListResponseBean;

import droidninja.filepicker.FilePickerBuilder;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

import pub.devrel.easypermissions.EasyPermissions;

public class JobDetailActivity extends AppCompatActivity {
    /**
     * Log tag used when the detail response is logged in loadJobDetail.onPostExecute.
     */
    private static final String TAG = "Job detial";

    /**
     * Shared by loadJobDetail and applyJob: each onPreExecute replaces it and each onPostExecute
     * dismisses whatever it holds, so two overlapping tasks would leave the first dialog
     * undismissed.
     */
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    /**
     * Context handed to dialogs, toasts, the media player, Picasso and the file picker.
     */
    private Activity activity = this;
    private ImageView ivBack,tvShare;
    private TextView tvComName, tvCompanyName,tvPost, tvPostedDate, tvExperience, tvVacancy, tvEmployement, tvSalary, tvReqEdu, tvName, tvEmail, tvMobile, tvTechnicalSkill, tvWebstie, tvAddress, tvCity,tvDescription, tvEstablishmentYear, tvAbout,tvApply,tvAttachment;
    private ImageView ivImage,ivClose,ivNoDataFound;
    private CardView cardImage;
     private LikeButton icFavorite;
     /**
      * Holds the sound played on a like; it is released before a new one is created and again in
      * onDestroy.
      */
     private MediaPlayer mp;

    /**
     * apply_status is "1" once the server reports this user has applied, and the Apply listener
     * checks it; postName holds the job title that the share intent sends.
     */
    private LinearLayout lnrSkill;  private String apply_status,postName;

    private LoginPreference loginPreferencea;
    //------------------------- Variable for upload doc-------------------------------------------
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Request code given to EasyPermissions when the storage permission has to be asked for.
     */
    public static final  int RC_FILE_PICKER_PERM = 321;
    private NoticeUploadListDocAdapter noticeListAdaptersDco;
    /**
     * Passed to the file picker as its maximum, so one resume at most can be chosen.
     */
    private int MAX_ATTACHMENT_COUNT = 1;
    /**
     * Paths returned by the picker; addDocToView merges into it without duplicates, and
     * imagesEncodedDoc is rebuilt from it.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * One FileBean per picked path; on submit only beans with isSelected true are encoded and
     * sent.
     */
    private ArrayList<FileBean> imagesEncodedDoc;
    private String skill;
     /**
      * Concatenated base64 text and file names of all selected beans, rebuilt on each submit and
      * passed to applyJob as its fourth and fifth arguments.
      */
     String base64 = "", file_name = "";

    @Override
    protected void onResume() {
        // The detail is loaded here rather than in onCreate, so it is fetched again whenever the
        // activity comes back to the front, for example after the file picker or the share sheet
        // closes.
        super.onResume();

        // connectionDetector is created in initVariable during onCreate, which runs before the
        // first onResume, so it is set here.
        if (connectionDetector.isConnectingToInternet()) {
            new loadJobDetail().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }


    }

    @Override
    protected void onDestroy() {
        // Frees the native player behind the like sound; mp is set to null so that no released
        // player is kept.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view in it by
        // id.
        super.setContentView(R.layout.activity_job_detail);

        // The order matters: listeners registered in setListners use the views from initView, and
        // the connectionDetector and lists created in initVariable.
        initView();
        initVariable();
        setListners();
    }

    public void initVariable() {
        connectionDetector = new ConnectionDetector(activity);

        // Replaces the list created by the field initializer, so each activity instance begins
        // with an empty selection.
        docPaths = new ArrayList<>();
        imagesEncodedDoc = new ArrayList<>();
        loginPreferencea = new LoginPreference(activity);

     }

    public void setListners() {

        if (getIntent().hasExtra("type")) {

        }


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply_status stays null until loadJobDetail succeeds; "1".equals(...) handles
                // that without a NullPointerException and opens the sheet.
                if ("1".equals(apply_status))
                {
                    Toast.makeText(activity, "You have applied for this job", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Both lists are emptied so that a newly opened sheet starts with no
                    // attachment carried over from an earlier one.
                    imagesEncodedDoc.clear();
                    docPaths.clear();
                    // The job id comes from the "job_id" intent extra, the same value that the
                    // detail and favourite requests send.
                    openBottomSheet( getIntent().getStringExtra("job_id"));
                }
            }
        });
        icFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // Any earlier player is released before a new one is created, so repeated likes do
                // not pile up unreleased players.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(activity, R.raw.facebook_popup);
                mp.start();

                if(connectionDetector.isConnectingToInternet()){

                    // The like and unlike paths send the same request, with job_id and user_id and
                    // no liked or unliked flag.
                    new insertFav().execute(getIntent().getStringExtra("job_id"));

                }else{
                    new InternetDialog(activity).internetConnection();
                }

                // The button stays liked whether or not the request goes out or succeeds; the next
                // loadJobDetail resets it from fav_status.
                likeButton.setLiked(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likeButton.setLiked(false);
                if(connectionDetector.isConnectingToInternet()){

                    new insertFav().execute(getIntent().getStringExtra("job_id"));

                }else{
                    new InternetDialog(activity).internetConnection();
                }
            }
        });
        // Sends the job title as plain text through the system share chooser; until the detail has
        // loaded, postName is null and the extra is empty.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, postName);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

    }

    /**
     * Looks up the views of activity_job_detail; tvAttachment and ivClose are not found here
     * because they belong to the apply sheet and are set in openBottomSheet.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
         tvShare = (ImageView) findViewById(R.id.tvShare);
        tvPost = (TextView)findViewById(R.id.tvPost);
        ivNoDataFound=(ImageView)findViewById(R.id.ivNoDataFound);
        tvComName = (TextView) findViewById(R.id.tvComName);
        tvPostedDate = (TextView) findViewById(R.id.tvPostedDate);
        tvExperience = (TextView) findViewById(R.id.tvExperience);
        tvVacancy = (TextView) findViewById(R.id.tvVacancy);
        tvEmployement = (TextView) findViewById(R.id.tvEmployement);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvReqEdu = (TextView) findViewById(R.id.tvReqEdu);
        tvTechnicalSkill = (TextView) findViewById(R.id.tvTechnicalSkill);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvWebstie = (TextView) findViewById(R.id.tvWebstie);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvEstablishmentYear = (TextView) findViewById(R.id.tvEstablishmentYear);
        tvAbout = (TextView) findViewById(R.id.tvAbout);
        tvApply = (TextView) findViewById(R.id.tvApply);
        lnrSkill = (LinearLayout) findViewById(R.id.lnrSkill);
        icFavorite = (LikeButton)findViewById(R.id.icFavorite);
        cardImage = (CardView) findViewById(R.id.cardImage);


    }
    /**
     * Turns the comma-separated skill string into tags, with no trimming: "Java,SQL" gives two
     * tags, and "Java, SQL" gives "Java" and " SQL". It is called from loadJobDetail after skill
     * is set; a null skill throws, and that catch block prints the error.
     */
    public void setSkillData() {
        String[] tags = skill.split(",");
        TagGroup mTagGroup = (TagGroup) findViewById(R.id.tag_group);
        mTagGroup.setTags(tags);

    }



    /**
     * Fetches the job named by the "job_id" extra for the logged-in user and fills the detail
     * views with it.
     */
    private class loadJobDetail extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so input is blocked until onPostExecute dismisses
            // it.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        protected String doInBackground(String... args) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_DETAIL);

            // Builds the AuthUser SOAP header with UserName, Password and Token children; applyJob
            // and insertFav build the same header.
            Element soapHeaderEl = new Element();
            soapHeaderEl.setNamespace(Webservice.NAMESPACE);
            soapHeaderEl.setName("AuthUser");

            Element elUserName = new Element().createElement(Webservice.NAMESPACE, "UserName");
            elUserName.addChild(Node.TEXT, "Admin");
            soapHeaderEl.addChild(Node.ELEMENT, elUserName);

            Element elPassWord = new Element().createElement(Webservice.NAMESPACE, "Password");
            elPassWord.addChild(Node.TEXT, "YOUR_PASSWORD");
            soapHeaderEl.addChild(Node.ELEMENT, elPassWord);

            Element elToekn = new Element().createElement(Webservice.NAMESPACE, "Token");
            elToekn.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            soapHeaderEl.addChild(Node.ELEMENT, elToekn);

            // The request carries the job id and the user id, which the server uses to report
            // apply_status and fav_status for this user.
            request.addProperty("job_id", getIntent().getStringExtra("job_id"));
            request.addProperty("user_id", loginPreferencea.getId());


            Log.e("req_job",request.toString());

            // SOAP 1.1 envelope with dotNet set, which makes ksoap2 encode the parameters in the
            // style expected by .NET services.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//VER11
            envelope.headerOut = new Element[]{soapHeaderEl};
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);

            try {
                // The SOAP action is the namespace joined with the method name; transport or parse
                // errors are only logged, and the code then reads the envelope anyway.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_JOB_DETAIL, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }
            SoapPrimitive response = null;
            try {
                // A failed call, a fault, or a reply that is not a SoapPrimitive (a
                // ClassCastException) all land in the catches and leave response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String response_sting = null;
            if (response != null)
                response_sting = response.toString();

            // The transport is reset and its connection closed after each call, so no connection
            // is kept between tasks.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returns null on any failure; onPostExecute treats null the same as an empty "[]"
            // array.
            return response_sting;
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the parsing below
            // throws.
            dialog.dismiss();
            try {
                // A missing reply or an empty array shows the no-data image and leaves the views
                // as they were.
                if (result == null || result.equals("[]")) {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                } else {

                    Log.e(TAG, "--" + result);

                    try {
                        JSONObject mainJson = new JSONObject(result);

                        String success = mainJson.getString("Success");
                        // Success is compared as the string "1"; any other value shows the no-data
                        // image.
                        if (success.equals("1")) {
                            ivNoDataFound.setVisibility(View.GONE);
                            JSONArray SubArry = mainJson.getJSONArray("result");

                            Gson gson = new Gson();

                            JobListResponseBean jobDetailListResponseBean = new JobListResponseBean();
                            // Every element of "result" overwrites the same views and fields, so
                            // if the array holds several jobs, the last one is what remains on
                            // screen.
                            for (int i = 0; i < SubArry.length(); i++) {

                                Object ojjb =   SubArry.get(i);
                                jobDetailListResponseBean = gson.fromJson(ojjb.toString(), JobListResponseBean.class);

                                postName=jobDetailListResponseBean.getTitle();
                                tvPost.setText(jobDetailListResponseBean.getTitle());

                                tvComName.setText(jobDetailListResponseBean.getCom_name());
                                tvCompanyName.setText(jobDetailListResponseBean.getCom_name());
                                tvPostedDate.setText(jobDetailListResponseBean.getPost_date());
                                // Experience is shown as a range: exp_min "1" and exp_max "3"
                                // display "1-3", and salary values 10000 and 20000 display "10000
                                // to 20000".
                                tvExperience.setText(jobDetailListResponseBean.getExp_min() + "-" + jobDetailListResponseBean.getExp_max());
                                tvVacancy.setText(jobDetailListResponseBean.getVacancy());
                                tvEmployement.setText(jobDetailListResponseBean.getEmployment_full());
                                tvReqEdu.setText(jobDetailListResponseBean.getReq_edu());
                                skill = jobDetailListResponseBean.getSkill();
                                tvSalary.setText(jobDetailListResponseBean.getSalary_min() + " to " + jobDetailListResponseBean.getSalary_max());
                                tvName.setText(jobDetailListResponseBean.getCom_contact_person());
                                tvMobile.setText(jobDetailListResponseBean.getCom_contact_no());
                                tvEmail.setText(jobDetailListResponseBean.getCom_email());
                                tvWebstie.setText(jobDetailListResponseBean.getCom_website());
                                tvAddress.setText(jobDetailListResponseBean.getCom_address());
                                tvCity.setText(jobDetailListResponseBean.getCom_city());
                                tvDescription.setText(jobDetailListResponseBean.getJob_des());
                                tvEstablishmentYear.setText(jobDetailListResponseBean.getCom_ext_year());
                                tvAbout.setText(jobDetailListResponseBean.getCom_about());
                                // Saved for the Apply listener; the button text below shows the
                                // same state.
                                apply_status=jobDetailListResponseBean.getApply_status();
                                // A missing apply_status makes equals throw; the catch below
                                // prints it, and the views from here on keep their earlier values.
                                if(jobDetailListResponseBean.getApply_status().equals("1"))
                                {
                                    tvApply.setText("Applied");
                                }
                                else
                                { tvApply.setText("Apply"); }
                                if(jobDetailListResponseBean.getFav_status().equals("1"))
                                {
                                    icFavorite.setLiked(true);
                                }
                                else { icFavorite.setLiked(false); }

                                // An empty image_live hides the image card; otherwise Picasso
                                // shows ic_common while loading and if loading fails.
                                if (!jobDetailListResponseBean.getImage_live().equals("")) {
                                    cardImage.setVisibility(View.VISIBLE);
                                    Picasso.with(activity).load(jobDetailListResponseBean.getImage_live()).error(R.drawable.ic_common).placeholder(R.drawable.ic_common).into(ivImage);
                                } else {
                                    cardImage.setVisibility(View.GONE);
                                }
                                // Runs inside the loop after skill is assigned, so the tags match
                                // the job displayed last.
                                setSkillData();
                            }


                        } else {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Logs anything that escapes the inner handlers, such as an exception thrown while
                // setting the no-data image.
                Log.e("Job detial",e.getMessage());
            }
        }
    }
    /**
     * Builds a new apply sheet on each call. The tvAttachment and ivClose fields are pointed at
     * this sheet's views, so addDocToView and the close button update the sheet that is open; the
     * local tvApply refers to the sheet's button, not the activity's.
     */
    public void openBottomSheet(final String job_id) {
        bottomSheetDialog = new BottomSheetDialog( activity, R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.dialog_job_apply);

        final EditText et_Email = (EditText)bottomSheetDialog.findViewById(R.id.et_Email);
        final EditText et_PhoneNo = (EditText)bottomSheetDialog.findViewById(R.id.et_PhoneNo);
        tvAttachment=(TextView)bottomSheetDialog.findViewById(R.id.tvAttachment);
        TextView tvApply = (TextView)bottomSheetDialog.findViewById(R.id.tvApply);
        ivClose = (ImageView)bottomSheetDialog.findViewById(R.id.ivClose);
        bottomSheetDialog.show();

        // Email and mobile are filled in from the stored login profile, and the user may edit
        // them.
        et_Email.setText(loginPreferencea.getEmail());
        et_PhoneNo.setText(loginPreferencea.getMobile());

        tvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens straight away only if write storage permission is already
                // granted; otherwise EasyPermissions asks for it, showing the rationale string.
                if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onPickDoc();
                } else {
                    EasyPermissions.requestPermissions(JobDetailActivity.this, getString(R.string.rationale_doc_picker),
                            RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = et_Email.getText().toString();

                String phone = et_PhoneNo.getText().toString();
                // Rebuild the attachment data on every attempt so earlier attempts are not appended again
                base64 = "";
                file_name = "";
                // Only selected beans are encoded. addDocToView marks every bean selected and the
                // picker allows one file, so in practice this encodes that single resume.
                for (int i = 0; i < imagesEncodedDoc.size(); i++) {
                    FileBean b = imagesEncodedDoc.get(i);

                    if (b.isSelected() == false) {

                    } else {
                        base64 += base64Conversion(b.getPath().toString());
                        file_name += b.getFile_name().toString();

                    }
                }

                if (!email.isEmpty() && phone.length() == 10 && email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+") && !base64.isEmpty() && !file_name.isEmpty()) {

                    if (connectionDetector.isConnectingToInternet()) {
                        // Arguments in order: job id, phone, email, base64 data, file name;
                        // applyJob.doInBackground reads them by these positions.
                        new applyJob(bottomSheetDialog).execute(job_id, phone, email,base64,file_name);
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }


                } else if (email.isEmpty()) {

                    Toast.makeText(activity, "Enter Email", Toast.LENGTH_SHORT).show();

                } else if (!email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
                    Toast.makeText(activity, "Enter Valid Email ID", Toast.LENGTH_SHORT).show();


                } else if (phone.isEmpty()) {

                    Toast.makeText(activity, "Enter Mobile No.", Toast.LENGTH_SHORT).show();

                } else if (phone.length() != 10) {
                    Toast.makeText(activity, "Enter valid mobile no.", Toast.LENGTH_SHORT).show();


                } else if (imagesEncodedDoc.size() == 0) {
                    Toast.makeText(activity, "select your resume", Toast.LENGTH_SHORT).show();

                }

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the attachment clears both lists, so a new file must be picked before
                // submitting can pass the non-empty base64 check.
                docPaths.clear();
                imagesEncodedDoc.clear();
                ivClose.setVisibility(View.GONE);
                tvAttachment.setText("Select Your Resume");
            }
        });


    }

    public void onPickDoc() {
        // Any earlier choice is dropped before the picker opens, so the picker starts with no
        // preselected files and the result replaces the old selection.
        docPaths.clear();
        imagesEncodedDoc.clear();

        if (docPaths.size() > 0 || imagesEncodedDoc.size() > 0) {
            docPaths.clear();
            for (int i = 0; i < imagesEncodedDoc.size(); i++) {
                docPaths.add(imagesEncodedDoc.get(i).getPath());
            }


        }

        if (docPaths.size() == MAX_ATTACHMENT_COUNT) {
            Toast.makeText(activity, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {

            // Opens the picker for documents only, limited to MAX_ATTACHMENT_COUNT files, with the
            // paths in docPaths preselected; pickFile(this) starts it for a result that returns
            // through onActivityResult.
            FilePickerBuilder.getInstance().setMaxCount(MAX_ATTACHMENT_COUNT)
                    .setSelectedFiles(docPaths)
                    .enableDocSupport(true)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .pickFile(this);


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Results with request code 234 and RESULT_OK carry the chosen paths in the
            // "SELECTED_DOCS" extra; results with any other code are ignored here.
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    addDocToView(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                break;
        }
    }

    /**
     * Merges the returned paths into docPaths, skipping duplicates, then rebuilds imagesEncodedDoc
     * with one selected bean of type "d" per path, named by getFile. The inner loop sets the
     * attachment label to each selected bean in turn, so the label ends on the last one and the
     * close button is shown; any exception, such as tvAttachment not yet set, is reported as a
     * toast.
     */
    private void addDocToView(ArrayList<String> doks) {

        if (doks != null) {
            try {
                for (int i = 0; i < doks.size(); i++) {
                    if (!docPaths.contains(doks.get(i))) {
                        docPaths.add(doks.get(i));
                    }
                }


                // The bean list is rebuilt from scratch so that it always matches docPaths one to
                // one.
                imagesEncodedDoc.clear();
                for (int i = 0; i < docPaths.size(); i++) {
                    boolean selected;
                    String type;
                    type = "d";
                    selected = true;

                    imagesEncodedDoc.add(new FileBean(getFile(docPaths.get(i)), selected, type, docPaths.get(i), "alex"));

                    for (int j = 0; j < imagesEncodedDoc.size(); j++) {
                        FileBean b = imagesEncodedDoc.get(j);

                        if (b.isSelected() == false) {

                        } else {
                            tvAttachment.setText(b.getFile_name().toString());
                            ivClose.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } catch (Exception e) {
                Toast.makeText(activity, "Can not get file path", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the whole file into memory using a 9,500,000-byte buffer and returns its Base64 text
     * on a single line: Base64.DEFAULT breaks the output every 76 characters, and those newlines
     * and any spaces are removed. Encoding grows the size by a third, so a 300,000-byte file
     * becomes 400,000 characters. A missing file gives "", and a read error part way through
     * encodes only the bytes read so far.
     */
    private String base64Conversion(String path) {

        File file = new File(path);
        FileInputStream fis = null;
        try {

            fis = new FileInputStream(file.getAbsolutePath());
            byte[] bt = new byte[9500000];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                for (int readNum; (readNum = fis.read(bt)) != -1; ) {
                    bos.write(bt, 0, readNum);

                }
            } catch (IOException o) {
                o.printStackTrace();
            }

            byte[] bytes = bos.toByteArray();
            String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            base64 = base64.replace("\n", "");
            base64 = base64.replace(" ", "");


            return base64;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the text after the last "/", so "/storage/emulated/0/cv.pdf" gives "cv.pdf", and a
     * path with no slash is returned whole.
     */
    private String getFile(String filePath) {
        String[] sequences = filePath.split("/");
        return sequences[sequences.length - 1];

    }
    /**
     * Submits the application. It keeps the sheet it was started from so that it can dismiss that
     * sheet on success, and takes its arguments in the order set by the submit listener in
     * openBottomSheet.
     */
    private class applyJob extends AsyncTask<String, Void, String> {
        private BottomSheetDialog bottomSheetDialog;

        public applyJob(BottomSheetDialog bottomSheetDialog) {
            this.bottomSheetDialog = bottomSheetDialog;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(activity);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        protected String doInBackground(String... args) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.JOB_APPLY);

            Element soapHeaderEl = new Element();
            soapHeaderEl.setNamespace(Webservice.NAMESPACE);
            soapHeaderEl.setName("AuthUser");

            Element elUserName = new Element().createElement(Webservice.NAMESPACE, "UserName");
            elUserName.addChild(Node.TEXT, "Admin");
            soapHeaderEl.addChild(Node.ELEMENT, elUserName);

            Element elPassWord = new Element().createElement(Webservice.NAMESPACE, "Password");
            elPassWord.addChild(Node.TEXT, "YOUR_PASSWORD");
            soapHeaderEl.addChild(Node.ELEMENT, elPassWord);

            Element elToekn = new Element().createElement(Webservice.NAMESPACE, "Token");
            elToekn.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            soapHeaderEl.addChild(Node.ELEMENT, elToekn);

            request.addProperty("job_id ", args[0]);
            // Identity fields come from the stored login profile; gender, city and dob are sent as
            // empty strings.
            request.addProperty("user_id", loginPreferencea.getId());
            request.addProperty("name", loginPreferencea.getFull_name());
            request.addProperty("streem", loginPreferencea.getStreemm());
            request.addProperty("sem", loginPreferencea.getSem());
            request.addProperty("enr_no", loginPreferencea.getEnr_id());
            request.addProperty("gender", "");
            request.addProperty("city", "");
            request.addProperty("dob", "");

            // Positions map as follows: args[1] is the phone, args[2] the email, args[4] the file
            // name sent as "resume", and args[3] the encoded file sent as "base64".
            request.addProperty("mobile_no", args[1]);
            request.addProperty("email", args[2]);
            request.addProperty("resume", args[4]);
            request.addProperty("base64", args[3]);

            // The university name is a Webservice constant, so it is sent with every application.
            request.addProperty("university", Webservice.UNIVERSITY_NAME);
            Log.e("req_job",request.toString());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//VER11
            envelope.headerOut = new Element[]{soapHeaderEl};
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);

            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.JOB_APPLY, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String response_sting = null;
            if (response != null)
                response_sting = response.toString();

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Same failure handling as loadJobDetail: any transport, parse or fault error returns
            // null.
            return response_sting;
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                // A missing reply shows a message dialog and leaves the sheet open, so the user
                // can try again without re-entering anything.
                if (result == null || result.equals("[]")) {
                    new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No Data Found");

                } else {
                    Log.e("apply--",result);

                    try {
                        JSONObject mainJson = new JSONObject(result);
                        String success = mainJson.getString("Success");
                        // On success the sheet closes and the selection is cleared; apply_status
                        // and the Apply label are not changed here and stay as they are until the
                        // next loadJobDetail, for example on the next onResume.
                        if (success.equals("1")) {
                            bottomSheetDialog.dismiss();
                            Toast.makeText(activity, "Job Applied", Toast.LENGTH_SHORT).show();
                            imagesEncodedDoc.clear();
                            docPaths.clear();
                        } else {
                            // Any Success value other than "1" shows the same "No Data Found"
                            // dialog, and the sheet stays open.
                            new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title),
                                    "No Data Found");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Records the favourite with no progress dialog, and gives the user no message on failure.
     */
    private class insertFav extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();


        }

        protected String doInBackground(String... args) {

            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.INSERT_JOB_FAV);

            Element soapHeaderEl = new Element();
            soapHeaderEl.setNamespace(Webservice.NAMESPACE);
            soapHeaderEl.setName("AuthUser");

            Element elUserName = new Element().createElement(Webservice.NAMESPACE, "UserName");
            elUserName.addChild(Node.TEXT, "Admin");
            soapHeaderEl.addChild(Node.ELEMENT, elUserName);

            Element elPassWord = new Element().createElement(Webservice.NAMESPACE, "Password");
            elPassWord.addChild(Node.TEXT, "YOUR_PASSWORD");
            soapHeaderEl.addChild(Node.ELEMENT, elPassWord);

            Element elToekn = new Element().createElement(Webservice.NAMESPACE, "Token");
            elToekn.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            soapHeaderEl.addChild(Node.ELEMENT, elToekn);

            // The job id is read from the intent again rather than from args[0]; both hold the
            // same "job_id" extra.
            request.addProperty("job_id", getIntent().getStringExtra("job_id"));
            request.addProperty("user_id", loginPreferencea.getId());



            Log.e("req_apply",request.toString());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//VER11
            envelope.headerOut = new Element[]{soapHeaderEl};
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);

            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.INSERT_JOB_FAV, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError", e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml", e.toString());
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String response_sting = null;
            if (response != null)
                response_sting = response.toString();

            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response_sting;
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            try {
                // An empty or failed reply is ignored; the button keeps the state the user gave
                // it.
                if (result == null || result.equals("[]")) {


                } else {
                    Log.e("fav--", result);

                    try {

                        JSONObject mainJson = new JSONObject(result);
                        String success = mainJson.getString("Success");
                        if (success.equals("1")) {
                            // Only a Success of "1" passes the refresh action name to
                            // Webservice.updateLoader; any other reply does nothing.
                            Webservice.updateLoader(activity,"com.ixdatix.spucommunicator.REFRESH_SELECT",true);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
