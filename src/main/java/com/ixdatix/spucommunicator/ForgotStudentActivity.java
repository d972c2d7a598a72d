/*
 * Password-reset screen: the user types an email, and tapping tvFForgot sends it to the
 * forgotPassword SOAP service in the ForgetPassword task. If the service returns Success "1", the
 * screen goes to LoginSDPActivity and shows a toast; any other parsed answer, or an empty result,
 * opens a validation dialog. The back key and tvSignin both start LoginSDPActivity and finish this
 * screen.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ForgotStudentActivity extends AppCompatActivity {

    private String TAG = "LoginSDPActivity";
    private Activity activity = ForgotStudentActivity.this;
    private TextView tvFForgot, tvSignin;
    /**
     * Created when the instance is built, with that same instance as its context.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    private ConnectionDetector connectionDetector;
    private EditText etForget;
    String semE;
    Spinner spsem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_student);
        initVariables();
        initComponents();
        setListners();
    }

    private void setListners() {
        tvSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LoginSDPActivity.class);
                startActivity(intent);
                // Finishing keeps this screen from staying under the login screen in the back
                // stack.
                finish();
            }
        });

        tvFForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // is sent.
                String email = etForget.getText().toString();
                if (!email.isEmpty()) {
                    if (connectionDetector.isConnectingToInternet()) {
                        new ForgetPassword().execute(email);

                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                } else {
                    etForget.setError(getResources().getString(R.string.enter_email));

                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(activity, LoginSDPActivity.class);
        startActivity(intent);
        finish();
    }

    private void initComponents() {
        tvFForgot = findViewById(R.id.tvFForgot);
        tvSignin = findViewById(R.id.tvSignin);
        etForget = findViewById(R.id.etForget);
    }

    private void initVariables() {
        connectionDetector = new ConnectionDetector(activity);
    }

    /**
     * Sends parameter 0 as the email and returns the service's raw text, or null when the call or
     * the response cast fails.
     */
    private class ForgetPassword extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.forgotPassword);
            request.addProperty("token", Webservice.Token);
            request.addProperty("email", strings[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // dotNet makes ksoap2 format the request for a .NET-style service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.forgotPassword, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();

            } catch (XmlPullParserException e) {
                e.printStackTrace();

            }

            SoapPrimitive responses = null;
            try {
                responses = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

            }

            String response = null;
            if (responses != null)
                response = responses.toString();

            // Resets the transport and closes the connection whether or not the call succeeded.
            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();

            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            // A null result (failed call) and a "[]" result both show the blank_array message.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A response that is not JSON or has no Success key is only logged; the dialog
                    // is already hidden and no message appears.
                    if (jsonObject.getString("Success").equals("1")) {
                        Intent intent = new Intent(activity, LoginSDPActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(activity, "Please check your email", Toast.LENGTH_SHORT).show();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "Your Email-id not exists");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }
}
