/*
 * Shows the job-portal intro screen: four animated arrow markers, a toolbar with a back button,
 * and a link that opens JobPaymentActivity. onCreate sets up helpers, then views, then the
 * animations and listeners. Each time the screen resumes, it checks connectivity. If connected,
 * DisplayImage runs a SOAP call off the main thread and hands the JSON reply to Picasso, which
 * draws the image URL into ivImage. If offline, an internet dialog is shown instead.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;

import it.sephiroth.android.library.picasso.Picasso;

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

public class JobNavigationActivity extends AppCompatActivity {

    /**
     * Held as a field so the anonymous listeners and the inner AsyncTask can pass the activity as
     * a context; inside those classes `this` refers to the listener or task.
     */
    private Activity activity = JobNavigationActivity.this;
    private static final String TAG = "job image";

    private ImageView ivPointOne, ivPointTwo, ivPointThree, ivPointFour, ivImage, ivBack;
    private TextView tvToolbarTitle, tvGotoJob;
    private ConnectionDetector connectionDetector;
    private ViewDialog progressDialog;

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, for example
     * after backing out of the payment screen, so the image is fetched again every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            new DisplayImage().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_job_navigation);
        // initVariable must come first because onResume uses connectionDetector. initView must
        // come before setAnimation and setListners, since both use the views it looks up.
        initVariable();
        initView();
        setAnimation();
        setListners();
    }

    public void initVariable() {
        connectionDetector = new ConnectionDetector(activity);
        progressDialog = new ViewDialog(activity);
    }

    public void setListners() {

        tvToolbarTitle.setText("Job Portal");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvGotoJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, JobPaymentActivity.class));
            }
        });
    }

    //Set Custom Animations
    public void setAnimation() {

        // All four markers load the same raw animated resource, and Glide plays it as an animation
        // in each ImageView.
        Glide.with(activity)
                .load(R.raw.job_blink_arrows)
                .into(ivPointOne);

        Glide.with(activity)
                .load(R.raw.job_blink_arrows)
                .into(ivPointTwo);

        Glide.with(activity)
                .load(R.raw.job_blink_arrows)
                .into(ivPointThree);

        Glide.with(activity)
                .load(R.raw.job_blink_arrows)
                .into(ivPointFour);
    }

    //Find all views
    private void initView() {

        ivPointOne = (ImageView) findViewById(R.id.iv_point_one);
        ivPointTwo = (ImageView) findViewById(R.id.iv_point_two);
        ivPointThree = (ImageView) findViewById(R.id.iv_point_three);
        ivPointFour = (ImageView) findViewById(R.id.iv_point_four);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvGotoJob = (TextView) findViewById(R.id.tvGotoJob);
    }

    /**
     * The dialog is shown in onPreExecute and hidden in onPostExecute, both on the UI thread; the
     * network work runs in doInBackground between them.
     */
    private class DisplayImage extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_JOB_IMAGE);
            soapObject.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            // Network and parse errors are only printed. The method still goes on to getResponse,
            // which then yields nothing usable, so the task returns null.
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_JOB_IMAGE, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            String res = null;
            try {
                // The cast assumes the service answers with a single string. Any other reply shape
                // throws, the generic catch swallows it, and res stays null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                res = response.toString();
            }

            // The transport is reset and disconnected whether or not the call succeeded.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            Log.e(TAG, "onPostExecute: image->" + s);

            // A null result covers every failure above: no connection, a SOAP fault or an
            // unexpected reply type.
            if (s == null) {
                Toast.makeText(activity, "Unable to load image, please try again", Toast.LENGTH_SHORT).show();
            }

            if (s != null) {
                // A bare empty JSON array means no data and is skipped without a message.
                if (!s.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String success = jsonObject.getString("Success");
                        // Only "Success" equal to "1" loads anything; other values do nothing
                        // visible. A reply without "Success" throws JSONException, which is caught
                        // and printed.
                        if (success.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            String image = null;
                            // Every entry loads into the same ivImage, and Picasso replaces an
                            // earlier pending request on the same view. With two entries, only the
                            // second image remains. With an empty array, the view is left as it
                            // was.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                image = jsonObject1.getString("image");

                                Picasso.with(activity)
                                        .load(image)
                                        .error(R.drawable.ic_common)
                                        .placeholder(R.drawable.ic_common)
                                        .into(ivImage);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            super.onPostExecute(s);
        }
    }
}
