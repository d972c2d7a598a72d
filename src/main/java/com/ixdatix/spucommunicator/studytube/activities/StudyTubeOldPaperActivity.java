/*
 * Shows the old question papers for the logged-in student's college, stream and semester in a
 * three-column grid. Startup runs in the same order as on the exam material screen: bind the
 * views, build the helpers, then run GetOldPaper when a connection is detected. Its background
 * step sends a SOAP request and returns the raw response text or null. onPostExecute decodes the
 * whole response with Gson into StudytubeOldPaper. It copies the object's two lists into
 * paperlist1 and paperlist and hands both to a new grid adapter.
 */
package com.ixdatix.spucommunicator.studytube.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.adapter.StudyOldPaperAdapter;
import com.ixdatix.spucommunicator.studytube.bean.StudytubeOldPaper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class StudyTubeOldPaperActivity extends AppCompatActivity
{

    private Activity activity = this;

    protected AdView adView;

    //ToolBar
    private EditText etTitel;
    private TextView tvCancel, tvOk, tvToolbarTitle;
    private ImageView ivLogo, ivChart, ivEvent, ivBack;
    private LinearLayout lnrBack;

    protected ImageView ivNoDataFound;

    private RecyclerView rvdata;
    /**
     * Rows from the response's result list; this is the adapter's second list.
     */
    private ArrayList<StudytubeOldPaper.Result> paperlist;
    /**
     * Rows from the response's result1 list; this is the adapter's first list.
     */
    private ArrayList<StudytubeOldPaper.Result1> paperlist1;
    private StudyOldPaperAdapter adapter;

    //business

    private ConnectionDetector detector;
    private ViewDialog progressDialog;
    private LoginPreference loginPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_tube_old_paper);

        // initView and initComponent must run before SetListener, because the task it starts uses
        // the views, dialog, preferences and both lists.
        initView();

        initComponent();

        SetListener();

        LoadAdView.loadAd(adView,activity);

    }

    private void initView()
    {
        rvdata = (RecyclerView) findViewById(R.id.rvdata);

        ivBack = (ImageView) findViewById(R.id.ivBack);

        etTitel = (EditText) findViewById(R.id.etTitel);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("Old Paper");
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivChart = (ImageView) findViewById(R.id.ivChart);
        ivEvent = (ImageView) findViewById(R.id.ivEvent);
        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);

        adView = (AdView) findViewById(R.id.adView);

        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
    }

    private void initComponent()
    {
        detector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);

        paperlist = new ArrayList<>();
        paperlist1 = new ArrayList<>();

        progressDialog = new ViewDialog(activity);
    }

    private void SetListener()
    {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // The papers load once, at creation; without a connection only the dialog is shown and the
        // grid stays empty.
        if (detector.isConnectingToInternet())
        {
            new GetOldPaper().execute();
        }
        else
        {
            new InternetDialog(activity).internetConnection();
        }
    }

    private class GetOldPaper extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // The request has the same properties as on the exam material screen but calls the
            // paper method.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_PAPER_FOR_STUDENT);
            request.addProperty("token", Webservice.Token);
            request.addProperty("college_id", loginPreference.getCollege_id());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());

            SoapSerializationEnvelope soapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelop.dotNet = true;
            soapEnvelop.setOutputSoapObject(request);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);

            try
            {
                // Network and parse errors are only logged; getResponse below then fails and
                // result stays null.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_PAPER_FOR_STUDENT, soapEnvelop,
                        Webservice.CLOSE_CONNECTION);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
            }

            SoapPrimitive soapPrimitive = null;

            try
            {
                // The cast fails for a non-primitive response; that case and a fault are caught,
                // so the task returns null.
                soapPrimitive = (SoapPrimitive) soapEnvelop.getResponse();
            }
            catch (SoapFault fault)
            {
                fault.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            String result = null;

            if (soapPrimitive != null)
            {
                result = soapPrimitive.toString();
            }
            // Reset and disconnect run after the body is read, on success and failure alike.
            httpTransportSE.reset();

            try
            {
                httpTransportSE.getServiceConnection().disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Hidden before any parsing so the dialog closes on every path.
            progressDialog.hideDialog();

            // Null means the call failed, and an empty JSON array means there is no data; both
            // show the no-data image.
            if (result != null && !result.equals("[]"))
            {
                try
                {
                    Log.e("Exampaper","---"+result);

                    JSONObject jsonObject = new JSONObject(result);

                    // A response without a Success key throws JSONException here, before the Gson
                    // step runs.
                    String success=jsonObject.getString("Success");

                    Gson gson = new Gson();

                    // The whole response is decoded in one call into an object that carries both
                    // lists.
                    StudytubeOldPaper bean=gson.fromJson(result,StudytubeOldPaper.class);

                    // Only a Success of 1 fills the lists; any other value shows the no-data
                    // image.
                    if(bean.getSuccess().equalsIgnoreCase("1"))
                    {
                        ivNoDataFound.setVisibility(View.GONE);

                        // Both lists are cleared only when result1 has entries, and then both are
                        // refilled from the decoded object.
                        if (bean.getResult1().size() > 0)
                        {
                            paperlist1.clear();
                            paperlist.clear();
                        }

                        paperlist1.addAll(bean.getResult1());
                        paperlist.addAll(bean.getResult());
                    }
                    else
                    {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                    // The grid has three columns. The adapter is rebuilt even when Success is not
                    // 1 and shows whatever the lists hold.
                    rvdata.setLayoutManager(new GridLayoutManager(activity,3));
                    adapter = new StudyOldPaperAdapter(activity, paperlist1, paperlist);
                    rvdata.setAdapter(adapter);

                }
                catch (JSONException e)
                {
                    // A parse error is only logged, and unlike the no-data branches it leaves the
                    // image unchanged.
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            else
            {
                ivNoDataFound.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
        }
    }
}
