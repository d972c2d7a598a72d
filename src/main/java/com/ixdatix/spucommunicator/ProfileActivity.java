/*
 * Shows the signed-in user's profile, lets the user edit it, change the photo and pick a
 * three-color gradient, and offers logout, password change and favorites screens. onCreate reads
 * the preferences, finds the views and, when online, starts loadStream and then displayProfile.
 * The displayProfile reply fills the display TextViews, and editDetails then copies them into the
 * edit panel. Saving the panel or uploading a photo sends a SOAP request whose JSON reply
 * refreshes the same TextViews and rewrites the LoginPreference session; a successful profile save
 * then either finishes the screen or asks an alumni question sent through UpdateAlumni. State
 * passes between these steps through fields: svStreamId, semE, the pending photo pair imageName
 * and base64Img, the static isEdit flag and the working colors color1 to color3.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.rarepebble.colorpicker.ColorPickerView;
import com.ixdatix.action.CompressImage;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DipSpinnerAdapterp;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.bean.UserBean;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements OnItemSelectedListener only for the semester spinner spsem, which editDetails
 * registers; the stream spinner uses its own anonymous listener instead.
 */
public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    //---DECLARING--VARIABLES--------
    private Activity activity = this;
    private String TAG = "Profile";
    /**
     * Built in a field initializer, where activity already holds this because fields initialize in
     * order. displayProfile, updateProfile and updateProfilePic show it before their request and
     * hide it in onPostExecute.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    /**
     * Replaced in initVariables by the id stored in LoginPreference, and sent as the first value
     * of each updateProfile call.
     */
    private String user_id = "0";
    /**
     * svStreamId is the stream id sent with a profile update; each profile reply and the stream
     * spinner set it. imageName and base64Img hold the last photo picked: onActivityResult sets
     * them, and they are emptied after a successful update.
     */
    private String svStreamId, svStream, imageName = "", base64Img = "";
    /**
     * Semester label that reaches updateProfile as its value at index 14. It comes from spsem
     * through onItemSelected, or from tvSamester on the lnrpEdit resend path.
     */
    String semE;
    /**
     * Position in streamList of the stream whose id matches the stored stream id, found in
     * editDetails.
     */
    int spS = 0;
    /**
     * Values copied from the view fields right before an updateProfile call and passed to it as
     * arguments.
     */
    private String svDob, svEnr, action, cat, cat_id, svDesignation,
            svEdu, svCity, svCollege, svMobile, svEmail, birthdate;
    //VIEWS
    private DipSpinnerAdapterp adapter;
    /**
     * progress is shown by loadStream and hidden by both loadStream and displayProfile.
     * profileLoader is hidden only once a profile reply parses or throws.
     */
    private ProgressBar progress, profileLoader;
    private ImageView ivNoDataFound, ivBack, ivSettings, ivClosee, ivBackPro, ivCamera;
    private CircleImageView ivProfile;
    private LinearLayout lnrColor1, lnrColor2, lnrColor3, lnrpEdit, lnrCpwd, lnrLogout, lnrDmain;
    /**
     * The display TextViews are the single source for the edit panel. editDetails and the lnrpEdit
     * resend path read their text, and every profile or photo reply writes into them.
     */
    private TextView tvDept, ivColorDone, tvName, tvEmail, tvPhone, tvBirthdate, tvSamester, tvDesignation, tvFName, tvCollage, tvEnr, tvCity, tvGender, tvEdit, tvLName, tvMName,
            tvCColor, tvTitle, btnSave, btnCancel, tvColor1, tvColor2, tvColor3, tvColor4;
    /**
     * Fields of the edit panel lnrDmain; editDetails seeds them and btnSave reads them.
     */
    private EditText etFnamee, etMobilee, etEmaile, etCitye, etEdue, etEnre, etCollagee;
    /**
     * Birthdate shown in the edit panel. It is set by editDetails and the date picker, and btnSave
     * sends its text unchanged as dob.
     */
    private TextView tvNBode;
    private Spinner etStream, spsem;
    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    private DesingPreference desingPreference;
    private LoginPreference loginPreference;
    private String fnm, lnm, mnm;
    /**
     * Static, so the value is shared by every instance of this activity and outlives one being
     * recreated in the same process. The first lnrpEdit tap sets it. It is cleared when the photo
     * dialog is closed, when onActivityResult gets neither a camera nor a gallery result, and
     * after a successful profile or photo update.
     */
    private static boolean isEdit;
    /**
     * Filled by loadStream and used as the backing list for the stream spinners in editDetails and
     * openAluminiDialog. Position i in those spinners is element i here.
     */
    private ArrayList<StreamBean> streamList;
    RadioButton tvMalee, tvFeMalee;
    /**
     * Request codes for startActivityForResult. onActivityResult tells camera and gallery results
     * apart by them; SELECT_FILE, the gallery code, is 2.
     */
    private static final int CAMERA_REQUEST = 1888;
    int backPressState = 0;
    /**
     * Color panel that tvCColor opens; ivColorDone, a tap on the panel itself, or back closes it.
     */
    private LinearLayout cvColor;
    private View view;
    private ConnectionDetector detector;
    /**
     * Working copies of the three gradient colors, kept as strings that Color.parseColor must
     * accept, such as "#RRGGBB" or "#AARRGGBB". An unparseable value throws
     * IllegalArgumentException in initComponents or setColor. They start from DesingPreference and
     * change in the color dialog.
     */
    private String color1,color2,color3;
    //----ONCREATE------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        activity = this;
        // initVariables must run first, because initComponents parses color1 to color3 and reads
        // loginPreference. setListeners comes last because it uses the views that initComponents
        // finds.
        initVariables(); //Initiate variabes
        initComponents(); // Initiate views
        setListeners();  //set on Cliclk Listener
    }

    /**
     * Back first closes an open color panel and leaves any unsaved color picks in the fields. Only
     * when the panel is hidden does back leave the screen. ivClosee in the edit panel also routes
     * here.
     */
    @Override
    public void onBackPressed() {
        if (cvColor.getVisibility() == View.VISIBLE) {
            // Scales the height from full to zero around the bottom edge over 300 ms, with the
            // width unchanged. The same collapse animation closes the panels elsewhere in this
            // class.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(300);
            cvColor.startAnimation(animation);
            cvColor.setVisibility(View.GONE);
            backPressState=1;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Creates the preference helpers and copies the user id and the gradient colors out of them;
     * no view is touched here.
     */
    private void initVariables() {
        detector= new ConnectionDetector(activity);
        desingPreference= new DesingPreference(activity);
        loginPreference = new LoginPreference(activity);
        user_id = loginPreference.getId();
        streamList = new ArrayList<>();
        color1=desingPreference.getColor1();
        color2=desingPreference.getColor2();
        color3=desingPreference.getColor3();
    }

    /**
     * Finds every view, paints the swatches and the gradient from the working colors, loads the
     * stored photo and starts the network loads.
     */
    private void initComponents() {
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        lnrDmain = (LinearLayout) findViewById(R.id.lnrDmain);
        lnrColor1 = (LinearLayout) findViewById(R.id.lnrColor1);
        lnrColor2 = (LinearLayout) findViewById(R.id.lnrColor2);
        lnrColor3 = (LinearLayout) findViewById(R.id.lnrColor3);
        tvColor1 = (TextView) findViewById(R.id.tvColor1);
        tvColor2 = (TextView) findViewById(R.id.tvColor2);
        tvColor3 = (TextView) findViewById(R.id.tvColor3);
        tvColor4 = (TextView) findViewById(R.id.tvColor4);
        tvColor1.setBackgroundColor(Color.parseColor(color1));
        tvColor2.setBackgroundColor(Color.parseColor(color2));
        tvColor3.setBackgroundColor(Color.parseColor(color3));
        ivProfile = (CircleImageView) findViewById(R.id.ivProfile);
        // Loads the stored photo URL only when it is non-empty. default_user shows while loading
        // and when the load fails.
        if(loginPreference.getImage()!=null && loginPreference.getImage().length()>0)Picasso.with(activity)
                .load(loginPreference.getImage())
                .fade(100)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .into(ivProfile);
        ivColorDone = (TextView) findViewById(R.id.ivColorDone);
        // Needs ivColorDone found just above and the colors set in initVariables.
        setColor();
        lnrpEdit = (LinearLayout) findViewById(R.id.lnrpEdit);
        lnrLogout = (LinearLayout) findViewById(R.id.lnrLogout);
        lnrCpwd = (LinearLayout) findViewById(R.id.lnrCpwd);
        cvColor = (LinearLayout) findViewById(R.id.cvColor);
        tvDept = (TextView) findViewById(R.id.tvDept);
        tvBirthdate = (TextView) findViewById(R.id.tvBirthdate);
        tvSamester = (TextView) findViewById(R.id.tvSamester);
        tvFName = (TextView) findViewById(R.id.tvFName);
        tvCollage = (TextView) findViewById(R.id.tvCollage);
        tvEnr = (TextView) findViewById(R.id.tvEnr);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMName = (TextView) findViewById(R.id.tvMName);
        tvLName = (TextView) findViewById(R.id.tvLName);
        tvDesignation = (TextView) findViewById(R.id.tvDesignation);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvCColor = (TextView) findViewById(R.id.tvCColor);
        progress = (ProgressBar) findViewById(R.id.progress);
        profileLoader = (ProgressBar) findViewById(R.id.profileLoader);
        ivClosee = (ImageView) findViewById(R.id.ivClosee);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        etFnamee = (EditText) findViewById(R.id.etFnamee);
        etMobilee = (EditText) findViewById(R.id.etMobilee);
        etEmaile = (EditText) findViewById(R.id.etEmaile);
        etCitye = (EditText) findViewById(R.id.etCitye);
        etEdue = (EditText) findViewById(R.id.etEdue);
        etEnre = (EditText) findViewById(R.id.etEnre);
        etCollagee = (EditText) findViewById(R.id.etCollagee);
        tvNBode = (TextView) findViewById(R.id.tvNBode);
        ImageView ivc1 = (ImageView)findViewById(R.id.ivc1);
        ImageView ivc2 = (ImageView)findViewById(R.id.ivc2);
        ImageView ivc3 = (ImageView)findViewById(R.id.ivc3);
        ImageView ivc4 = (ImageView)findViewById(R.id.ivc4);
        ImageView ivc5 = (ImageView)findViewById(R.id.ivc5);
        ImageView ivc6 = (ImageView)findViewById(R.id.ivc6);
        ImageView ivc7 = (ImageView)findViewById(R.id.ivc7);
        ImageView ivc8 = (ImageView)findViewById(R.id.ivc8);
        ImageView ivc9 = (ImageView)findViewById(R.id.ivc9);
        ImageView ivc10 = (ImageView)findViewById(R.id.ivc10);
        tvMalee = (RadioButton) findViewById(R.id.tvMalee);
        tvFeMalee = (RadioButton) findViewById(R.id.tvFeMalee);
        spsem = (Spinner) findViewById(R.id.spseme);
        etStream = (Spinner) findViewById(R.id.etStreame);
        btnSave = (TextView) findViewById(R.id.btnSave);
        // Offline, neither task starts. streamList then stays empty and the profile views keep
        // their layout text, because initComponents runs only from onCreate.
        if (detector.isConnectingToInternet()) {
            // loadStream is started first. AsyncTask.execute runs tasks one at a time on its
            // default serial executor, so the stream list normally arrives before displayProfile
            // calls editDetails, which builds the stream spinner from streamList.
            new loadStream().execute();
            new displayProfile().execute(loginPreference.getId());
        } else {
            InternetDialog dialog = new InternetDialog(activity);
            dialog.internetConnection();
        }
    }
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        ivBack = (ImageView) toolbar.findViewById(R.id.ivBack);
        ivSettings = (ImageView) toolbar.findViewById(R.id.ivSettings);
        tvToolbarTitle.setText("My Profile");
    }
    /**
     * Asks for logout confirmation in a custom_exit dialog; Cancel just closes it.
     */
    private void confirmDialogLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //---CREATE VIEW WITH CUSTOM DIALOG--

        View editView = activity.getLayoutInflater().inflate(R.layout.custom_exit, null);
        builder.setView(editView);

        //---DECLARE DIALOG VIEWS------------
        final TextView tvCancel = (TextView) editView.findViewById(R.id.tvDialogCancel);
        final TextView tvOk = (TextView) editView.findViewById(R.id.tvDialogok);
        final TextView tvNever = (TextView) editView.findViewById(R.id.tvDialogMessage);
        // With cancel disabled, back and outside taps leave the dialog open; only its two buttons
        // close it.
        builder.setCancelable(false);

        //---SET TEXT VALUES ----------------
        tvNever.setText(getResources().getString(R.string.logout_msg));

        // The dialog is created and shown before the listeners are attached. This works because
        // clicks can only be handled after the main thread returns from this method.
        final AlertDialog logoutDialog = builder.create();

        //---SHOW DIALOG------------------------
        logoutDialog.show();

        //--CANCEL DIALOG ON TVCANEL CLICK------

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.cancel();
            }
        });

        //---LOGOUT USER OK ON Ok CLICK------

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.cancel();
                // The stored session is cleared before the login screen starts, and this activity
                // is then finished so it does not stay behind.
                loginPreference.clear();
                Intent logoutIntent = new Intent(activity, LoginSDPActivity.class);
                // Clears the task, so the signed-out main screen does not stay behind the login.
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logoutIntent);
                activity.finish();
            }
        });
    }

    /**
     * Registers the screen's click handlers. It must run after initComponents, because every view
     * used here is found there, except the three favorites entries, which are found locally.
     */
    private void setListeners() {
        TextView tvFavorite=(TextView)findViewById(R.id.tvFavorite);
        TextView tvFavoriteSVideo=(TextView)findViewById(R.id.tvFavoriteSVideo);
        TextView tvFavoriteVideo=(TextView)findViewById(R.id.tvFavoriteVideo);
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,FavoritePostActivity.class);
                startActivity(intent);
            }
        });
        tvFavoriteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,FavoriteVideoTActivity.class);
                startActivity(intent);
            }
        });
        tvFavoriteSVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ivColorDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Persists the working colors and reads them back, so the fields hold exactly what
                // the preference returns; then the panel collapses.
                desingPreference.setSession(color1,color2,color3);
                color1=desingPreference.getColor1();
                color2=desingPreference.getColor2();
                color3=desingPreference.getColor3();
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(300);
                cvColor.startAnimation(animation);
                cvColor.setVisibility(View.GONE);
            }
        });
        // Each swatch opens the picker for its slot, 1 to 3, seeded with that slot's current
        // working color.
        lnrColor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openExitDialog(1,color1);
            }
        });
        lnrColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openExitDialog(2,color2);
            }
        });
        lnrColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openExitDialog(3,color3);
            }
        });

        lnrLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialogLogout();
            }
        });
        lnrCpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        // The first tap sets isEdit and opens the photo source dialog. Picking a photo uploads it
        // at once through updateProfilePic, whose success clears isEdit. When isEdit is still true
        // on a tap, for example after an upload that did not report success, the tap instead
        // resends the profile built from the display TextViews.
        lnrpEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    if (detector.isConnectingToInternet()) {
                        fnm = tvName.getText().toString();
                        svEmail = tvEmail.getText().toString();
                        svMobile = tvPhone.getText().toString();
                        svCollege = tvCollage.getText().toString();
                        svCity = tvCity.getText().toString();
                        svEdu = tvDesignation.getText().toString();
                        svEnr = tvEnr.getText().toString();
                        // Swaps the first two hyphen-separated numbers, so text of the form
                        // a-b-rest becomes b-a-rest. Text that does not start with two numbers and
                        // hyphens is left as it is.
                        svDob = tvBirthdate.getText().toString().replaceAll("^(\\d+)-(\\d+)-", "$2-$1-");
                        svStream = tvDept.getText().toString();
                        semE = tvSamester.getText().toString();
                        String svGender = null;

                        // Any gender text other than "Male", in any letter case, is sent as
                        // "Female".
                        svGender = tvGender.getText().toString().equalsIgnoreCase("Male") ? "Male" : "Female";
                        // updateProfile reads these by position. Indices 0 to 10 are the user id,
                        // name, stream id, enrollment, gender, education, city, college, email,
                        // mobile and dob, and the semester is at 14.
                        new updateProfile().execute(user_id, fnm, svStreamId, svEnr, svGender, svEdu, svCity, svCollege, svEmail, svMobile, svDob, "", imageName, base64Img, semE);

                    } else {
                        InternetDialog dialog = new InternetDialog(activity);
                        dialog.internetConnection();
                    }
                } else {
                    isEdit=true;
                    // Opens the photo source dialog titled "Profile Photo" with an empty body.
                    customAlertDialogWithBothBtn("Profile Photo","");
                }
            }
        });

        // Rebuilds the edit panel from the displayed values each time before expanding it. Edits
        // abandoned through btnCancel are therefore replaced by the shown profile.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDetails();
                // Grows the panel's height from zero to full around the bottom edge over 300 ms.
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(300);
                lnrDmain.startAnimation(animation);
                backPressState=0;
                lnrDmain.setVisibility(View.VISIBLE);
            }
        });

    tvCColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(300);
                cvColor.startAnimation(animation);
                backPressState=0;
                cvColor.setVisibility(View.VISIBLE);
            }
        });
        // A tap on the panel itself reloads the colors from the preference, which drops picks not
        // saved through ivColorDone, and then collapses the panel.
        cvColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                color1=desingPreference.getColor1();
                color2=desingPreference.getColor2();
                color3=desingPreference.getColor3();
                   ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    animation.setDuration(300);
                cvColor.startAnimation(animation);
                cvColor.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Shows a color picker for slot i, starting at color, which Color.parseColor must be able to
     * read; slots 1 to 3 are handled and any other value changes nothing. The local color1 array
     * shadows the field, so the field is reached as ProfileActivity.this.color1. The one-element
     * array lets the anonymous listener store a value through a captured final local.
     */
    private void openExitDialog(int i, String color) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        //---CREATE VIEW WITH CUSTOM DIALOG--
        final int[] color1 = new int[1];
        View editView = activity.getLayoutInflater().inflate(R.layout.custom_color, null);
        builder.setView(editView);

        //---DECLARE DIALOG VIEWS------------
        final TextView tvCancel = (TextView) editView.findViewById(R.id.tvCancel);
        final TextView tvOk = (TextView) editView.findViewById(R.id.tvOk);
        builder.setCancelable(false);
        // Created before show, so the listeners below can cancel this dialog instance.
        final android.app.AlertDialog colorDialog = builder.create();
        final ColorPickerView picker=(ColorPickerView) editView.findViewById(R.id.colorPicker);
        // Seeds the picker with the slot's current working color, so pressing OK without moving
        // the picker keeps that color.
        picker.setColor(Color.parseColor(color));
        color1[0] =picker.getColor();
        colorDialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog.cancel();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at OK time, so the color the user settled on is used rather than the seed
                // read above.
                color1[0] =picker.getColor();
                if(i==1){
                    tvColor1.setBackgroundColor(color1[0]);
                    // The ARGB int is written after "#" as eight zero-padded hex digits. A pick such
                    // as 0xFF3366CC becomes "#ff3366cc", which Color.parseColor reads back as
                    // #AARRGGBB. The new value is kept only in this field until ivColorDone saves
                    // it.
                    ProfileActivity.this.color1=String.format("#%08x", color1[0]);
                    // Repaints the gradient preview from the updated working color.
                    setColor();
                }else if(i==2){
                    tvColor2.setBackgroundColor(color1[0]);
                    ProfileActivity.this.color2=String.format("#%08x", color1[0]);
                    setColor();
                }else if(i==3){
                    tvColor3.setBackgroundColor(color1[0]);
                    ProfileActivity.this.color3=String.format("#%08x", color1[0]);
                    setColor();
                }
                colorDialog.cancel();
            }
        });
    }

    /**
     * Paints ivColorDone with a square-cornered, top-to-bottom gradient running color1, color2,
     * color3. Each string must be parseable by Color.parseColor, so one bad stored value throws
     * here.
     */
    private void setColor() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {Color.parseColor(color1) ,Color.parseColor(color2),Color.parseColor(color3)});
        gd.setCornerRadius(0f);
        ivColorDone.setBackground(gd);
    }

    /**
     * Offers camera, gallery or removal for the profile photo in a non-cancelable dialog. Every
     * choice closes it, and the close icon also clears isEdit. The camera and gallery paths
     * continue in onActivityResult; removal sends its request directly.
     */
    protected void customAlertDialogWithBothBtn(String title, String body) {


        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = activity.getLayoutInflater().inflate(R.layout.custom_browse_dialogbox, null);
        builder.setView(view);
        final AlertDialog dialog;
        TextView tvtitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvbody = (TextView) view.findViewById(R.id.tvBody);
        LinearLayout ivgallery = (LinearLayout) view.findViewById(R.id.ivgallery);
        LinearLayout ivcamera = (LinearLayout) view.findViewById(R.id.ivcemera);
        LinearLayout ivremove = (LinearLayout) view.findViewById(R.id.ivremove);
        tvtitle.setText(title);
        tvbody.setText(body);
        builder.setCancelable(false);
        view.findViewById(R.id.v1);
      dialog = builder.create();
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                isEdit = false;
            }
        });

        dialog.show();
        ivcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns a small bitmap in the "data"
                // extra, which the CAMERA_REQUEST branch of onActivityResult reads.
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                dialog.cancel();
            }
        });
        ivgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in1 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image's content URI comes back to the SELECT_FILE branch of
                // onActivityResult.
                startActivityForResult(in1, SELECT_FILE);
                dialog.cancel();
            }
        });
        ivremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (detector.isConnectingToInternet()) {
                    // Sends an empty image name with whatever base64Img currently holds, without
                    // opening the camera or the gallery.
                    new updateProfilePic().execute("",base64Img);
                } else {
                    InternetDialog dialog = new InternetDialog(activity);
                    dialog.internetConnection();
                }
            }
        });
    }

    private static final int SELECT_FILE = 2;

    /**
     * A successful camera or gallery result is shown, compressed, encoded and, when online,
     * uploaded through updateProfilePic. Any other outcome, including a cancelled pick, only
     * clears isEdit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST) {
            // The camera thumbnail from the "data" extra is first written into memory as a
            // maximum-quality JPEG.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // The file goes to the external storage root and is named by
            // System.currentTimeMillis() plus ".jpg", so each capture gets its own file.
            File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            FileOutputStream fo;
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // Write failures above are logged and end the handling; otherwise the code goes on
            // with the destination path.
            ivProfile.setImageBitmap(photo);
            // CompressImage takes the saved path and returns the path it wrote. The segment after
            // the last "/" becomes imageName, so "/x/y/pic.jpg" gives "pic.jpg".
            String img_str = destination.getPath();
            String imgPath = new CompressImage(activity).compressImage(img_str);
            String[] spilt = imgPath.split("/");
            imageName = spilt[spilt.length - 1];
            // Sets base64Img as a side effect, so it must complete before the upload below reads
            // that field.
            base64Conversion(imgPath);

            if (detector.isConnectingToInternet()) {
                // If base64Conversion could not open the file, base64Img keeps its previous value
                // and that value is what is sent.
                new updateProfilePic().execute(imageName, base64Img);
            } else {
                InternetDialog dialog = new InternetDialog(activity);
                dialog.internetConnection();
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
            // Resolves the content URI to a file path through the MediaStore DATA column of the
            // first row, then compresses that file.
            Uri selectedImageUri = data.getData();
            String selectedImagePath;
            String[] projection = {MediaStore.MediaColumns.DATA};

            Cursor cursor = activity.getContentResolver().query(selectedImageUri, projection, null, null, null);
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            selectedImagePath = new CompressImage(activity).compressImage(filePath);
            cursor.close();

            final Bitmap bmp = BitmapFactory.decodeFile(selectedImagePath);
            // Scales to width 512 and keeps the aspect ratio, truncating the height. A 1024 by 768
            // image gives nh = 768 * 0.5 = 384, so the preview is 512 by 384. Only the preview is
            // scaled.
            int nh = (int) (bmp.getHeight() * (512.0 / bmp.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, 512, nh, true);
            ivProfile.setImageBitmap(scaled);
            String img_str = selectedImagePath;
            String[] spilt = img_str.split("/");
            imageName = spilt[spilt.length - 1];
            // The Base64 of the compressed file, not of the scaled preview, is what gets uploaded.
            base64Conversion(img_str);

            if (detector.isConnectingToInternet()) {
                new updateProfilePic().execute(imageName, base64Img);
            } else {
                InternetDialog dialog = new InternetDialog(activity);
                dialog.internetConnection();
            }
        } else {
            isEdit = false;
        }
    }

    /**
     * Reads the whole file into memory in 8192-byte chunks and stores its Base64 text in
     * base64Img. A missing file leaves base64Img unchanged. A read error partway through encodes
     * only the bytes read so far.
     */
    private void base64Conversion(String img_str) {
        File file = new File(img_str);
        FileInputStream fin = null;
        try {
            // convert file into array of bytes
            fin = new FileInputStream(file.getAbsolutePath());

            byte[] bytes = new byte[8192];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int byteRead = 0;
            try {
                while ((byteRead = fin.read(bytes)) != -1) {
                    bos.write(bytes, 0, byteRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Base64.DEFAULT wraps its output with line breaks. The replace below removes them, so
            // the stored value is one unbroken line.
            String img = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            int sampleSize = 8;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;

            img = img.replace("\n", "").replace(" ", "");
            base64Img = img;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //---GET STREAMS-----------
    private class loadStream extends AsyncTask<String, String, String> {

        /**
         * Fetches the stream list once per initComponents call and appends it to streamList. The
         * shared progress bar shows while the task runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        /**
         * Builds a SOAP 1.1 request that carries only the token. Transport and parse errors are
         * printed and leave the result null, so the caller sees null for any failure. The other
         * tasks in this class use the same call pattern.
         */
        @Override
        protected String doInBackground(String... param) {
            String result = null;
            String SOAP_ACTION = Webservice.NAMESPACE + Webservice.display_streem;
            String METHOD_NAME = Webservice.display_streem;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, METHOD_NAME);
            request.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request the way .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive resultString = null;
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                // A SOAP fault or a reply that is not a primitive is caught here and leaves
                // resultString null.
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultString != null) result = resultString.toString();
            // The transport is reset and its connection closed after every call, whether or not
            // the call succeeded; a failure to close is only printed.
            androidHttpTransport.reset();

            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A null or "[]" reply shows the blank-array dialog. A "Success" of exactly "1" adds one
         * StreamBean per element of "result", in reply order; any other value shows a dialog. JSON
         * errors are only printed and leave streamList as it was.
         */
        @Override
        protected void onPostExecute(String result) {
            progress.setVisibility(View.GONE);
            if (result != null && !result.equals("[]")) {
                Log.e(TAG, "--" + result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("Success").equals("1")) {

                        JSONArray jsonArray = jobj.getJSONArray("result");
                        Gson gson = new Gson();
                        StreamBean stream = new StreamBean();
                        // Elements are appended without clearing, so the list keeps the order the
                        // server sent.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            stream = gson.fromJson(jsonArray.get(i).toString(), StreamBean.class);
                            streamList.add(stream);
                        }

                    } else {
                        ValildationDialog dialog = new ValildationDialog(activity);
                        dialog.OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ValildationDialog dialog = new ValildationDialog(activity);
                dialog.OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Returns the position of the first item whose text equals myString, ignoring case, or 0 when
     * none matches. In the semester list "3" gives 2, and an unknown value selects "1".
     */
    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Copies the displayed profile into the edit panel and registers its listeners.
     * displayProfile, a successful updateProfile and tvEdit call it. Each call replaces the
     * adapters and listeners, so repeated calls do not stack handlers.
     */
    public void editDetails() {


        String s = tvSamester.getText().toString();
        // Registered before the adapter is set, so semE follows the selection made below once the
        // spinner reports it, as well as later picks by the user.
        spsem.setOnItemSelectedListener(this);
        // The semester choices are the labels "1" to "10", so getIndex can match tvSamester text
        // against them.
        List<String> categories = new ArrayList<>();
        categories.add("1");
        categories.add("2");
        categories.add("3");
        categories.add("4");
        categories.add("5");
        categories.add("6");
        categories.add("7");
        categories.add("8");
        categories.add("9");
        categories.add("10");
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spsem.setAdapter(dataAdapter);
        spsem.setSelection(getIndex(spsem, s));
        // The panel copies the display TextViews rather than a server reply, so it shows whatever
        // the last reply wrote into them.
        etFnamee.setText(tvName.getText().toString());
        etMobilee.setText(tvPhone.getText().toString());
        etEmaile.setText(tvEmail.getText().toString());
        etCitye.setText(tvCity.getText().toString());
        etEdue.setText(tvDesignation.getText().toString());
        etEnre.setText(tvEnr.getText().toString());
        etCollagee.setText(tvCollage.getText().toString());
        // The profile shows dd-MM-yyyy; the panel and the server use MM-dd-yyyy.
        tvNBode.setText(tvBirthdate.getText().toString().replaceAll("^(\\d+)-(\\d+)-", "$2-$1-"));
        // The adapter is built from streamList as it stands when editDetails runs.
        adapter = new DipSpinnerAdapterp(activity, android.R.layout.simple_spinner_item, streamList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        etStream.setAdapter(adapter);
        StreamBean bean = new StreamBean();
        // Every entry is checked and the last matching id wins. When none matches, spS and the
        // spinner keep their previous position.
        for (int i = 0; i < streamList.size(); i++) {
            bean = streamList.get(i);
            if (bean.getStreem_id().equals(loginPreference.getStream_id())) {
                spS = i;
                etStream.setSelection(spS);
            }
        }

        // Any gender text other than "Male" checks the female button.
        if (tvGender.getText().toString().equalsIgnoreCase("Male")) {
            tvMalee.setChecked(true);
        } else {
            tvFeMalee.setChecked(true);
        }

        // Goes through onBackPressed, which closes the color panel if it is open and otherwise
        // leaves the screen.
        ivClosee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            onBackPressed();
            }
        });
        // Only collapses the panel; the typed values stay until editDetails next overwrites them.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(300);

                lnrDmain.startAnimation(animation);
                lnrDmain.setVisibility(View.GONE);
            }
        });

        // The spinner and streamList share positions, so position picks the matching bean
        // directly.
        etStream.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                StreamBean item = streamList.get(position);
                svStreamId = item.getStreem_id();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens a date picker at today's date, capped at today, and writes the pick as zero-padded
        // MM-dd-yyyy. monthOfYear 0 and dayOfMonth 5, for example, give "01-05-" followed by the
        // year.
        tvNBode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DecimalFormat("00") pads each number to two digits; monthOfYear
                                // counts from zero, hence the + 1.
                                DecimalFormat mFormat = new DecimalFormat("00");
                                String Date = mFormat.format(Double.valueOf(monthOfYear + 1)) + "-" + mFormat.format(Double.valueOf(dayOfMonth)) + "-" + year;
                                tvNBode.setText(Date);
                            }
                        }, mYear, mMonth, mDay);
                // Formatting today and parsing it back with a day-only pattern drops the time of
                // day, so the picker's maximum becomes the start of today.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                try {
                    Date d = dateFormat.parse(dateFormat.format(c.getTime()));
                    datePickerDialog.getDatePicker().setMaxDate(d.getTime());
                    System.out.println(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                datePickerDialog.show();
            }
        });

        // Collects the edit panel into the update fields and sends updateProfile only when every
        // check passes; otherwise it flags the first field that fails.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fnm = etFnamee.getText().toString();
                svEmail = etEmaile.getText().toString();
                svMobile = etMobilee.getText().toString();
                svCity = etCitye.getText().toString();
                svEdu = etEdue.getText().toString();
                svEnr = etEnre.getText().toString();
                svDob = tvNBode.getText().toString();
                svStream = svStreamId;
                svCollege = etCollagee.getText().toString();
                String svGender = "";
                svGender = tvMalee.isChecked() ? "Male" : "Female";

                if (!fnm.isEmpty() && fnm != null && !svEmail.isEmpty() && svEmail != null && svEmail.matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$") && !svMobile.isEmpty() && svMobile != null && svMobile.length() == 10 && !svEnr.isEmpty() && svEnr != null && !svDob.isEmpty() && svDob != null) {
                    if (detector.isConnectingToInternet()) {
                        // The photo arguments are empty here, so only profile fields are sent,
                        // with semE taken from the semester spinner.
                        new updateProfile().execute(user_id, fnm, svStreamId, svEnr, svGender, svEdu, svCity, svCollege, svEmail, svMobile, svDob, "", "", "", semE);
                    } else {
                        InternetDialog dialog = new InternetDialog(activity);
                        dialog.internetConnection();
                    }
                } else {
                    // The chain stops at the first failure, so each tap shows one error, checked
                    // in the same order as the condition above.
                    if (fnm == null || fnm.isEmpty() ) {
                        etFnamee.setError(getResources().getString(R.string.enter_name));
                    } else if (svEmail == null || svEmail.isEmpty()) {
                        etEmaile.setError(getResources().getString(R.string.enter_email));
                    } else if (!svEmail.matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$")) {

                        etEmaile.setError(getResources().getString(R.string.invalid_email));
                    } else if (svMobile == null || svMobile.isEmpty()) {
                        etMobilee.setError(getResources().getString(R.string.enter_mobile));
                    } else if (svMobile.length() != 10) {
                        etMobilee.setError(getResources().getString(R.string.enter_valid_mobile));

                    } else if (svEnr == null || svEnr.isEmpty()) {
                        etEnre.setError(getResources().getString(R.string.enter_enr_no));

                    } else if (svDob == null || svDob.isEmpty()) {
                        Toast.makeText(activity, getResources().getString(R.string.enter_birthdate), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

    //---UPDATE PROFILE-----
    private class updateProfile extends AsyncTask<String, Void, String> {

        private String dob, em, m_no, desgn;

        /**
         * Keeps the progress dialog up for the whole save until onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();

        }

        /**
         * Sends positions 0 to 10 and 14 of param, so callers must pass at least 15 values; fewer
         * throw ArrayIndexOutOfBoundsException in the background.
         */
        @Override
        protected String doInBackground(String... param) {
            String result = null;
            String SOAP_ACTION = Webservice.NAMESPACE + Webservice.update_profile;
            String METHOD_NAME = Webservice.update_profile;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, METHOD_NAME);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", param[0]);
            request.addProperty("name", param[1]);
            request.addProperty("streem_id", param[2]);
            request.addProperty("sem", param[14]);
            request.addProperty("enr_no", param[3]);
            request.addProperty("gender", param[4]);
            request.addProperty("education", param[5]);
            request.addProperty("city", param[6]);
            request.addProperty("collage_name", param[7]);
            request.addProperty("email", param[8]);
            request.addProperty("mobile_no", param[9]);
            request.addProperty("dob", param[10]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive resultString = null;
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultString != null) result = resultString.toString();
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Counts any "Success" ending in "1" as success, so "1" passes and "0" fails. On success
         * it refreshes the display views from each result element, rewrites the stored session and
         * runs the alumni check. It then reloads the photo, clears the pending photo and rebuilds
         * the edit panel. Any exception along the way, such as a malformed dob, ends in the
         * blank-array dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.hideDialog();
            try {
                if (result != null) {
                    Log.e("profile", result.toString());
                    JSONObject ResObj = new JSONObject(result);
                    if (ResObj.getString("Success").endsWith("1")) {

                        Toast.makeText(activity, "Profile updated", Toast.LENGTH_SHORT).show();
                        isEdit = false;
                        UserBean bean = new UserBean();
                        JSONArray jsonArry = ResObj.getJSONArray("result");
                        Gson gson = new Gson();
                        for (int i = 0; jsonArry.length() > i; i++) {
                            bean = gson.fromJson(jsonArry.get(i).toString(), UserBean.class);
                            String fnm = bean.getName();
                            tvFName.setText(fnm.trim().toUpperCase());
                            tvName.setText(fnm.trim());
                            tvPhone.setText(bean.getMobile_no());
                            tvEmail.setText(bean.getEmail());
                            tvCity.setText(bean.getCity());
                            tvGender.setText(bean.getGender());
                            tvDept.setText(bean.getStreem());
                            tvDesignation.setText(bean.getEducation());
                            tvEnr.setText(bean.getEnr_no());
                            tvCollage.setText(bean.getCollage_name());
                            // The reply's date is split on "-" and its first two parts swapped for
                            // display, so a-b-c becomes b-a-c. Fewer than three parts throws, and
                            // the catch below handles it.
                            String dob[] = bean.getDob().split("-");
                            String mm = dob[0];
                            String dd = dob[1];
                            String yy = dob[2];
                            String dtt = dd + "-" + mm + "-" + yy;
                            tvBirthdate.setText(dtt);
                            tvGender.setText(bean.getGender());
                            svStreamId = bean.getStreem_id();
                            tvSamester.setText(bean.getSem());
                            String emil = bean.getEmail();
                            String pwd = loginPreference.getPassword();
                            String uid = bean.getUser_id();
                            String uname = bean.getName();
                            String mobile = bean.getMobile_no();
                            String img = bean.getImage();
                            String sem = bean.getSem();
                            String payment = loginPreference.getPAYMENT();
                            bean.getType();
                            String collage_id = loginPreference.getCollege_id();
                            String code = loginPreference.getEmp_id();
                            String collage_logo = loginPreference.getCollege_logo();
                            String collage_name = loginPreference.getCollege_name();
                            // Rewrites the login session from the server reply. It keeps the
                            // password, payment value, emp_id and college id, name and logo
                            // already stored. The image shown below is read back from this session.
                            loginPreference.setSession(uid, emil, pwd, uname, mobile, img, bean.getStreem_id(), bean.getStreem(), bean.getEnr_no(), sem, code, collage_id, collage_name, collage_logo, payment);

                            // A non-empty alumni value sets RESULT_OK and calls finish, which only
                            // schedules closing, so the code after the loop still runs. An empty
                            // value opens the alumni question instead.
                            String aluni=bean.getAlu();
                            if (aluni != "" && !aluni.equalsIgnoreCase("")) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                setAluminiDialog();
                            }

                        }
                        String imgUrl = loginPreference.getImage().isEmpty() ? "R.drawable.default_user" : loginPreference.getImage();
                        Picasso.with(activity)
                                .load(imgUrl)
                                .fade(100)
                                .placeholder(R.drawable.default_user)
                                .error(R.drawable.default_user)
                                .into(ivProfile);

                        // Clears the pending photo pair so later update calls pass no photo
                        // already handled.
                        base64Img = "";
                        imageName = "";
                        editDetails();
                        // Reports RESULT_OK to the starting activity, whether or not the alumni
                        // check has already called finish.
                        setResult(Activity.RESULT_OK);

                    } else {
                        ValildationDialog dialog = new ValildationDialog(activity);
                        // A "Success" that does not end in "1" shows "Profile not updated" and
                        // leaves the views and the session as they were.
                        dialog.OpenValidationDialog(getResources().getString(R.string.success_title), "Profile not updated");


                    }
                } else {
                    ValildationDialog dialog = new ValildationDialog(activity);
                    dialog.OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ValildationDialog dialog = new ValildationDialog(activity);
                dialog.OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
        }
    }

    //---PROFILE PIC UPDATE-----
    private class updateProfilePic extends AsyncTask<String, Void, String> {

        private String dob, em, m_no, desgn;

        /**
         * Uploads or removes the profile photo and keeps the progress dialog up for the whole
         * request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        /**
         * param[0] is the image name and param[1] the Base64 text. The user id is read from
         * LoginPreference at send time rather than from user_id.
         */
        @Override
        protected String doInBackground(String... param) {
            String result = null;
            String SOAP_ACTION = Webservice.NAMESPACE + Webservice.updateUserProfilePic;
            String METHOD_NAME = Webservice.updateUserProfilePic;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, METHOD_NAME);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("image_name", param[0]);
            request.addProperty("base64", param[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive resultString = null;
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultString != null) result = resultString.toString();
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Uses the same success test, view refresh and session rewrite as updateProfile, but skips
         * the alumni check and does not rebuild the edit panel. Clearing isEdit and the pending
         * photo makes the next lnrpEdit tap start a new photo pick.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.hideDialog();
            try {
                if (result != null) {
                    JSONObject ResObj = new JSONObject(result);
                    if (ResObj.getString("Success").endsWith("1")) {

                        Toast.makeText(activity, "Profile updated", Toast.LENGTH_SHORT).show();
                        isEdit = false;
                        JSONArray jsonArry = ResObj.getJSONArray("result");
                        Gson gson = new Gson();
                        UserBean bean = new UserBean();
                        for (int i = 0; jsonArry.length() > i; i++) {
                            bean = gson.fromJson(jsonArry.get(i).toString(), UserBean.class);
                            String fnm = bean.getName();
                            tvFName.setText(fnm.trim().toUpperCase());
                            tvName.setText(fnm.trim());
                            tvPhone.setText(bean.getMobile_no());
                            tvEmail.setText(bean.getEmail());
                            tvCity.setText(bean.getCity());
                            tvGender.setText(bean.getGender());
                            tvDept.setText(bean.getStreem());
                            tvDesignation.setText(bean.getEducation());
                            tvEnr.setText(bean.getEnr_no());
                            tvCollage.setText(bean.getCollage_name());
                            String dob[] = bean.getDob().split("-");
                            String mm = dob[0];
                            String dd = dob[1];
                            String yy = dob[2];
                            String dtt = dd + "-" + mm + "-" + yy;
                            tvBirthdate.setText(dtt);
                            tvGender.setText(bean.getGender());
                            svStreamId = bean.getStreem_id();
                            tvSamester.setText(bean.getSem());
                            String emil = bean.getEmail();
                            String pwd = loginPreference.getPassword();
                            String uid = bean.getUser_id();
                            String uname = bean.getName();
                            String mobile = bean.getMobile_no();
                            String img = bean.getImage();
                            String sem = bean.getSem();
                            String code = loginPreference.getEmp_id();
                            bean.getType();
                            String payment = loginPreference.getPAYMENT();
                            String collage_id = loginPreference.getCollege_id();
                            String collage_logo = loginPreference.getCollege_logo();
                            String collage_name = loginPreference.getCollege_name();
                            loginPreference.setSession(uid, emil, pwd, uname, mobile, img, bean.getStreem_id(), bean.getStreem(), bean.getEnr_no(), sem, code, collage_id, collage_name, collage_logo, payment);

                        }
                        String imgUrl = loginPreference.getImage().isEmpty() ? "R.drawable.default_user" : loginPreference.getImage();
                        Picasso.with(activity)
                                .load(imgUrl)
                                .fade(100)
                                .placeholder(R.drawable.default_user)
                                .error(R.drawable.default_user)
                                .into(ivProfile);
                        base64Img = "";
                        imageName = "";
                        setResult(Activity.RESULT_OK);

                    } else {
                        ValildationDialog dialog = new ValildationDialog(activity);
                        dialog.OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } else {
                    ValildationDialog dialog = new ValildationDialog(activity);
                    dialog.OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ValildationDialog dialog = new ValildationDialog(activity);
                dialog.OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
        }
    }

    /**
     * Loads the profile for the given user id into the view fields. On success it hides the
     * no-data image and loader, then fills the edit panel. A null reply or a failure flag shows
     * ivNoDataFound; an exception while reading also hides the loader and shows it.
     */
    private class displayProfile extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        /**
         * Asks display_profile for the user id in param[0]; initComponents passes the stored login
         * id.
         */
        @Override
        protected String doInBackground(String... param) {
            String result = null;
            String SOAP_ACTION = Webservice.NAMESPACE + Webservice.display_profile;
            String METHOD_NAME = Webservice.display_profile;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, METHOD_NAME);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", param[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive resultString = null;
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultString != null) result = resultString.toString();
            androidHttpTransport.reset();

            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.hideDialog();

            // Hides the progress bar that loadStream also uses, whatever this reply holds.
            progress.setVisibility(View.GONE);
            try {
                if (result != null) {
                    JSONObject jobj = new JSONObject(result);
                    // Uses the same endsWith("1") success test as the update tasks.
                    if (jobj.getString("Success").endsWith("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        JSONArray jsonArr = jobj.getJSONArray("result");
                        Gson gson = new Gson();
                        UserBean bean = new UserBean();
                        // When there are several result elements, each overwrites the views, so
                        // the last one is what shows.
                        for (int i = 0; jsonArr.length() > i; i++) {
                            bean = gson.fromJson(jsonArr.get(i).toString(), UserBean.class);
                            String fnm = bean.getName();
                            tvFName.setText(fnm.trim().toUpperCase());
                            tvName.setText(fnm.trim());
                            tvPhone.setText(bean.getMobile_no());
                            tvEmail.setText(bean.getEmail());
                            tvCity.setText(bean.getCity());
                            tvGender.setText(bean.getGender());
                            tvDept.setText(bean.getStreem());
                            tvDesignation.setText(bean.getEducation());
                            tvSamester.setText(bean.getSem());
                            tvEnr.setText(bean.getEnr_no());
                            tvCollage.setText(bean.getCollage_name());
                            String dob[] = bean.getDob().split("-");
                            String mm = dob[0];
                            String dd = dob[1];
                            String yy = dob[2];
                            String dtt = dd + "-" + mm + "-" + yy;
                            tvBirthdate.setText(dtt);
                            // Sets the stream id that a later save sends, before the stream
                            // spinner reports any selection.
                            svStreamId = bean.getStreem_id();

                        }
                        profileLoader.setVisibility(View.GONE);
                        // Runs only after the views are filled, because editDetails copies its
                        // values from them.
                        editDetails();

                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                profileLoader.setVisibility(View.GONE);
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Listener of spsem only; it stores the chosen semester label, "1" to "10".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

        semE = parent.getItemAtPosition(i).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * dialogBuilderFirst is kept in a field so the year dialog's close button can show the
     * question again.
     */
    private Dialog dialogBuilderFirst, dialogBuilder;

    /**
     * Asks whether the user is an alumnus in a non-cancelable dialog. "No" sends status "false"
     * with an empty year through UpdateAlumni, which on success dismisses this dialog and finishes
     * the screen. "Yes" replaces this dialog with the year dialog.
     */
    public void setAluminiDialog() {
        dialogBuilderFirst = new Dialog(activity);
        View view = getLayoutInflater().inflate(R.layout.custom_exit, null);
        dialogBuilderFirst.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilderFirst.setContentView(view);
        dialogBuilderFirst.setCancelable(false);
        //Controls
        TextView tvDialogCancel = (TextView) view.findViewById(R.id.tvDialogCancel);
        TextView tvDialogOk = (TextView) view.findViewById(R.id.tvDialogok);
        ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        ImageView ivDialogImage = (ImageView) view.findViewById(R.id.ivDialogImage);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        TextView tvDialogBody =(TextView)view.findViewById(R.id.tvDialogMessage);
        tvDialogBody.setText("Are you an Alumni Student ? ");
        //SETTING VALUES TO CONTROLS
        tvDialogTitle.setText(getResources().getString(R.string.confirmation_title));
        tvDialogOk.setText(getResources().getString(R.string.yes));
        tvDialogCancel.setText(getResources().getString(R.string.no));
        ivDialogImage.setImageResource(R.drawable.question_mark);
        ivDialogClose.setVisibility(View.GONE);
        dialogBuilderFirst.setCancelable(false);
        dialogBuilderFirst.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialogBuilderFirst.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialogBuilderFirst.show();

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new ConnectionDetector(activity).isConnectingToInternet()) {
                    new UpdateAlumni(dialogBuilderFirst).execute("","false");
                } else {
                    InternetDialog dialog = new InternetDialog(activity);
                    dialog.internetConnection();
                }
            }

        });

        tvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilderFirst.dismiss();
                // dismiss keeps the dialog object, so openAluminiDialog's close button can show it
                // again.
                openAluminiDialog();
            }
        });

        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilderFirst.cancel();
                finish();
            }
        });
    }

    /**
     * Asks for the alumni year. Submit needs a non-empty year and sends it with status "true"
     * through UpdateAlumni; closing returns to the yes/no question.
     */
    public void openAluminiDialog() {
        dialogBuilder = new Dialog(activity);
        View view = getLayoutInflater().inflate(R.layout.dialog_alumini, null);
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(view);
        dialogBuilder.setCancelable(false);
        Spinner spinner = (Spinner) view.findViewById(R.id.spAlumini);
        final EditText etAluminiYear = (EditText) view.findViewById(R.id.etAluminiYear);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        DipSpinnerAdapterp adapter = new DipSpinnerAdapterp(activity, android.R.layout.simple_spinner_item, streamList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialogBuilder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                dialogBuilderFirst.show();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = etAluminiYear.getText().toString();
                // Only emptiness is checked, so any text is sent as the year.
                if (!year.isEmpty()) {
                    if (new ConnectionDetector(activity).isConnectingToInternet()) {
                        new UpdateAlumni(dialogBuilder).execute(year, "true");
                    } else {
                        InternetDialog dialog = new InternetDialog(activity);
                        dialog.internetConnection();
                    }
                } else {
                    if (year.isEmpty()) {
                        etAluminiYear.setError("Enter Alumini Year");
                    }
                }
            }
        });
        dialogBuilder.show();
    }

    /**
     * Sends the alumni answer and, on success, dismisses the dialog it was given and finishes the
     * screen. No progress indicator shows while it runs.
     */
    private class UpdateAlumni extends AsyncTask<String, String, String> {

        private Dialog dialog;

        /**
         * The dialog to dismiss on success: either the yes/no question or the year dialog.
         */
        public UpdateAlumni(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * params[0] is the year and params[1] the status text, "true" or "false" depending on
         * which dialog sent it.
         */
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            String SOAP_ACTION = Webservice.NAMESPACE + Webservice.UPDATE_ALU_STUDENT;
            String METHOD_NAME = Webservice.UPDATE_ALU_STUDENT;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, METHOD_NAME);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("status", params[1]);
            request.addProperty("year", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive resultString = null;
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultString != null) result = resultString.toString();
            androidHttpTransport.reset();

            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Success here needs "Success" to equal "1" exactly. A null or "[]" reply, or any other
         * value, shows "Alumni not updated" and keeps the dialog open. JSON errors are only
         * printed.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.e(TAG, "onPostExecute: uni.->" + result);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("Success").equals("1")) {

                        dialog.dismiss();
                        finish();
                    } else {
                        Toast.makeText(activity, "Alumni not updated", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "Alumni not updated", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
