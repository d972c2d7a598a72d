/*
 * Shows the signed-in user's profile. The stored image and college name are filled in from
 * LoginPreference at once. Then, if ConnectionDetector reports a connection, the displayProfile
 * task sends the stored id to the display_profile SOAP operation and fills the text fields from
 * the JSON reply. onCreate must run initVariables before initComponets and setListeners, since
 * both read loginPreference and detector. The task shows ViewDialog while it runs and hides it
 * when the reply arrives; a null or unsuccessful reply shows ivNoDataFound instead, and the edit
 * icon opens ProfileActivity.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.UserBean;
import com.ixdatix.preference.LoginPreference;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ViewProfileActivity extends AppCompatActivity {
    private Activity activity = this;
    private ImageView iv_back, ivedit, ivNoDataFound;
    private TextView tvTitle, tvName, tvMobile, tvEmail, tvCity, tvEnroll, tvSemester, tvStream, tvBOD, tvGender, tvCollegeName;
    /**
     * Built during field initialization, so it depends on activity being declared above it and
     * already holding this.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    private CircularImageView ivProfile;
    private ConnectionDetector detector;
    private LoginPreference loginPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        initToolbar();
        // Must come before initComponets and setListeners, which use loginPreference and detector;
        // running it later would leave those fields null when they are first read.
        initVariables();
        initComponets();
        setListeners();
    }

    public void initToolbar() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initComponets() {
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        ivedit = (ImageView) findViewById(R.id.ivedit);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvEnroll = (TextView) findViewById(R.id.tvEnroll);
        tvSemester = (TextView) findViewById(R.id.tvSemester);
        tvStream = (TextView) findViewById(R.id.tvStream);
        tvBOD = (TextView) findViewById(R.id.tvBOD);
        tvGender = (TextView) findViewById(R.id.tvGender);
        ivProfile = (CircularImageView) findViewById(R.id.ivProfile);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // The image is loaded only for a non-empty stored URL. Both the placeholder and the error
        // fallback use default_user.
        if(loginPreference.getImage() != null && loginPreference.getImage().length() > 0){
            Picasso.with(activity).load(loginPreference.getImage())
                    .fade(100)
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(ivProfile);
        }
        // Concatenating with an empty string turns a null college name into the text null rather
        // than throwing.
        tvCollegeName.setText("" + loginPreference.getCollege_name());

    }

    public void initVariables() {
        detector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);
    }

    public void setListeners() {
        // Without a connection no request is sent. The text fields keep their layout values and
        // only the InternetDialog prompt appears.
        if (detector.isConnectingToInternet()) {
            new displayProfile().execute(loginPreference.getId());
        } else {
            new InternetDialog(activity).internetConnection();
        }

        ivedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ProfileActivity.class));
            }
        });
    }

    /**
     * Runs the profile request off the main thread. Its single argument is the user id, and its
     * result is the raw JSON string or null.
     */
    private class displayProfile extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... supports) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.display_profile);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", supports[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Tells ksoap2 to serialize the request in the style a .NET service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                // Transport errors are only printed. Execution goes on to getResponse, which then
                // fails or yields nothing, so the method returns null.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.display_profile, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // The reply is read as a single primitive. A fault, or a reply of another type, is
                // caught and leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String str_response = null;
            if (response != null) {
                str_response = response.toString();
            }
            // Resets and disconnects the transport whether or not the call succeeded.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return str_response;
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
            // The dialog is hidden first so it closes on every outcome, including a null result or
            // a parse failure below.
            progressDialog.hideDialog();
            try {
                if (o != null) {
                    JSONObject jobject = new JSONObject(o);
                    String status = jobject.getString("Success");
                    // endsWith treats values such as 1 or 01 as success; any other value shows the
                    // no-data image.
                    if (status.endsWith("1")) {
                        ivNoDataFound.setVisibility(View.GONE);
                        JSONArray jarray = jobject.getJSONArray("result");
                        Gson gson = new Gson();
                        UserBean bean = new UserBean();
                        Log.e("view_profile", "--" + o);
                        // Each element overwrites the same views, so with several entries the last
                        // one stays on screen. An empty array leaves the fields unchanged but
                        // still hides ivNoDataFound.
                        for (int i = 0; jarray.length() > i; i++) {
                            bean = gson.fromJson(jarray.get(i).toString(), UserBean.class);

                            String name = bean.getName();
                            tvName.setText(name.trim());
                            tvMobile.setText(bean.getMobile_no());
                            tvEmail.setText(bean.getEmail());
                            tvCity.setText(bean.getCity());
                            tvGender.setText(bean.getGender());
                            tvStream.setText(bean.getStreem());
                            tvSemester.setText(bean.getSem());
                            tvEnroll.setText(bean.getEnr_no());

                            String DOB = bean.getDob();

                            // Expects year-month-day: for example, 1999-05-21 splits into 1999, 05
                            // and 21 and is shown as 05-1999-21.
                            String[] newDate = DOB.split("-");

                            String year = newDate[0];
                            String month = newDate[1];
                            String date = newDate[2];
                            String newdata = month + "-" + year + "-" + date;
                            tvBOD.setText(newdata);
                        }
                    } else {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any JSON or parsing error is only printed. Views already set keep their values,
                // and ivNoDataFound is left as it was.
                e.printStackTrace();
            }
        }
    }
}
