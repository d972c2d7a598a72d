/*
 * Signs the user in over SOAP and routes them onward. onCreate binds the views and starts
 * OneSignal, whose callback fills token; the login button checks the fields and runs
 * LoadLoginpost, which sends the credentials and the token through call() off the main thread. Its
 * reply stores the session, then opens AllMainActivity, shows a refusal or starts the alumni
 * questions. Those dialogs end in UpdateAlumni, which reads the user id saved by the login step,
 * so it only works after a sign-in has stored the session.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.UserBean;
import com.ixdatix.onesignal.MyNotificationOpenedHandler;
import com.ixdatix.onesignal.MyNotificationReceivedHandler;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.UserPreference;
import com.onesignal.OneSignal;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sign-in screen: email and password are sent with login_sp, and the reply is handled as in
 * SplashActivity: the session and the staff rights are stored, unapproved users stay here, users with no alumni answer
 * are asked first, then AllMainActivity opens. Leads to registration and the forgotten password.
 */
public class LoginSDPActivity extends AppCompatActivity {
    private Activity activity = this;
    /**
     * The dialog is built at field initialisation with the activity itself, before onCreate has
     * run.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    private EditText etEmail, etPassword;
    private TextView tvLogin, tvSignup, tvForgot;
    private LoginPreference loginPreference;
    private ConnectionDetector connectionDetector;
    /**
     * Filled asynchronously by the OneSignal ids callback; until then it is null, and a login
     * sends that null as device_id.
     */
    private String token;
    /**
     * dialogBuilderFirst is kept so that closing the year dialog can show the alumni question
     * again.
     */
    private Dialog dialogBuilder, dialogBuilderFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sdp);
        loginPreference = new LoginPreference(activity);
        connectionDetector = new ConnectionDetector(activity);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        tvLogin = findViewById(R.id.tvLogin);
        tvSignup = findViewById(R.id.tvSignup);
        tvForgot = findViewById(R.id.tvForgot);
        tokenGenerate();

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed; the password is sent exactly as typed, spaces
                // included.
                String email = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (email.isEmpty()) {
                    etEmail.setError(getResources().getString(R.string.enter_email));
                } else if (password.isEmpty()) {
                    etPassword.setError(getResources().getString(R.string.enter_password));
                } else if (connectionDetector.isConnectingToInternet()) {
                    // The params go in the order email, password, token, which doInBackground maps
                    // to the SOAP fields.
                    new LoadLoginpost().execute(email, password, token);
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });
        // NewUserActivity and ForgotStudentActivity come back by starting a new login screen.
        tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, NewUserActivity.class));
                finish();
            }
        });
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ForgotStudentActivity.class));
                finish();
            }
        });
    }

    private void tokenGenerate() {
        // OneSignal is initialised each time this screen is created; the ids callback may arrive
        // after the screen is shown, so token can still be null when login is pressed.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler())
                .autoPromptLocation(true)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                token = userId;
            }
        });
    }

    /** Calls a method on Webservice.URL with the token and the given name/value pairs; null on any failure. */
    private String call(String method, String... properties) {
        SoapObject request = new SoapObject(Webservice.NAMESPACE, method);
        request.addProperty("token", Webservice.Token);
        // properties holds name/value pairs, so its length must be even; for example ("email", e,
        // "password", p) adds email=e and password=p after the token field.
        for (int i = 0; i < properties.length; i += 2) {
            request.addProperty(properties[i], properties[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag switches ksoap2 to the request encoding used by .NET web services.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(Webservice.URL);
        String result = null;
        try {
            // The SOAP action is the namespace followed by the method name; a network error, a
            // SOAP fault or a reply that is not a SoapPrimitive all land in the catch and leave
            // result null.
            transport.call(Webservice.NAMESPACE + method, envelope);
            result = ((SoapPrimitive) envelope.getResponse()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The connection is reset and closed whether or not the call succeeded.
        transport.reset();
        try {
            transport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void openMain() {
        // finish removes the login screen, so back does not return to it.
        startActivity(new Intent(activity, AllMainActivity.class));
        finish();
    }

    private class LoadLoginpost extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            return call(Webservice.login_sp, "email", strings[0], "password", strings[1], "device_id", strings[2]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            // null covers any failure inside call(); "[]" is treated as an empty reply.
            if (s == null || s.equals("[]")) {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("Success").equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    UserBean userBean = null;
                    // Every row whose temp_status is "true" overwrites the session, so the last
                    // approved row wins, while the decision below looks only at the last row: with
                    // rows [approved, unapproved] the session is stored, yet the not-approved
                    // message shows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        userBean = new Gson().fromJson(jsonArray.get(i).toString(), UserBean.class);
                        if ("true".equals(userBean.getTemp_status())) {
                            // Spaces in the logo path become %20 before storing; a null logo stays
                            // null.
                            String logo = userBean.getCollege_logo() == null ? null : userBean.getCollege_logo().replaceAll(" ", "%20");
                            loginPreference.setSession(userBean.getUser_id(), userBean.getEmail(), userBean.getPassword(), userBean.getName(),
                                    userBean.getMobile_no(), userBean.getImage(), userBean.getStreem_id(), userBean.getStreem(), userBean.getEnr_no(),
                                    userBean.getSem(), userBean.getEmp_id(), userBean.getCollege_id(), userBean.getCollage_name(), logo, userBean.getPayment());
                            new UserPreference(activity).setInitials(userBean.getVideo_master(), userBean.getPost_master(), userBean.getEvent_master(),
                                    userBean.getStudent_list(), userBean.getTalk(), userBean.getStudy_video_master());
                        }
                    }
                    // The three colours are reset to white on any successful reply, approved or
                    // not.
                    new DesingPreference(activity).setSession("#ffffff", "#ffffff", "#ffffff");
                    if (userBean != null && "true".equals(userBean.getTemp_status())) {
                        if (userBean.getAlu() != null && !userBean.getAlu().isEmpty()) {
                            openMain();
                        } else {
                            setAluminiDialog();
                        }
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "You're not approved from management");
                    }
                } else {
                    // A Success value other than "1" wipes any stored session before the error is
                    // shown.
                    loginPreference.clear();
                    new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "Invalid Login");
                }
            } catch (Exception e) {
                // Malformed JSON or a missing key is only logged; the progress dialog is already
                // hidden and the user stays on this screen.
                e.printStackTrace();
            }
        }
    }

    /** "Are you an Alumni Student ?": No answers "false" at once, Yes asks for the year. */
    private void setAluminiDialog() {
        dialogBuilderFirst = new Dialog(activity);
        View view = getLayoutInflater().inflate(R.layout.custom_exit, null);
        dialogBuilderFirst.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilderFirst.setContentView(view);
        // With cancel off and the close icon hidden, the user can leave this dialog only by
        // answering Yes or No.
        dialogBuilderFirst.setCancelable(false);
        TextView tvNo = view.findViewById(R.id.tvDialogCancel);
        TextView tvYes = view.findViewById(R.id.tvDialogok);
        ((TextView) view.findViewById(R.id.tvDialogMessage)).setText("Are you an Alumni Student ? ");
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(getResources().getString(R.string.confirmation_title));
        ((ImageView) view.findViewById(R.id.ivDialogImage)).setImageResource(R.drawable.question_mark);
        view.findViewById(R.id.ivDialogClose).setVisibility(View.GONE);
        tvYes.setText(getResources().getString(R.string.yes));
        tvNo.setText(getResources().getString(R.string.no));
        dialogBuilderFirst.show();
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    // No sends an empty year with status "false" and passes this dialog so it
                    // closes on success.
                    new UpdateAlumni(dialogBuilderFirst).execute("", "false");
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question dialog is dismissed, not discarded, so the year dialog's close
                // button can show it again.
                dialogBuilderFirst.dismiss();
                openAluminiDialog();
            }
        });
    }

    private void openAluminiDialog() {
        dialogBuilder = new Dialog(activity);
        View view = getLayoutInflater().inflate(R.layout.dialog_alumini, null);
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(view);
        dialogBuilder.setCancelable(false);
        final EditText etYear = view.findViewById(R.id.etAluminiYear);
        view.findViewById(R.id.ivDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // Closing the year dialog goes back to the alumni question instead of leaving it
                // unanswered.
                dialogBuilderFirst.show();
            }
        });
        view.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = etYear.getText().toString();
                if (year.isEmpty()) {
                    etYear.setError("Enter Alumini Year");
                } else if (connectionDetector.isConnectingToInternet()) {
                    // The year is sent as typed; only emptiness is checked.
                    new UpdateAlumni(dialogBuilder).execute(year, "true");
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });
        dialogBuilder.show();
    }

    /** params: year, status. */
    private class UpdateAlumni extends AsyncTask<String, String, String> {
        private Dialog dialog;

        UpdateAlumni(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reads the user id that LoadLoginpost stored; execute takes year then status, mapped
            // here to the status and year fields.
            return call(Webservice.UPDATE_ALU_STUDENT, "user_id", loginPreference.getId(), "status", strings[1], "year", strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Only Success "1" closes the dialog and opens the main screen; a null reply, any
                // other status or bad JSON falls through to the toast and leaves the dialog up so
                // the user can try again.
                if (s != null && new JSONObject(s).getString("Success").equals("1")) {
                    dialog.dismiss();
                    openMain();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(activity, "Alumni not updated", Toast.LENGTH_SHORT).show();
        }
    }
}
