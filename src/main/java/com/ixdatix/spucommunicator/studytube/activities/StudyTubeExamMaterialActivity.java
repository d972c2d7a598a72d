/*
 * Shows the exam material for the logged-in student's college, stream and semester as a vertical
 * list. onCreate binds the views and builds the helpers. SetListener then starts an ExamMaterial
 * task when a connection is detected, and otherwise shows the no-internet dialog. The task sends a
 * SOAP request on a background thread and returns the raw response string, or null on failure.
 * onPostExecute parses that string as JSON, fills paperlist with beans decoded by Gson and
 * attaches a new adapter, with the progress dialog visible in between.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ixdatix.spucommunicator.studytube.adapter.StudyExamMaterialAdapter;
import com.ixdatix.spucommunicator.studytube.bean.StudytubeExamMaterialBean;

import java.io.IOException;
import java.util.ArrayList;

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

public class StudyTubeExamMaterialActivity extends AppCompatActivity
{

    /**
     * Used as the Context for the helpers, dialogs, ad loader, layout manager and adapter,
     * including from inside the inner task class.
     */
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
     * Holds the decoded rows; it is created in initComponent, refilled by the task and passed to
     * each new adapter.
     */
    private ArrayList<StudytubeExamMaterialBean> paperlist;
    private StudyExamMaterialAdapter adapter;

    //business

    private ConnectionDetector detector;
    private ViewDialog progressDialog;
    private LoginPreference loginPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_tube_exam_material);

        // The order matters: the task started in SetListener uses the views, dialog, preferences
        // and list, so initView and initComponent must run first.
        initView();

        initComponent();

        SetListener();

        // Runs after initView so adView is already bound.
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
        tvToolbarTitle.setText("Exam Material");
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

        // The request is sent only once, when the screen is created; with no connection the list
        // stays empty and only the dialog appears.
        if (detector.isConnectingToInternet())
        {
            new ExamMaterial().execute();
        }
        else
        {
            new InternetDialog(activity).internetConnection();
        }
    }

    private class ExamMaterial extends AsyncTask<String,String,String>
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
            // College, stream and semester come from the saved login and select which material the
            // service returns.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_EXAM_MATERAIL_FOR_STUDENT);
            request.addProperty("token", Webservice.Token);
            request.addProperty("college_id", loginPreference.getCollege_id());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());

            SoapSerializationEnvelope soapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Sets ksoap2's flag for .NET-style services before the envelope is sent.
            soapEnvelop.dotNet = true;
            soapEnvelop.setOutputSoapObject(request);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);

            try
            {
                // Failures here are only logged; the envelope then holds no usable body and the
                // response step below yields null.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DISPLAY_EXAM_MATERAIL_FOR_STUDENT, soapEnvelop,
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
                // A fault, a missing body or a response that is not a primitive all land in the
                // catches, leaving soapPrimitive null so the method returns null.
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
            // The transport is reset and its connection closed after the response is read, whether
            // or not the call succeeded.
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
            // Hidden first so the dialog closes on every path below, including errors.
            progressDialog.hideDialog();

            // A null result (failed call) and an empty JSON array both count as no data.
            if (result != null && !result.equals("[]"))
            {
                try
                {
                    Log.e("Exampaper","---"+result);

                    JSONObject jsonObject = new JSONObject(result);

                    // Throws JSONException when the key is missing, and the catch below turns that
                    // into the no-data image.
                    String success=jsonObject.getString("Success");

                    if (success.equals("1"))
                    {
                        ivNoDataFound.setVisibility(View.GONE);

                        // Clearing before adding keeps rows from an earlier load from being
                        // duplicated.
                        if(paperlist.size()>0)
                        {
                            paperlist.clear();
                        }

                        JSONArray jsonArray=jsonObject.getJSONArray("result");

                        Gson gson = new Gson();

                        StudytubeExamMaterialBean bean=new StudytubeExamMaterialBean();

                        // Each array element is decoded on its own, so
                        // {"Success":"1","result":[{...},{...}]} yields two beans and two rows.
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            bean=gson.fromJson(jsonArray.get(i).toString(),StudytubeExamMaterialBean.class);

                            paperlist.add(bean);
                        }
                    }
                    else
                    {
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }

                    // The adapter is rebuilt even when Success is not 1; the list then shows
                    // whatever paperlist holds, which is empty on the first load.
                    rvdata.setLayoutManager(new LinearLayoutManager(activity));
                    adapter = new StudyExamMaterialAdapter(activity, paperlist);
                    rvdata.setAdapter(adapter);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    // Other failures are only logged and leave the no-data image as it was.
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
