/*
 * Fetches the logged-in student's hall ticket entries from a SOAP web service, stores them in the
 * local SQLite database and shows stored rows in a RecyclerView. When online, initVariables shows
 * a progress dialog and starts getHallTicket; otherwise it shows an internet dialog and nothing
 * loads. The background step returns the raw response string. onPostExecute parses that string as
 * a JSON array of HallTicketBean objects, replaces the stored tickets and calls updateData.
 * onDestroy cancels the task and dismisses the dialog.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.HallTicketAdapter;
import com.ixdatix.bean.HallTicketBean;
import com.ixdatix.database.SqliteOpenHelper;
import com.ixdatix.preference.LoginPreference;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HallTicketActivity extends AppCompatActivity {

    private String TAG = "HallTicket";
    private Activity activity = HallTicketActivity.this;
    private ProgressDialog pd;
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    private SqliteOpenHelper sqliteOpenHelper;
    private RecyclerView rvHallTicket;
    private HallTicketAdapter hallTicketAdapter;
    private ArrayList<HallTicketBean> ticketlist2, ticketlist;
    private LinearLayoutManager lm;
    private ImageView ivNoDataFound, iv_back, iv_download;
    private TextView tvTitle;
    private AdView mAdView;
    private String enrollment_no, enroll = "0";
    private getHallTicket hallTicketTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_ticket);
        // The task started in initVariables reports back on the main thread only after onCreate
        // returns, so the views looked up in initComponents are set by the time onPostExecute uses
        // them.
        initToolbar();
        initVariables();
        initComponents();
        setListners();
        // Runs last because it needs mAdView, which initComponents looks up.
        LoadAdView.loadAd(mAdView, activity);
    }


    public void initVariables() {
        lm = new LinearLayoutManager(activity);
        ticketlist2 = new ArrayList<>();
        sqliteOpenHelper = new SqliteOpenHelper(activity);
        connectionDetector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);

        if (connectionDetector.isConnectingToInternet()) {
            // pd exists only on this online path, which is why onDestroy checks it for null.
            pd = new ProgressDialog(activity);
            pd.setMessage("Loading...");
            pd.show();
            // Kept so each parsed bean can be stamped with the enrollment number it was fetched
            // for.
            enrollment_no = loginPreference.getEnr_id();
            hallTicketTask = new getHallTicket();
            hallTicketTask.execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }

    }

    public void initToolbar() {
        iv_back = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("Hall Ticket");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void initComponents() {
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);
        rvHallTicket = (RecyclerView) findViewById(R.id.rv_hall_ticket);
        mAdView = findViewById(R.id.adView);
    }

    /**
     * Hides the no-data image and reloads the list from sqliteOpenHelper.getSubject. It then
     * attaches a fresh adapter with the shared layout manager.
     */
    public void updateData() {
        ivNoDataFound.setVisibility(View.GONE);
        ticketlist2 = sqliteOpenHelper.getSubject();
        hallTicketAdapter = new HallTicketAdapter(activity, ticketlist2);
        rvHallTicket.setLayoutManager(lm);
        rvHallTicket.setAdapter(hallTicketAdapter);
    }

    public void setListners() {
    }

    @Override
    protected void onDestroy() {
        if (hallTicketTask != null) {
            // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the views
            // and dialog of a destroyed activity are not touched.
            hallTicketTask.cancel(true);
        }
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    private class getHallTicket extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The SOAP request carries two string properties, EnrollmentNumber and Key, under the
            // method name taken from Webservice.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.GetHallTicket);  // Add Methode Name

            PropertyInfo pi = new PropertyInfo();
            pi.setName("EnrollmentNumber");
            pi.setValue(loginPreference.getEnr_id()); // Add Parmeter
            pi.setType(String.class);
            request.addProperty(pi);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("Key");
            pi2.setValue(Webservice.Result_Token); // Add Parmeter
            pi2.setType(String.class);
            request.addProperty(pi2);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Selects the .NET-style encoding that dotNet enables in ksoap2.
            soapEnvelope.dotNet = true;

            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.Result_URL);   //URL

            SoapPrimitive response = null;
            String url = null;

            try {
                // A network or parse failure is only printed. The envelope then has no usable
                // response, and null is returned.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.GetHallTicket, soapEnvelope, Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                // A response that is not a SoapPrimitive throws ClassCastException, which the
                // generic catch absorbs, leaving response null.
                response = (SoapPrimitive) soapEnvelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                url = response.toString();
            }
            // The transport is reset and its connection closed whatever the outcome of the call.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            ticketlist = new ArrayList<HallTicketBean>();
            try {
                // A null result or an empty JSON array both show the no-data image.
                if (s != null && !s.equals("[]")) {

                    Log.e(TAG, s);
                    JSONArray jsonArray = new JSONArray(s);
                    Gson gson = new Gson();

                    ticketlist.clear();

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HallTicketBean ticketBean = new HallTicketBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ticketBean.setCourse(jsonObject.getString("Course"));
                            ticketBean.setSemester(jsonObject.getString("Semester"));
                            ticketBean.setName(jsonObject.getString("Name"));
                            ticketBean.setCollege(jsonObject.getString("College"));
                            ticketBean.setSeatNo(jsonObject.getString("SeatNo"));
                            ticketBean.setCentercode(jsonObject.getString("centercode"));
                            ticketBean.setCenter(jsonObject.getString("Center"));
                            ticketBean.setCenterAddress(jsonObject.getString("CenterAddress"));
                            ticketBean.setSubject(jsonObject.getString("Subject"));
                            // These keys contain spaces. A missing key makes getString throw
                            // JSONException, so the catch below shows the no-data image and
                            // nothing is stored.
                            ticketBean.setDate_of_Exam(jsonObject.getString("Date of Exam"));
                            ticketBean.setTime_of_Exam(jsonObject.getString("Time of Exam"));
                            ticketBean.setEnrollment_no(enrollment_no);
                            ticketlist.add(ticketBean);
                        }

                        Log.e("ticketSiae", String.valueOf(ticketlist.size()));
                        // deleteHallTicket runs before insertHallTicket with the new list, then
                        // updateData rebuilds the view.
                        sqliteOpenHelper.deleteHallTicket();
                        sqliteOpenHelper.insertHallTicket(ticketlist);
                        updateData();
                        pd.dismiss();

                    } else {
                        pd.dismiss();
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    pd.dismiss();
                    ivNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any parsing or database error dismisses the dialog and shows the no-data image
                // instead of a list.
                pd.dismiss();
                ivNoDataFound.setVisibility(View.VISIBLE);
                Log.e(TAG, e.getMessage());
            }


        }
    }

}
