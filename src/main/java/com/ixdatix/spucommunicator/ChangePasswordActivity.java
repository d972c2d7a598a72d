/*
 * Lets a signed-in user change their password. The email field is prefilled from the stored login,
 * and the stored password is kept in oldPass for a local check. The Reset button first checks the
 * input on the device: all three password fields must be filled, the old password must match the
 * stored one, the new password must match the confirmation, and the device must be online. Only
 * then does it run ChangePassword. That task sends a SOAP request on a background thread and
 * returns the raw response text. onPostExecute reads its JSON "Success" flag: on "1" it wipes the
 * stored login and sends the user to the login screen.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ChangePasswordActivity extends AppCompatActivity {

    private Activity activity = this;
    private ImageView ivLogo;
    private ImageView ivBack;
    private ImageView ivEvent;
    private Toolbar toolbar;
    private TextView tvToolbarTitle,btnReset;
    private EditText etEmail,etOPassword,etNPassword,etCPassword;
    private ConnectionDetector detector;
    private LoginPreference loginPreference;
    /**
     * Holds the stored password read in initComponents. The typed old password is compared against
     * it before any network call.
     */
    private String oldPass = null;
    private String TAG = "MainActivity";
    /**
     * One dialog shared by the task's onPreExecute and onPostExecute, so it is shown before the
     * request and hidden once a result arrives.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // loginPreference has to exist before initComponents, which reads the email and password
        // from it. initVariables likewise creates the detector before the Reset listener can use
        // it.
        loginPreference = new LoginPreference(activity);
        initVariables();
        initComponents();
        setListners();
    }

    private void initComponents(){
        toolbar = findViewById(R.id.toolbar);
        // The back, logo and event icons are looked up inside the toolbar view rather than the
        // whole layout. The event icon is hidden on this screen.
        ivBack = toolbar.findViewById(R.id.ivBack);
        ivLogo = toolbar.findViewById(R.id.ivLogo);
        ivEvent = toolbar.findViewById(R.id.ivEvent);
        etEmail = findViewById(R.id.etEmail);
        etOPassword = findViewById(R.id.etOPassword);
        etNPassword = findViewById(R.id.etNPassword);
        etCPassword = findViewById(R.id.etCPassword);
        btnReset = findViewById(R.id.btnReset);
        etEmail.setText(loginPreference.getEmail());
        oldPass = loginPreference.getPassword();
        ivEvent.setVisibility(View.GONE);
        tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("Change Password");
    }

    private void initVariables(){
        detector = new ConnectionDetector(activity);
    }

    private void setListners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString();
                String opassword = etOPassword.getText().toString();
                String npassword = etNPassword.getText().toString();
                String cpassword = etCPassword.getText().toString();
                // All three password fields must be non-empty before any comparison is made. The
                // email field is not checked. Example: old "a" equal to the stored password, new
                // "b", confirm "c" passes the first two checks and shows "New password not
                // matched".
                if ((!opassword.isEmpty() && !cpassword.isEmpty()) && !npassword.isEmpty()){
                    if (oldPass.equals(opassword)){
                        if (npassword.equals(cpassword)){
                            if (detector.isConnectingToInternet()){
                                // The argument order email, old, new matches params[0], params[1]
                                // and params[2] in doInBackground.
                                new ChangePassword().execute(email,opassword,npassword);
                            }else{
                                new InternetDialog(activity).internetConnection();
                            }
                        }else{
                            Toast.makeText(activity, "New password not matched", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(activity, "Old password not matched", Toast.LENGTH_SHORT).show();
                    }
                }else if (opassword.isEmpty()){
                    etOPassword.setError("Enter old password");
                }else if (npassword.isEmpty()){
                    etNPassword.setError("Enter new password");
                }else if (cpassword.isEmpty()){
                    etCPassword.setError("Enter confirm password");
                }
            }
        });
    }

    /**
     * Runs the password-change call off the UI thread. It returns the service's string reply, or
     * null if no reply was obtained.
     */
    private class ChangePassword extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        protected String doInBackground(String... params) {
            String SoapResponse;
            SoapObject Request;
            SoapResponse = null;
            // Builds a SOAP 1.1 request carrying the shared token plus the email and the old and
            // new passwords. The dotNet flag makes ksoap2 serialize the parameters in the form
            // .NET services expect.
            Request = new SoapObject(Webservice.NAMESPACE, Webservice.changePassword);
            Request.addProperty("token", Webservice.Token);
            Request.addProperty("email", params[0]);
            Request.addProperty("old_password", params[1]);
            Request.addProperty("new_password", params[2]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            // Transport and XML errors are only printed, so execution goes on. The following
            // getResponse then has nothing usable and SoapResponse stays null.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.changePassword, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive resultString = null;

            try {
                // The cast expects a primitive (string) reply. A fault, or a reply of another
                // type, lands in a catch block and leaves resultString null.
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultString != null) {
                SoapResponse = resultString.toString();
            }
            // The connection is reset and disconnected whether the call succeeded or not, before
            // returning.
            androidHttpTransport .reset();
            try {
                androidHttpTransport .getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return SoapResponse;
        }

        /**
         * Runs on the UI thread. A null or "[]" reply shows the blank-data dialog. A JSON reply
         * with Success "1" completes the change. Any other Success value, non-JSON text, or a
         * missing "Success" key (getString throws JSONException) shows "Password not updated".
         */
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            if (result != null && !result.equals("[]")){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")){
                        // The saved login holds the old password, so it is cleared and the user
                        // must sign in again with the new one.
                        loginPreference.clear();
                        Intent intent = new Intent(activity,LoginSDPActivity.class);
                        // Clears the task, so the signed-out main screen does not stay behind
                        // the login.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Closes this screen after the login screen has been started; the toast is
                        // then shown using this activity as its context.
                        finish();
                        Toast.makeText(activity, "Password updated", Toast.LENGTH_SHORT).show();
                    }else{
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title),"Password not updated");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title),"Password not updated");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }
}
