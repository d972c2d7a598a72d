/*
 * Runs a text search against a SOAP web service and lists the results in a RecyclerView. The
 * search icon and each of the four category tabs read the text box, check connectivity, and start
 * a displaySearch task with the text and the type code currently held in SType. The tabs also set
 * SType and highlight themselves. The task shows a progress dialog, sends the token, college id,
 * text and type, and returns the raw reply string. Back on the main thread it parses the JSON into
 * SearchList, and updateData1 builds a new adapter over that same shared list.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.SearchAdapter;
import com.ixdatix.bean.SearchBean;
import com.ixdatix.preference.LoginPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class SearchActivity extends AppCompatActivity {

    private Activity activity = SearchActivity.this;
    private ImageView iviBack, ivPSearch, ivClose;
    private EditText etSearch;
    private RecyclerView RvSearch;
    private TextView tvPost, tvVideo, tvEvent, tvLive;
    private LinearLayoutManager linearLayoutManager1;
    /**
     * Filled by displaySearch and handed to each new SearchAdapter; it is cleared and refilled in
     * place on every successful response.
     */
    private List<SearchBean> SearchList;
    private SearchAdapter adapterSearch;
    /**
     * Built while the activity object is constructed and shared by every displaySearch task: shown
     * before the request and hidden once the result arrives.
     */
    private ViewDialog progressDialog = new ViewDialog(activity);
    /**
     * Type code sent with each search; it stays empty until a tab is tapped, so the search icon
     * sends an empty type at first. The tabs set it to p, v, c or e.
     */
    private String SType="";

    private ConnectionDetector detector;

    private LoginPreference loginPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Created before initComponents so the list exists before any search can fill it.
        SearchList = new ArrayList<>();
        initComponents();
        initVariables();
        setCommponet();
    }

    private void initComponents() {

        iviBack = findViewById(R.id.iviBack);
        ivPSearch = findViewById(R.id.ivPSearch);
        etSearch = findViewById(R.id.etSearch);
        ivClose = findViewById(R.id.ivClose);
        tvPost = findViewById(R.id.tvPost);
        tvVideo = findViewById(R.id.tvVideo);
        tvEvent = findViewById(R.id.tvEvent);
        tvLive = findViewById(R.id.tvLive);
        RvSearch = findViewById(R.id.RvSearch);
        linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        RvSearch.setLayoutManager(linearLayoutManager1);
        // adapterSearch is still null at this point, so the list shows nothing until updateData1
        // attaches an adapter after the first usable response.
        RvSearch.setAdapter(adapterSearch);
        RvSearch.setFocusable(false);
    }

    // Search Api
    private class displaySearch extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request carries four properties in this order: the shared token, the college id
            // from saved login data, the search text (strings[0]) and the type code (strings[1]).
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.globalSearch);
            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("college_id",loginPreference.getCollege_id());
            soapObject.addProperty("search", strings[0]);
            soapObject.addProperty("type", strings[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 build the envelope in the form that .NET SOAP services
            // expect.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(soapObject);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            try {
                // Transport and XML errors are only printed. The code still goes on to read the
                // envelope, and any failure there is caught below, leaving response null.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.globalSearch, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // The cast expects a single primitive reply; a fault or any other failure,
                // including a failed cast, is caught and leaves response null, so the task returns
                // null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String responseData = null;

            if (response != null) {
                responseData = response.toString();
            }
            // The transport is reset and its connection closed whether or not the call succeeded,
            // so each task releases the connection it opened.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseData;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
            // A null result from a failed call, or the literal "[]", skips parsing and shows the
            // blank-result dialog instead.
            if ((s != null) && (!s.equals("[]"))) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("Success");
                    // Only a Success value of "1" fills the list; any other value shows the No
                    // data found dialog and leaves the previous list and adapter as they were.
                    if (success.equals("1")) {
                        // Old results are cleared before adding, so a new search replaces them
                        // rather than appending. For example, 5 earlier rows and 3 new ones leave
                        // exactly 3.
                        if (SearchList.size() > 0) {
                            SearchList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        SearchBean bean = new SearchBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into text, and Gson maps it onto
                            // SearchBean fields by name.
                            bean = gson.fromJson(jsonArray.get(i).toString(), SearchBean.class);
                            SearchList.add(bean);
                        }
                        // With rows, the keyboard is hidden and the adapter rebuilt. With an empty
                        // result array, a toast is shown and the adapter is still rebuilt, so old
                        // rows vanish from the screen.
                        if (SearchList.size() > 0) {
                            hideSoftKeyboard();
                            updateData1();
                        } else {
                            Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                            SearchList.clear();
                            updateData1();
                        }
                    } else
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.success_title), "No data found");
                } catch (JSONException e) {
                    // JSON errors are logged, the list is emptied and the screen is refreshed.
                    e.printStackTrace();
                    SearchList.clear();
                    updateData1();
                    Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Other failures during parsing are only printed, leaving the list in whatever
                    // state it reached.
                    e.printStackTrace();
                }

            } else
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            super.onPostExecute(s);
        }
    }

    /**
     * A fresh adapter is built each time from the box text and SType as they stand when the
     * response arrives. These are not necessarily the values that were sent, if the user edited
     * the box or tapped another tab meanwhile.
     */
    private void updateData1() {
        String searchText = etSearch.getText().toString();
         adapterSearch = new SearchAdapter(activity, SearchList, searchText,SType);
        RvSearch.setAdapter(adapterSearch);
    }

    /**
     * Must run before any click handler fires, since the handlers use detector and the task reads
     * loginPreference.
     */
    private void initVariables() {
        loginPreference = new LoginPreference(activity);
        detector = new ConnectionDetector(activity);

    }

    private void setCommponet() {
        ivPSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sSearch = etSearch.getText().toString();

                // Connectivity is checked first. Only when online is empty text rejected with an
                // error on the box; non-empty text starts a new task with the current SType.
                if (detector.isConnectingToInternet()) {
                    if (!sSearch.isEmpty()) {
                        new displaySearch().execute(sSearch,SType);
                    } else {
                        etSearch.setError("Enter someting");
                    }
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });


        iviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tab resets the other three to the plain background, marks itself as selected, sets
        // SType, and then runs the same checks and task start as the search icon.
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEvent.setBackgroundResource(R.drawable.inter_rectangle4);
                tvVideo.setBackgroundResource(R.drawable.inter_rectangle4);
                tvLive.setBackgroundResource(R.drawable.inter_rectangle4);
                tvPost.setBackgroundResource(R.drawable.inter_rectangle);
                SType="p";
                String sSearch = etSearch.getText().toString();

                if (detector.isConnectingToInternet()) {
                    if (!sSearch.isEmpty()) {
                        new displaySearch().execute(sSearch,SType);
                    } else {
                        etSearch.setError("Enter someting");
                    }
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });

        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPost.setBackgroundResource(R.drawable.inter_rectangle4);
                tvEvent.setBackgroundResource(R.drawable.inter_rectangle4);
                tvLive.setBackgroundResource(R.drawable.inter_rectangle4);
                tvVideo.setBackgroundResource(R.drawable.inter_rectangle);
                SType="v";
                String sSearch = etSearch.getText().toString();

                if (detector.isConnectingToInternet()) {
                    if (!sSearch.isEmpty()) {
                        new displaySearch().execute(sSearch,SType);
                    } else {
                        etSearch.setError("Enter someting");
                    }
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });

        tvLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPost.setBackgroundResource(R.drawable.inter_rectangle4);
                tvEvent.setBackgroundResource(R.drawable.inter_rectangle4);
                tvVideo.setBackgroundResource(R.drawable.inter_rectangle4);
                tvLive.setBackgroundResource(R.drawable.inter_rectangle);
                 SType="c";
                String sSearch = etSearch.getText().toString();

                if (detector.isConnectingToInternet()) {
                    if (!sSearch.isEmpty()) {
                        new displaySearch().execute(sSearch,SType);
                    } else {
                        etSearch.setError("Enter someting");
                    }
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });

        tvEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPost.setBackgroundResource(R.drawable.inter_rectangle4);
                tvVideo.setBackgroundResource(R.drawable.inter_rectangle4);
                tvLive.setBackgroundResource(R.drawable.inter_rectangle4);
                tvEvent.setBackgroundResource(R.drawable.inter_rectangle);
                 SType="e";
                String sSearch = etSearch.getText().toString();

                if (detector.isConnectingToInternet()) {
                    if (!sSearch.isEmpty()) {
                        new displaySearch().execute(sSearch,SType);
                    } else {
                        etSearch.setError("Enter someting");
                    }
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the box; the current results and adapter stay on screen.
                etSearch.setText("");
            }
        });


    }

    /**
     * Hides the keyboard from whichever view holds focus; it does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }
}
