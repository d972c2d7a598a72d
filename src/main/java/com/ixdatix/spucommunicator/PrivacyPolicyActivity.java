/*
 * Fetches the privacy policy from a SOAP service and shows it as HTML in a TextView. A "no data"
 * image is shown when nothing usable arrives. The fetch runs in onResume, so it repeats every time
 * the screen returns to the foreground, provided ConnectionDetector reports a connection.
 * DisplayPrivacy does the network call in the background, and its onPostExecute switches between
 * the policy text and the no-data image.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;

import java.io.IOException;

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

public class PrivacyPolicyActivity extends AppCompatActivity {

    private LinearLayout lnrBack;
    private ImageView ivEvent, ivChart, ivBack, ivLogo,ivNoDataFound;
    private Toolbar mToolbar;
    private Activity activity = this;
    private ConnectionDetector connectionDetector;
    private ViewDialog viewDialog;
    private TextView tvToolbarTitle, tvPrivacyPolicy;
    private final static String TAG = "privacy policy";

    /**
     * onResume runs after onCreate, so connectionDetector, viewDialog and the views already exist.
     * Coming back from another screen triggers a new request and a new dialog each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            new DisplayPrivacy().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass setContentView directly, which inflates the layout the same way.
        super.setContentView(R.layout.activity_privacy_policy);
        initVariable();
        initView();
        setListners();
    }

    /**
     * Must run before onResume, which uses both objects, and onCreate guarantees that order.
     */
    public void initVariable() {
        viewDialog = new ViewDialog(activity);
        connectionDetector = new ConnectionDetector(activity);
    }

    /**
     * The title is set here, so initView must already have bound tvToolbarTitle and ivBack.
     */
    public void setListners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvToolbarTitle.setText("Privacy Policy");
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        ivChart = (ImageView) findViewById(R.id.ivChart);
        ivEvent = (ImageView) findViewById(R.id.ivEvent);
        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
        mToolbar = (Toolbar) findViewById(R.id.mToolbar);
        tvPrivacyPolicy = (TextView) findViewById(R.id.tvPrivacyPolicy);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
    }

    /**
     * AsyncTask that requests the policy with Webservice.Token against Webservice.URL and returns
     * the raw string, or null on any transport or response failure.
     */
    private class DisplayPrivacy extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown for every fetch, since no refresh gesture exists on this screen.
            viewDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... str) {
            String result = null;
            final SoapObject Request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_PRIVACY_POLICY);
            Request.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive response = null;
            try {
                // Failures here are only logged; getResponse then fails or returns nothing, so
                // result stays null.
                httpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_PRIVACY_POLICY, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                // Only a primitive reply is accepted; a fault or other type is caught and leaves
                // response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (response != null) {
                result = response.toString();
            }
            // Resets and disconnects after every call, whether or not a response was read.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden first so the dialog closes on every outcome, including parse errors.
            viewDialog.hideDialog();

            Log.e(TAG, "onPostExecute: uni.->"+s );
            // Null and the literal "[]" both show the no-data image instead of a toast.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success must be the string "1"; any other value shows the no-data image.
                    if (jsonObject.getString("Success").equals("1")) {

                        ivNoDataFound.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each row overwrites the same TextView, so with several rows only the
                        // last row's policy is shown. An empty array hides the image but leaves
                        // the text unchanged.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            // Each row needs a "policy" key; a missing key throws JSONException
                            // and stops the loop at that row.
                            tvPrivacyPolicy.setText(Html.fromHtml(object.getString("policy")));

                        }
                    }
                    else {
                        ivNoDataFound.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                ivNoDataFound.setVisibility(View.VISIBLE);

            }

            super.onPostExecute(s);
        }
    }
}
