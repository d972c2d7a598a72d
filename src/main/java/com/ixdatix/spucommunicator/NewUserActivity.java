/*
 * Runs a four-step sign-up form. The panels lnr1 to lnr4 share one layout, and each forward or
 * back transition leaves one of them visible; the single tvSign button checks the visible panel
 * before sliding in the next, and tvBack steps back one panel. The loadCollege and loadStream
 * tasks fetch college and stream lists from a SOAP web service and show them in slide-up overlays.
 * The selection methods displayDataContact, getStream and getSemester store the chosen ids in
 * ct_id, st_id and semE, which the third panel checks against the sentinel "0". A gallery photo is
 * compressed, previewed and kept as a base64 string with its file name; on the last panel a
 * confirmation dialog starts AsyncNewUser, which posts everything through InsertNewUser and
 * returns to LoginSDPActivity on success.
 */
package com.ixdatix.spucommunicator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.ixdatix.action.CompressImage;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.CollegeListAdater;
import com.ixdatix.adapter.DipSpinnerAdapterClg;
import com.ixdatix.adapter.StreamAdapter;
import com.ixdatix.bean.ClgBean;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.bean.UserBean;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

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
 * Holds all wizard state in fields. The visibility of lnr1 to lnr4 is the current step, and the
 * string fields gender, ct_id, st_id, semE, alu and AluYear carry the choices that the final
 * request sends.
 */
public class NewUserActivity extends AppCompatActivity {


    /**
     * Checked before the startup list loads, before each picker reload and when registration is
     * confirmed; the offline branch shows InternetDialog or a toast instead of starting the task.
     */
    private ConnectionDetector connectionDetector;


    /**
     * etDob, etCollege, etStream and spsem are TextViews used as tap targets: tapping them opens a
     * date dialog or a picker overlay rather than taking typed input.
     */
    private TextView tvSignin, spsem, etDob, etCollege, etStream;
    private EditText etForget, etNEmail, etNMobi, etNPass, etNname, etCity, etNo;
    private EditText SearchVw;
    private TextView tvSign, tvBack, tvFeMale, tvMale, tvSingle;
    private FrameLayout frmMain, frmNext;
    /**
     * animation1 slides the incoming panel in and animation2 slides the outgoing one out on
     * forward steps, while animationout animates the panel revealed by tvBack.
     */
    private Animation animation, animation1, animation2,animationout;


    /**
     * rvcategory lists streams, rvcategorySem lists the fixed semesters and rvcategoryclg lists
     * colleges, each inside its own overlay container.
     */
    private RecyclerView rvContact, rvcategory, rvcategorySem, rvcategoryclg;
    /**
     * adapter is rebuilt by every successful loadStream and is the one the stream search box
     * filters; dataAdapter holds the fixed semester list and is created once.
     */
    private StreamAdapter adapter, dataAdapter;
    private CollegeListAdater collegeListAdater;
    private DipSpinnerAdapterClg adapterclg;
    private ImageView iv_closecategorySem, iv_closecategoryclg;

    /**
     * semList is filled with ten fixed entries in initVariables, while streamList and ClgList are
     * cleared and refilled from the server response on each load.
     */
    private ArrayList<StreamBean> semList, streamList;
    private ArrayList<ClgBean> ClgList;
    /**
     * cvcategory, cvcategorySem and cvcategoryclg are the stream, semester and college overlays;
     * onBackPressed closes whichever is visible before leaving the screen.
     */
    private LinearLayout cvcategory, cvcategorySem, cvcategoryclg, lnrUser, lnr1, lnr2, lnr3, lnr4, lnrUser1, lnrUser2,
            lnrUser3, lnrBoth, lnrUserForget;

    private View viewLine;
    private TextView tvSelect;
    private ImageView ivClearSearch, ivClearSearchclg, ivclosecategory;
    private RadioButton rbFemale, rbMale;

    /**
     * uploadImage stays empty until a photo is picked and encoded, and imgnames then holds the
     * compressed file's name; both go to the server as they are, including as empty strings.
     */
    private String uploadImage = "";
    private String imgnames = "";
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult, so both
     * must keep the same value.
     */
    private int PICK_IMAGE_REQUEST = 123;


    private String TAG = "NewUserActivity";


    private LoginPreference loginPreference;
    private DesingPreference desingPreference;


    /**
     * The alumni checkbox decides which of lnrAlumni and lnrSemester is shown, and also which of
     * AluYear or semE the third panel requires.
     */
    private CheckBox chkAlumni;
    private LinearLayout lnrSemester, lnrAlumni;
    private EditText etAlumniYear;
    /**
     * alu becomes "true" or "false" only when the third panel passes. AluYear is read only on the
     * alumni path, so on the semester path it keeps whatever it last held, null if the box was
     * never used.
     */
    private String alu;
    private String AluYear;
    private EditText etSearchLayout, etSearchLayoutclg;


    /**
     * "Null" is the sentinel for no gender chosen. Once a radio button sets it, the code does not
     * put it back, so later passes through panel 1 keep the last choice.
     */
    private String gender = "Null";

    /**
     * "0" means nothing selected for the stream, college and semester ids; panel 3 refuses to
     * advance while any required one is still "0".
     */
    private String st_id = "0";
    private String ct_name = "";
    private String ct_id = "0";
    private String token;
    private String semE = "0";

    /**
     * The Calendar is created with the activity, so fYear, fMonth and fDay start at today's date.
     * They then track the last picked date, so the dialog reopens on it.
     */
    Calendar cal = Calendar.getInstance();
    int fYear;
    int fMonth;
    int fDay;
    /**
     * Last date built in onDateSet as MM/dd/yyyy. It is only copied to etDob when it is not in the
     * future.
     */
    private String dd;

    private Bitmap bitmap;
    private Uri filePath;
    /**
     * Declared before progressDialog so that the field initialiser below already has this activity
     * to pass to ViewDialog.
     */
    private Activity activity = this;
    private CircleImageView user_profile;
    private LinearLayout user_profileC;
    private ViewDialog progressDialog = new ViewDialog(activity);


    private AlertDialog alertDialogOne, alertDialogTwo;

    /**
     * Order matters: the layout must be inflated and initComponents must bind views before
     * initVariables sets the semester RecyclerView and starts the loads, and before setListners
     * attaches handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_file);
        initComponents();
        initVariables();
        setListners();
        tokenGenerate();
    }

    /**
     * Closes at most one overlay per press, checked in the order stream, semester, college. Only
     * when none is open does it return to LoginSDPActivity and finish this screen, so Back never
     * leaves with a picker still open.
     */
    @Override
    public void onBackPressed() {

        if (cvcategory.getVisibility() == View.VISIBLE) {
            // Keeps width at full scale and shrinks height from 1 to 0 around a pivot at the
            // view's own bottom edge (relative 1.0), so the overlay collapses downward over 300
            // ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation.setDuration(300);
            cvcategory.startAnimation(scaleAnimation);
            cvcategory.setVisibility(View.GONE);
            return;
        } else if (cvcategorySem.getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation.setDuration(300);
            cvcategorySem.startAnimation(scaleAnimation);
            cvcategorySem.setVisibility(View.GONE);
            return;
        } else if (cvcategoryclg.getVisibility() == View.VISIBLE) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            scaleAnimation.setDuration(300);
            cvcategoryclg.startAnimation(scaleAnimation);
            cvcategoryclg.setVisibility(View.GONE);
            return;
        }

        Intent intent = new Intent(activity, LoginSDPActivity.class);
        startActivity(intent);
        finish();

    }


    /**
     * Attaches every click, text and check handler. Most of the wizard logic lives in the tvSign
     * and tvBack handlers, which read and change the panel visibility.
     */
    private void setListners() {

        // Leaves the form the same way as the system Back button on an empty overlay stack, by
        // opening LoginSDPActivity and finishing.
        tvSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, LoginSDPActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // Swaps the alumni-year field and the semester picker so only the one panel 3 will
        // validate is visible.
        chkAlumni.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lnrAlumni.setVisibility(View.VISIBLE);
                    lnrSemester.setVisibility(View.GONE);
                } else {
                    lnrAlumni.setVisibility(View.GONE);
                    lnrSemester.setVisibility(View.VISIBLE);
                }

            }
        });

        // Also fired by getStream through performClick, so choosing a stream runs the same
        // collapse animation as tapping the close icon. The visibility check makes a second tap do
        // nothing.
        ivclosecategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cvcategory.getVisibility() == View.VISIBLE) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                            Animation.RELATIVE_TO_SELF, 1f);

                    scaleAnimation.setDuration(300);
                    cvcategory.startAnimation(scaleAnimation);
                    cvcategory.setVisibility(View.GONE);

                } else {
                    return;
                }

            }
        });


        // Close handler for the semester overlay; getSemester reaches it with performClick after a
        // semester is chosen.
        iv_closecategorySem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cvcategorySem.getVisibility() == View.VISIBLE) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                            Animation.RELATIVE_TO_SELF, 1f);
                    scaleAnimation.setDuration(300);
                    cvcategorySem.startAnimation(scaleAnimation);
                    cvcategorySem.setVisibility(View.GONE);

                } else {
                    return;
                }
            }
        });

        // Close handler for the college overlay; displayDataContact reaches it with performClick
        // after a college is chosen.
        iv_closecategoryclg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cvcategoryclg.getVisibility() == View.VISIBLE) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                            Animation.RELATIVE_TO_SELF, 1f);
                    scaleAnimation.setDuration(300);
                    cvcategoryclg.startAnimation(scaleAnimation);
                    cvcategoryclg.setVisibility(View.GONE);

                } else {
                    return;
                }
            }
        });

        // Opens the semester overlay by growing its height from 0 to 1 from the bottom edge. There
        // is no network call because the semesters are built locally.
        spsem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(300);
                cvcategorySem.startAnimation(scaleAnimation);
                cvcategorySem.setVisibility(View.VISIBLE);

            }
        });

        // DisplayCategory opens the stream overlay and also reloads the stream list each time.
        etStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayCategory();
            }
        });


        // One button drives the whole wizard: each tap rereads every field, then acts only on the
        // panel that is currently visible. The values captured when the last panel is confirmed
        // are therefore the latest ones typed.
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Declared final so the confirmation dialog's listener created in the lnr4 branch
                // can capture them.
                final String nemail = etNEmail.getText().toString();
                final String mobi = etNMobi.getText().toString();
                final String pass = etNPass.getText().toString();
                final String city = etCity.getText().toString();
                final String bod = etDob.getText().toString();

                final String nm = etNname.getText().toString();
                final String enrno = etNo.getText().toString();


                // Panel 1 needs name, city, birthdate and a gender before moving on to panel 2.
                if (lnr1.getVisibility() == View.VISIBLE) {

                    // Gender is read from the radio buttons at each tap instead of through a
                    // listener, so the value checked just below is the current selection.
                    if (rbFemale.isChecked()) {
                        gender = "Female";
                    }
                    if (rbMale.isChecked()) {
                        gender = "Male";
                    }
                    if (!gender.equals("Null") && !nm.isEmpty() && !city.isEmpty() && !bod.isEmpty()) {

                        lnr1.setVisibility(View.GONE);
                        lnr2.setVisibility(View.VISIBLE);
                        lnr3.setVisibility(View.GONE);
                        lnr4.setVisibility(View.GONE);

                        // The outgoing panel gets the slide-out animation and the incoming panel
                        // the slide-in one. Both views change visibility first, so the animation
                        // only affects drawing.
                        lnr1.startAnimation(animation2);
                        lnr2.startAnimation(animation1);


                        // The back link and its divider appear only once the user is past panel 1,
                        // and the lnr2 case of tvBack hides them again.
                        tvBack.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);

                    } else {
                        // Reports only the first problem, in the order name, city, birthdate,
                        // gender, so the user fixes one field per tap.
                        if (nm.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_name), Toast.LENGTH_SHORT).show();
                        } else if (city.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_city), Toast.LENGTH_SHORT).show();

                        } else if (bod.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_birthdate), Toast.LENGTH_SHORT).show();
                        } else if (gender.equals("Null")) {
                            Toast.makeText(activity, getResources().getString((R.string.select_gender)),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (lnr2.getVisibility() == View.VISIBLE) {

                    // The mobile number must be exactly ten digits. The email only needs allowed
                    // characters, an @ and a domain of letters, digits, dots or hyphens, so
                    // "a.b@x-y.in" passes while "a@b_c" fails on the underscore.
                    if (!mobi.isEmpty() && mobi.matches("[0-9]{10}") && !nemail.isEmpty() &&
                            nemail.matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$") && !pass.isEmpty()) {
                        lnr1.setVisibility(View.GONE);
                        lnr2.setVisibility(View.GONE);
                        lnr3.setVisibility(View.VISIBLE);
                        lnr4.setVisibility(View.GONE);
                        lnr2.startAnimation(animation2);
                        lnr3.startAnimation(animation1);
                    } else {
                        // The empty checks come before the pattern checks so an empty field gets
                        // the "enter" message rather than the "invalid" one.
                        if (mobi.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_mobile), Toast.LENGTH_SHORT).show();
                        } else if (!mobi.matches("[0-9]{10}")) {
                            Toast.makeText(activity, getResources().getString(R.string.invalid_mobile), Toast.LENGTH_SHORT).show();
                        } else if (nemail.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
                        } else if (!nemail.matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$")) {
                            Toast.makeText(activity, getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                        } else if (pass.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (lnr3.getVisibility() == View.VISIBLE) {
                    // Panel 3 first requires a college, a stream and an enrolment number; only
                    // then does the alumni checkbox decide whether a year or a semester is also
                    // needed.
                    if (!ct_id.equals("0") && !st_id.equals("0") && !enrno.isEmpty()) {
                        // Any non-empty text is accepted as the alumni year; the code does no
                        // numeric or range check.
                        if (chkAlumni.isChecked()) {
                            AluYear = etAlumniYear.getText().toString();
                            if (!AluYear.isEmpty()) {
                                alu = "true";
                                lnr1.setVisibility(View.GONE);
                                lnr2.setVisibility(View.GONE);
                                lnr3.setVisibility(View.GONE);
                                lnr4.setVisibility(View.VISIBLE);
                                // The button reads "done" only on panel 4, and every tvBack step
                                // sets it back to "Next".
                                tvSign.setText(getResources().getString(R.string.done));
                                lnr3.startAnimation(animation2);
                                lnr4.startAnimation(animation1);
                            } else {
                                Toast.makeText(activity, "Enter Alumni Year", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (!semE.equals("0")) {
                                alu = "false";
                                lnr1.setVisibility(View.GONE);
                                lnr2.setVisibility(View.GONE);
                                lnr3.setVisibility(View.GONE);
                                lnr4.setVisibility(View.VISIBLE);
                                tvSign.setText(getResources().getString(R.string.done));
                                lnr3.startAnimation(animation2);
                                lnr4.startAnimation(animation1);
                            } else {
                                Toast.makeText(activity, getResources().getString(R.string.select_semester), Toast.LENGTH_SHORT).show();
                            }


                        }

                        Log.e("alu====", alu + AluYear + semE);

                    } else {
                        // Same first-problem-only rule as the earlier panels, in the order
                        // college, stream, enrolment number.
                        if (ct_id.equals("0")) {
                            Toast.makeText(activity, getResources().getString(R.string.select_college), Toast.LENGTH_SHORT).show();
                        } else if (st_id.equals("0")) {
                            Toast.makeText(activity, getResources().getString(R.string.select_stream), Toast.LENGTH_SHORT).show();
                        } else if (enrno.isEmpty()) {
                            Toast.makeText(activity, getResources().getString(R.string.enter_enr_no), Toast.LENGTH_SHORT).show();
                        }

                    }


                } else if (lnr4.getVisibility() == View.VISIBLE) {

                    // Panel 4 advances to nothing: a tap asks for confirmation, and
                    // setCancelable(false) forces an explicit yes or no.
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setTitle(getResources().getString(R.string.confirm_message));
                    builder.setMessage(getResources().getString(R.string.are_want_register));
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Connectivity is checked only when the user says yes, and an
                                    // offline device leaves the form on panel 4 with the data
                                    // kept.
                                    if (connectionDetector.isConnectingToInternet()) {
                                        // The fourteen arguments must keep this order because
                                        // AsyncNewUser passes them to InsertNewUser by position.
                                        // The twelfth is a single space, which ends up as the
                                        // college_code property.
                                        new AsyncNewUser().execute(nm, gender, city, nemail, mobi, bod, pass,
                                                imgnames, uploadImage, enrno, st_id, " ", alu, AluYear);
                                    } else {
                                        new InternetDialog(activity).internetConnection();
                                    }


                                }
                            });
                    builder.setNegativeButton(
                            getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Declining only shows a toast; the wizard stays on panel 4
                                    // and the user can still go back and edit.
                                    Toast.makeText(activity, "You've changed your mind", Toast.LENGTH_SHORT).show();
                                }
                            });

                    builder.show();

                }
            }
        });

        // Steps back exactly one panel and keeps all entered values and selected ids. A tap while
        // panel 1 is visible is passed to onBackPressed.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (lnr4.getVisibility() == View.VISIBLE) {
                    lnr4.setVisibility(View.GONE);
                    lnr3.setVisibility(View.VISIBLE);
                    lnr2.setVisibility(View.GONE);
                    lnr1.setVisibility(View.GONE);
                    tvSign.setText("Next");
                    // animationout is played on the panel being revealed; the panel being hidden
                    // gets no animation on the way back.
                    lnr3.startAnimation(animationout);
                } else if (lnr3.getVisibility() == View.VISIBLE) {
                    lnr4.setVisibility(View.GONE);
                    lnr3.setVisibility(View.GONE);
                    lnr2.setVisibility(View.VISIBLE);
                    lnr1.setVisibility(View.GONE);
                    tvSign.setText("Next");
                    lnr2.startAnimation(animationout);
                } else if (lnr2.getVisibility() == View.VISIBLE) {
                    lnr4.setVisibility(View.GONE);
                    lnr3.setVisibility(View.GONE);
                    lnr2.setVisibility(View.GONE);
                    lnr1.setVisibility(View.VISIBLE);
                    tvSign.setText("Next");
                    lnr1.startAnimation(animationout);
                    tvBack.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                } else if (lnr1.getVisibility() == View.VISIBLE) {
                    onBackPressed();
                }
            }
        });


        // Filters the current stream adapter as the user types. The null check covers typing
        // before the first successful loadStream has created an adapter.
        etSearchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same live filtering for colleges, guarded until loadCollege has created
        // collegeListAdater.
        etSearchLayoutclg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (collegeListAdater != null) {
                    collegeListAdater.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text first triggers the watcher with an empty filter. loadStream then
        // fetches the list again and installs a fresh adapter.
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearchLayout.setText("");
                new loadStream().execute();
            }
        });


        // Clears the college search and refetches the college list with a new loadCollege task.
        ivClearSearchclg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearchLayoutclg.setText("");
                new loadCollege().execute();
            }
        });
        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens on the last picked date, or on today before the first pick, because fYear,
                // fMonth and fDay are used as the initial selection.
                final DatePickerDialog dateDialog = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {

                            @SuppressLint("SimpleDateFormat")
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                try {

                                    // Formatting now and parsing it back with a day-only pattern
                                    // drops the time of day. Picking today therefore gives
                                    // compareTo 0 and is accepted rather than looking later than
                                    // now.
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                    Date date1 = sdf.parse(sdf.format(new Date()));

                                    // monthOfYear is zero-based, so month 0 and day 5 become
                                    // "01/05/" followed by the year, matching the MM/dd/yyyy
                                    // pattern used for parsing.
                                    dd = String.format("%02d", monthOfYear + 1) + "/" + String.format("%02d", dayOfMonth) + "/" + year;
                                    Date date2 = sdf.parse(dd);


                                    // Rejects dates after today with a toast and leaves the
                                    // previous text in etDob, a second guard next to the picker's
                                    // max date.
                                    if (date1.compareTo(date2) >= 0) {
                                        etDob.setText(dd);
                                        etDob.setError(null);
                                    } else {
                                        Toast.makeText(activity, "Date is not bigger than Current Date", Toast.LENGTH_SHORT).show();
                                    }

                                    // The dialog's reopen position is updated even when the date
                                    // was rejected.
                                    fYear = year;
                                    fMonth = monthOfYear;
                                    fDay = dayOfMonth;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, fYear, fMonth, fDay);

                dateDialog.getDatePicker().setMaxDate(new Date().getTime());// allow only dates up to today

                dateDialog.show();
            }
        });


        // Tapping the profile frame opens a chooser for gallery images; the result comes back in
        // onActivityResult under PICK_IMAGE_REQUEST.
        user_profileC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });


        etCollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayCollege();
            }
        });

    }


    /**
     * Stores the chosen college's id and name, shows the name and closes the overlay by simulating
     * a tap on its close icon, so the animation matches a manual close.
     */
    public void displayDataContact(String id, String name) {
        ct_id = id;
        ct_name = name;
        etCollege.setText(name);
        iv_closecategoryclg.performClick();
    }

    /**
     * Looks up every view by id and loads the four panel animations. It must run before
     * initVariables and setListners, which use these references straight away.
     */
    private void initComponents() {

        tvSignin = findViewById(R.id.tvSignin);
        spsem = findViewById(R.id.spsem);
        etDob = findViewById(R.id.etDob);

        etNPass = findViewById(R.id.etNPass);
        etCollege = findViewById(R.id.etCollege);
        etStream = findViewById(R.id.etStream);
        etNMobi = findViewById(R.id.etNMobi);
        etNEmail = findViewById(R.id.etNEmail);
        etNname = findViewById(R.id.etNname);
        etCity = findViewById(R.id.etCity);

        etNo = findViewById(R.id.etNo);
        tvSign = findViewById(R.id.tvSign);
        tvBack = findViewById(R.id.tvBack);
        tvSingle = findViewById(R.id.tvSingle);


        cvcategory = findViewById(R.id.cvcategory);
        ivclosecategory = findViewById(R.id.iv_closecategory);
        rvcategory = findViewById(R.id.rvcategory);

        cvcategorySem = findViewById(R.id.cvcategorySem);
        iv_closecategorySem = findViewById(R.id.iv_closecategorySem);
        rvcategorySem = findViewById(R.id.rvcategorySem);
        etSearchLayout = findViewById(R.id.etSearchLayout);
        ivClearSearch = findViewById(R.id.ivClearSearch);

        cvcategoryclg = findViewById(R.id.cvcategoryclg);
        iv_closecategoryclg = findViewById(R.id.iv_closecategoryclg);
        rvcategoryclg = findViewById(R.id.rvcategoryclg);
        etSearchLayoutclg = findViewById(R.id.etSearchLayoutclg);
        ivClearSearchclg = findViewById(R.id.ivClearSearchclg);


        lnrBoth = findViewById(R.id.lnrBoth);
        viewLine = findViewById(R.id.viewLine);


        lnr1 = findViewById(R.id.lnr1);
        lnr2 = findViewById(R.id.lnr2);
        lnr3 = findViewById(R.id.lnr3);
        lnr4 = findViewById(R.id.lnr4);

        frmMain = findViewById(R.id.frmMain);


        rbFemale = findViewById(R.id.rbFemale);
        rbMale = findViewById(R.id.rbMale);

        chkAlumni = findViewById(R.id.chkAlumni);
        lnrSemester = findViewById(R.id.lnrSemester);
        lnrAlumni = findViewById(R.id.lnrAlumni);
        etAlumniYear = findViewById(R.id.etAlumniYear);
        animation1 = AnimationUtils.loadAnimation(activity, R.anim.swipe_right);
        animation2 = AnimationUtils.loadAnimation(activity, R.anim.swipe_left);
        animation = AnimationUtils.loadAnimation(activity, R.anim.left_right);

        animationout = AnimationUtils.loadAnimation(activity, R.anim.right_left_reg);


        user_profile = findViewById(R.id.user_profile);
        user_profileC = findViewById(R.id.user_profileC);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

    }

    /**
     * Reads the Firebase instance token and asks a second time if the first call gives null, so
     * token ends up either a real token or an empty string, not null.
     */
    private void tokenGenerate() {
        token = FirebaseInstanceId.getInstance().getToken();

        if (token == null) {
            token = "";
            token = FirebaseInstanceId.getInstance().getToken();

            if (token == null) {
                token = "";
            }
        }
    }

    /**
     * Sets the date picker's start to today, creates the preference helpers and lists, installs
     * the fixed semester adapter, then starts the college and stream downloads when a connection
     * is available.
     */
    private void initVariables() {

        fYear = cal.get(Calendar.YEAR);
        fMonth = cal.get(Calendar.MONTH);
        fDay = cal.get(Calendar.DAY_OF_MONTH);

        loginPreference = new LoginPreference(activity);
        desingPreference = new DesingPreference(activity);
        semList = new ArrayList<>();
        streamList = new ArrayList<>();
        ClgList = new ArrayList<>();

        connectionDetector = new ConnectionDetector(activity);


        // Semesters 1 to 10 are fixed; each entry gets the semester number for both constructor
        // values, so getSemester stores the number itself in semE.
        semList.add(new StreamBean("1", "1"));
        semList.add(new StreamBean("2", "2"));
        semList.add(new StreamBean("3", "3"));
        semList.add(new StreamBean("4", "4"));
        semList.add(new StreamBean("5", "5"));
        semList.add(new StreamBean("6", "6"));
        semList.add(new StreamBean("7", "7"));
        semList.add(new StreamBean("8", "8"));
        semList.add(new StreamBean("9", "9"));
        semList.add(new StreamBean("10", "10"));
        rvcategorySem.setLayoutManager(new LinearLayoutManager(activity));
        dataAdapter = new StreamAdapter(activity, semList, "Semester");
        rvcategorySem.setAdapter(dataAdapter);


        if (connectionDetector.isConnectingToInternet()) {
            // execute() puts both tasks on AsyncTask's serial executor, so the college request
            // finishes before the stream request starts. loadCollege shows the progress dialog and
            // both tasks hide it.
            new loadCollege().execute();

            new loadStream().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }

    }

    /**
     * Handles only a successful result for the image pick request. It resolves the returned
     * content URI to a file path through the MediaStore DATA column and returns quietly when there
     * is no cursor or no path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            if (requestCode == PICK_IMAGE_REQUEST) {
                Uri selectedImageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                String imgPath = null;
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    imgPath = cursor.getString(columnIndex);
                }
                cursor.close();
                if (imgPath == null) {
                    return;
                }
                // CompressImage writes a compressed copy and returns its path. That copy, not the
                // original, is previewed, named and encoded.
                String path = new CompressImage(activity).compressImage(imgPath);
                Bitmap bm = BitmapFactory.decodeFile(path);
                int maxPixel = 512;
                // Scales the preview to 512 pixels wide and keeps the aspect ratio: a 1024 by 768
                // image gives ratio 0.5 and a 512 by 384 preview, while a 256 by 256 image gives
                // ratio 2 and is enlarged to 512 by 512.
                double ratio = maxPixel / (double) bm.getWidth();
                int targetHeight = (int) (bm.getHeight() * ratio);
                Bitmap result = Bitmap.createScaledBitmap(bm, maxPixel, targetHeight, true);
                user_profile.setImageBitmap(result);
                // Keeps the last path segment, so ".../IMG_1.jpg" becomes "IMG_1.jpg", which is
                // sent as image_name.
                String name[] = path.split("/");
                imgnames = name[name.length - 1];
                // The upload is the whole compressed file's bytes, not the scaled preview bitmap.
                base64Conversion(path);
            }
        }
    }


    /**
     * Queries the content resolver for the DATA column of a URI and falls back to the URI's own
     * path when no cursor comes back.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String path;
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }


    /**
     * Reads the whole file into memory in 8 KB chunks and base64-encodes it into uploadImage. If
     * the file cannot be opened the exception is logged and uploadImage keeps its previous value;
     * a read error midway is logged and the bytes read so far are still encoded.
     */
    private void base64Conversion(String path) {
        File originalFile = new File(path);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(originalFile.getAbsolutePath());
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            byte[] converted = output.toByteArray();
            String file_base64 = Base64.encodeToString(converted, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            // Base64.DEFAULT wraps its output with line breaks, so newlines and spaces are removed
            // to send one continuous string.
            file_base64 = file_base64.replace("\n", "").replace(" ", "");
            uploadImage = file_base64;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds and sends the registration SOAP call on AsyncNewUser's background thread and returns
     * the response text, or null when the call or the response read fails. The sem and college_id
     * properties come from the fields semE and ct_id instead of the parameters, while the cid
     * parameter fills college_code.
     */
    private String InsertNewUser(String n, String gen, String c, String e, String m, String b, String p, String img_name, String img, String eno, String stid, String cid, String alu, String year) {
        final SoapObject request1 = new SoapObject(Webservice.NAMESPACE, Webservice.userRegistration);
        request1.addProperty("token", Webservice.Token);
        request1.addProperty("name", n);
        request1.addProperty("gender", gen);
        request1.addProperty("sem", semE);
        request1.addProperty("city", c);
        request1.addProperty("college_id", ct_id);
        request1.addProperty("dob", b);
        request1.addProperty("email", e);
        request1.addProperty("mobile_no", m);
        request1.addProperty("password", p);
        request1.addProperty("image_name", img_name);
        request1.addProperty("base64", img);
        request1.addProperty("enr_no", eno);
        request1.addProperty("streem_id", stid);
        request1.addProperty("college_code", cid);
        request1.addProperty("alu", alu);
        request1.addProperty("year", year);


        SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet = true makes the envelope use the .NET-style encoding that the service at
        // Webservice.URL is called with here.
        envelope1.dotNet = true;
        envelope1.setOutputSoapObject(request1);

        HttpTransportSE transport1 = new HttpTransportSE(Webservice.URL);

        try {
            // The SOAP action is the namespace followed by the method name. A network or XML parse
            // failure is only logged, so getResponse below then fails and result stays null.
            transport1.call(Webservice.NAMESPACE + Webservice.userRegistration, envelope1, Webservice.CLOSE_CONNECTION);

        } catch (IOException e1) {
            e1.printStackTrace();

        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }

        SoapPrimitive sa = null;
        try {
            // The response is expected to be a primitive string holding JSON text; a fault or a
            // different response type is caught and also leaves result null.
            sa = (SoapPrimitive) envelope1.getResponse();
        } catch (SoapFault e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String result = null;

        if (sa != null) {
            result = sa.toString();
        }

        // The transport is reset and its connection closed after the response is read, even when
        // the call failed.
        transport1.reset();
        try {
            transport1.getServiceConnection().disconnect();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return result;


    }


    /**
     * Opens the stream overlay and refetches the stream list. Offline, it shows a toast but leaves
     * the overlay open with whatever list was loaded before.
     */
    @SuppressLint("NewApi")
    public void DisplayCategory() {

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(300);
        cvcategory.startAnimation(scaleAnimation);
        cvcategory.setVisibility(View.VISIBLE);

        if (connectionDetector.isConnectingToInternet()) {
            new loadStream().execute();
        } else {
            Toast.makeText(activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the college overlay and refetches the list. Offline, it shows the internet dialog over
     * the open overlay.
     */
    public void DisplayCollege() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(300);
        cvcategoryclg.startAnimation(scaleAnimation);
        cvcategoryclg.setVisibility(View.VISIBLE);

        if (connectionDetector.isConnectingToInternet()) {
            new loadCollege().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Stores the chosen stream id for panel 3's check and the request's streem_id, shows its name
     * and closes the stream overlay through its close icon.
     */
    public void getStream(String id, String name) {
        st_id = id;
        etStream.setText(name);

        ivclosecategory.performClick();
    }

    /**
     * Stores the chosen semester id in semE, which panel 3 requires on the non-alumni path and
     * InsertNewUser sends as sem.
     */
    public void getSemester(String id, String name) {
        semE = id;
        spsem.setText(name);
        iv_closecategorySem.performClick();
    }


    /**
     * Fetches the college list. It shows the progress dialog before the call, runs the SOAP
     * request in the background and, on success, replaces ClgList and installs a new adapter on
     * rvcategoryclg.
     */
    private class loadCollege extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            final SoapObject request1 = new SoapObject(Webservice.NAMESPACE, Webservice.displayCollege);
            request1.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope1.dotNet = true;
            envelope1.setOutputSoapObject(request1);
            HttpTransportSE transport1 = new HttpTransportSE(Webservice.URL);
            try {
                transport1.call(Webservice.NAMESPACE + Webservice.displayCollege, envelope1,
                        Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive sa = null;
            try {
                sa = (SoapPrimitive) envelope1.getResponse();
            } catch (SoapFault e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            String result = null;

            if (sa != null) {
                result = sa.toString();
            }

            transport1.reset();
            try {
                transport1.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();

            // A null result, meaning the call failed, and a bare "[]" both end in the blank-data
            // dialog; only other text is parsed as JSON.
            if (result != null && !result.equals("[]")) {
                Log.e(TAG, "--" + result);

                try {
                    JSONObject obj = new JSONObject(result);

                    // A reply such as {"Success":"1","result":[...]} is expected. Each array
                    // element is turned into a ClgBean by Gson, and any other Success value shows
                    // the dialog instead.
                    if (obj.getString("Success").equals("1")) {
                        JSONArray jsonArray = obj.getJSONArray("result");
                        Gson gson = new Gson();
                        ClgBean bean;
                        ClgList.clear();
                        bean = new ClgBean();


                        for (int i = 0; i < jsonArray.length(); i++) {
                            bean = gson.fromJson(jsonArray.get(i).toString(), ClgBean.class);
                            ClgList.add(bean);

                        }
                        collegeListAdater = new CollegeListAdater(ClgList, activity, "0");
                        rvcategoryclg.setLayoutManager(new LinearLayoutManager(activity));
                        rvcategoryclg.setAdapter(collegeListAdater);

                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }


            super.onPostExecute(result);
        }
    }


    /**
     * Fetches the stream list the same way as loadCollege but starts no progress dialog of its
     * own. On success it rebuilds streamList and installs a new "Stream" adapter that the search
     * box then filters.
     */
    private class loadStream extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            final SoapObject request1 = new SoapObject(Webservice.NAMESPACE, Webservice.display_streem);
            request1.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope1.dotNet = true;
            envelope1.setOutputSoapObject(request1);
            HttpTransportSE transport1 = new HttpTransportSE(Webservice.URL);
            try {
                transport1.call(Webservice.NAMESPACE + Webservice.display_streem, envelope1,
                        Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive sa = null;
            try {
                sa = (SoapPrimitive) envelope1.getResponse();
            } catch (SoapFault e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            String result = null;

            if (sa != null) {
                result = sa.toString();
            }

            transport1.reset();
            try {
                transport1.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the dialog that loadCollege showed when both tasks were queued at startup,
            // because this task runs after loadCollege on the serial executor.
            progressDialog.hideDialog();

            if (result != null && !result.equals("[]")) {
                Log.e(TAG, "Stream->" + result);

                try {
                    JSONObject obj = new JSONObject(result);

                    // Same {"Success":"1","result":[...]} shape as the college reply, decoded into
                    // StreamBean objects.
                    if (obj.getString("Success").equals("1")) {
                        JSONArray jsonArray = obj.getJSONArray("result");
                        Gson gson = new Gson();
                        StreamBean bean;
                        streamList.clear();
                        bean = new StreamBean();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            bean = gson.fromJson(jsonArray.get(i).toString(), StreamBean.class);
                            streamList.add(bean);
                        }
                        rvcategory.setLayoutManager(new LinearLayoutManager(activity));
                        adapter = new StreamAdapter(activity, streamList, "Stream");
                        rvcategory.setAdapter(adapter);
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), getResources().getString(R.string.blank_array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }


            super.onPostExecute(result);
        }
    }


    //asynctask that sends the new user's registration to the web service
    private class AsyncNewUser extends AsyncTask<String, String, String> {

        /**
         * The progress dialog stays up until onPostExecute hides it, which covers the upload of
         * the possibly large base64 image.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.showDialog();

        }

        /**
         * Passes the fourteen execute arguments to InsertNewUser by position, so the caller must
         * supply all fourteen in its parameter order.
         */
        @Override
        protected String doInBackground(String... params) {
            return InsertNewUser(params[0], params[1], params[2], params[3], params[4], params[5], params[6],
                    params[7], params[8], params[9], params[10], params[11], params[12], params[13]);
        }

        /**
         * On Success "1" it shows a toast, opens LoginSDPActivity and finishes so Back cannot
         * return to the form. Otherwise it shows the message of the last element of the "result"
         * array, or a null message when the array is empty.
         */
        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            if (result != null && !result.equals("[]")) {
                Log.e(TAG, "REgister user->" + result);

                try {
                    JSONObject obj = new JSONObject(result);

                    if (obj.getString("Success").equals("1")) {
                        Toast.makeText(activity, getString(R.string.registration_done), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(activity, LoginSDPActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        JSONArray jsonArray = obj.getJSONArray("result");
                        Gson gson = new Gson();
                        String message = null;
                        UserBean bean = new UserBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bean = gson.fromJson(jsonArray.get(i).toString(), UserBean.class);
                            message = bean.getMessage();
                        }
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }

            super.onPostExecute(result);
        }
    }
}
