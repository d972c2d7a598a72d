/*
 * Loads press and media entries from a SOAP web service and lists them in a one-column
 * RecyclerView, with a search bar that filters the list as the user types. onCreate starts
 * DisplayPressMedia when a connection is detected and shows the connection dialog otherwise. The
 * background task returns the reply as JSON text. onPostExecute parses it with Gson into
 * pressMediaList and installs a fresh PressMediaAdapter. The search listener can only reach the
 * adapter after that, because it stays null until a successful reply arrives.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.PressMediaAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.PressMedia;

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

public class PressMediaActivity extends AppCompatActivity
{
    private RecyclerView listResult;
    private Toolbar toolbar;
    private String title_id,TAG="Press & Media";
    private PressMediaAdapter pressMediaAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Must stay declared before progressDialog: field initializers run in declaration order, so
     * moving it below would hand null to the ViewDialog.
     */
    private Activity activity = this;
    private ArrayList<PressMedia> pressMediaList;
    private String _name;
    private ConnectionDetector connectionDetector;
    private ViewDialog progressDialog = new ViewDialog(activity);
    private ImageView iv_back,iv_footerlogo, ivSearch, etClose, ivNoDataFound;
    private TextView tvtitle;
    private SearchView searchView;
    private FrameLayout frmSrch;
    private EditText etSearch;
    ArrayList<String> ResultDone;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_press_media);

        ResultDone= new ArrayList<String>();
        initVariables();
        // initComponents may start the background task before ivNoDataFound and the other views
        // are looked up below. This works because onPostExecute is posted to the main thread and
        // cannot run until onCreate returns.
        initComponents();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvtitle = (TextView) findViewById(R.id.tvtitle);

        tvtitle.setText("Press & Media");
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        etClose = (ImageView) findViewById(R.id.etClose);
        etSearch = (EditText) findViewById(R.id.etSearch );
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        frmSrch = (FrameLayout)findViewById(R.id.frmSrch);
        ivNoDataFound = (ImageView) findViewById(R.id.ivNoDataFound);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frmSrch.setVisibility(View.VISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter only exists once data has been loaded
                if (pressMediaAdapter != null) {
                    pressMediaAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, so the filter runs
                // once more before the search bar is hidden.
                etSearch.setText("");
                frmSrch.setVisibility(View.GONE);
            }
        });
    }

    private void initVariables()
    {
        connectionDetector = new ConnectionDetector(activity);
        pressMediaList = new ArrayList<PressMedia>();
    }
    private void initComponents()
    {
        listResult = (RecyclerView) findViewById(R.id.recyclerView1);
        connectionDetector = new ConnectionDetector(this);

        // Right after initVariables the list is still empty, so on creation this leaves the
        // adapter null and the RecyclerView only gets an adapter from onPostExecute.
        if (pressMediaList.size() > 0) {
            pressMediaAdapter = new PressMediaAdapter(activity, pressMediaList);
        }

        if (connectionDetector.isConnectingToInternet())
        {
            DisplayPressMedia displayList = new DisplayPressMedia();
            displayList.execute();
        } else {
            InternetDialog internetDialog = new InternetDialog(activity);
            internetDialog.internetConnection();}

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listResult.setLayoutManager(mLayoutManager);
        // The grid manager with a span count of 1 replaces the linear manager set just above, so
        // the list is laid out as a single column by the GridLayoutManager.
        gridLayoutManager = new GridLayoutManager(this, 1);
        listResult.setLayoutManager(gridLayoutManager);

        listResult.setAdapter(pressMediaAdapter);
        listResult.setHasFixedSize(true);
    }

    private class DisplayPressMedia extends AsyncTask<String,String,String>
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
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_PRESS);
            request.addProperty("token", Webservice.Token);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way .NET style services expect, and the
            // request carries only the token property.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try
            {
                // Transport and XML errors are only printed and control falls through. The
                // getResponse step below then fails, leaving sa null, so the task returns null and
                // onPostExecute shows the no-data image.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_PRESS, envelope,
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

            SoapPrimitive sa = null;
            try
            {
                // The reply is expected as a single primitive holding JSON text. Any other reply
                // type throws ClassCastException, which the generic catch absorbs, again leaving
                // sa null.
                sa = (SoapPrimitive) envelope.getResponse();
            }
            catch (SoapFault soapFault)
            {
                soapFault.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String response = sa==null?null: sa.toString();
            // The transport is reset and disconnected whether or not the call succeeded. A failure
            // here is only printed and does not change the returned response.
            androidHttpTransport.reset();
            try
            {
                androidHttpTransport.getServiceConnection().disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressDialog.hideDialog();
            Log.e(TAG, "onPostExecute: press->"+result );
            // There are three outcomes: null shows the no-data image, the literal "[]" changes
            // nothing on screen, and any other text is parsed as a JSON object.
            if (result != null)
            {
                if (!result.equals("[]"))
                {
                    try
                    {
                        JSONObject rootObj = new JSONObject(result);
                        // A missing key throws JSONException, which is logged and shows the
                        // no-data image.
                        String message = rootObj.getString("Success");
                        // For {"Success":"1","result":[{...},{...}]} the list is cleared and
                        // refilled with two PressMedia objects, each parsed by Gson from its
                        // element's JSON text. A value such as "0" shows the no-data image and
                        // keeps the old rows.
                        if (message.equals("1"))
                        {
                            ivNoDataFound.setVisibility(View.GONE);
                            if (pressMediaList.size() > 0) {
                                pressMediaList.clear();
                            }
                            JSONArray jsonArray = rootObj.getJSONArray("result");
                            Gson gson = new Gson();
                            PressMedia pressMedia = new PressMedia();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                pressMedia = gson.fromJson(jsonArray.get(i).toString(), PressMedia.class);
                                pressMediaList.add(pressMedia);
                            }
                            // Each success builds a new adapter around the same pressMediaList,
                            // which also gives the search listener in onCreate something to
                            // filter.
                            pressMediaAdapter = new PressMediaAdapter(activity, pressMediaList);
                            listResult.setAdapter(pressMediaAdapter);
                        }
                        else
                        {
                            ivNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        ivNoDataFound.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        // Other failures, such as Gson rejecting an element, are only printed and
                        // leave the no-data image as it was.
                        e.printStackTrace();
                    }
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
