/*
 * Shows one feedback thread with its replies, and lets the user post a new reply or edit an
 * earlier one. onCreate finds the views, then initVariables builds the helpers and calls
 * displayFeedbackData. That method fills the header from intent extras and starts
 * displayFeedbackReply, which loads the reply list over SOAP; setFeedback then binds it to the
 * RecyclerView. The send button runs insertFeedbackUserReply or updateFeedbackReplyAdmin according
 * to openType, which editFeedback sets. A broadcast receiver, registered on each resume, appends
 * replies pushed in for the same thread. feedbackList is one list object shared by the adapter,
 * the receiver and all three tasks; the static feedback_id is what the background tasks send.
 */
package com.ixdatix.spucommunicator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DisplayFeedbackReplyAdapter;
import com.ixdatix.bean.FeedBackBean;
import com.ixdatix.preference.LoginPreference;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class FeedbackReplyActivity extends AppCompatActivity {
    private String TAG = "FeedbackReplyAct";
    private Activity activity = FeedbackReplyActivity.this;
    private LoginPreference loginPreference;
    private ViewDialog progressDialog;
    /**
     * Rows shown by the adapter. displayFeedbackReply clears and refills this same object, the
     * receiver appends to it, and updateFeedbackReplyAdmin edits a row in place.
     */
    private List<FeedBackBean> feedbackList;
    /**
     * Last reply built from a broadcast in the receiver.
     */
    private FeedBackBean bean;

    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Static, so every instance of this screen sees the same ids; onResume sets feedback_id back
     * to this screen's thread. feedback_id selects the thread; reply_id is the reply being edited.
     */
    public static String feedback_id, reply_id = "";
    private String feedback_reply;
    /**
     * openType 0 means the send button inserts a new reply; 1 means it updates the reply chosen in
     * editFeedback.
     */
    private int position, openType;

    /**
     * Header views showing the original feedback, filled from intent extras in
     * displayFeedbackData.
     */
    private TextView tvTitle, feedback_admin_date, feedback_admin_name, feedback_admin;
    private ImageView ivBack, btn_insert_admin_reply, logo_user;

    private RecyclerView rvData;
    private EditText txt_insert_admin_reply;
    private DisplayFeedbackReplyAdapter feedbackAdapter;
    private String logo_user1;
    /**
     * Index in feedbackList of the reply chosen in editFeedback, passed to
     * updateFeedbackReplyAdmin.
     */
    private int feedback_position;
    private ConnectionDetector detector;

    @Override
    public void onResume() {
        super.onResume();
        feedback_id = getIntent().getStringExtra("f_id");
        registerReceiver();
        // On first start the load begun in onCreate is asynchronous and has usually not finished
        // by now, so the list is still empty here and another load starts;
        // Webservice.global_search must also be 0.
        if (feedbackList == null || feedbackList.size() <= 0) {
            if (Webservice.global_search == 0) {
                displayFeedbackData();
            }
        }
    }

    public void registerReceiver() {
        // Drop the receiver from an earlier resume so replies are not added twice
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixdatix.spucommunicator.REFRESH_SELECT1");

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only on this action with a true "flag" extra; any other broadcast is
                // ignored.
                if (intent.getAction().equals("com.ixdatix.spucommunicator.REFRESH_SELECT1")) {
                    if (intent.getBooleanExtra("flag", false)) {
                        String extraParam = intent.getStringExtra("extra_param");
                        if (extraParam == null) {
                            return;
                        }
                        // extra_param is comma-separated as f_id, r_id, reply text, create date,
                        // name and an optional image; for example "f,r,text,date,name" splits into
                        // five parts and has no image.
                        String[] extr = extraParam.split(",");
                        // With fewer than five parts there is not enough data to build a row, so
                        // the broadcast is dropped.
                        if (extr.length < 5) {
                            return;
                        }
                        bean = new FeedBackBean();
                        bean.setF_id(extr[0]);
                        bean.setR_id(extr[1]);
                        bean.setReplay(extr[2]);
                        bean.setCreate_date(extr[3]);
                        bean.setName(extr[4]);
                        // Only exactly six parts set the image; seven or more parts leave it
                        // unset.
                        if (extr.length == 6)
                            bean.setImage(extr[5]);
                        // Every reply built from a broadcast gets type "a".
                        bean.setType("a");

                        // Compares against this instance's intent extra, not the shared static id,
                        // so only replies for the thread this screen opened are added.
                        if (bean.getF_id().equals(getIntent().getStringExtra("f_id"))) {
                            feedbackList.add(bean);
                            // If the list already held rows, the adapter from setFeedback is
                            // refreshed; if this is the first row, setFeedback builds the adapter.
                            if (feedbackList.size() > 1) {
                                feedbackAdapter.notifyDataSetChanged();
                                rvData.smoothScrollToPosition(feedbackList.size() - 1);
                            } else {
                                setFeedback();
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in registerReceiver.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_reply);

        // initComponents must run first, because initVariables calls displayFeedbackData, which
        // writes to the header views and logo_user.
        initComponents();
        initVariables();
        setListners();
    }

    private void initVariables() {
        feedbackList = new ArrayList<>();
        detector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);
        progressDialog = new ViewDialog(activity);

        // Starts the first load of the reply list as soon as the helpers exist.
        displayFeedbackData();
    }

    private void initComponents() {
        initToolbar();
        feedback_admin_date = findViewById(R.id.feedback_admin_date);
        feedback_admin = findViewById(R.id.feedback_admin);
        feedback_admin_name = findViewById(R.id.feedback_admin_name);
        txt_insert_admin_reply = findViewById(R.id.txt_insert_admin_reply);
        btn_insert_admin_reply = findViewById(R.id.btn_insert_admin_reply);
        logo_user = findViewById(R.id.logo_user);

        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvData.setItemAnimator(new DefaultItemAnimator());
    }

    @SuppressLint("SetTextI18n")
    private void initToolbar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvToolbarTitle);
        tvTitle.setText("Feedback Reply");
    }

    /**
     * With a "type" extra only the thread id is read and the header views are left untouched;
     * without it the header and logo_user1 come from the intent's extras.
     */
    public void displayFeedbackData() {
        if (getIntent().hasExtra("type")) {
            feedback_id = getIntent().getStringExtra("f_id");
        } else {
            feedback_admin_name.setText(getIntent().getStringExtra("user_name"));
            feedback_admin.setText(getIntent().getStringExtra("feedback"));
            feedback_admin_date.setText(getIntent().getStringExtra("date"));

            feedback_id = getIntent().getStringExtra("f_id");
            logo_user1 = getIntent().getStringExtra("logo_user");
        }

        // The picture comes from the login preference, not from the intent, and is skipped when
        // the stored value is empty.
        if (!loginPreference.getImage().equals(""))
            Picasso.with(activity).load(loginPreference.getImage()).placeholder(R.drawable.ic_user).into(logo_user);


        // When offline only a dialog is shown, and the list stays as it was.
        if (detector.isConnectingToInternet()) {
            new displayFeedbackReply().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    private void setListners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_insert_admin_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed, so input made only of spaces counts as empty and gets the
                // error.
                String reply = txt_insert_admin_reply.getText().toString().trim();

                if (reply == null || reply.length() == 0) {
                    txt_insert_admin_reply.setError("Enter Reply");
                } else {
                    if (detector.isConnectingToInternet()) {
                        // A successful update in updateFeedbackReplyAdmin sets openType back to 0,
                        // so the next send inserts again.
                        if (openType == 0) {
                            new insertFeedbackUserReply().execute(reply);
                        } else {
                            // reply_id and the text are the task's parameters; the constructor
                            // also keeps the text and index for onPostExecute.
                            new updateFeedbackReplyAdmin(reply, feedback_position).execute(reply_id, reply);
                        }
                    } else {
                        new InternetDialog(activity).internetConnection();
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the shared feedbackList each time it runs, then scrolls to the
     * last row.
     */
    private void setFeedback() {
        feedbackAdapter = new DisplayFeedbackReplyAdapter(activity, feedbackList);
        rvData.setAdapter(feedbackAdapter);
        rvData.smoothScrollToPosition(feedbackList.size() - 1);

    }

    /**
     * Puts a reply into edit mode: stores its r_id in the static reply_id and its index k, shows
     * its text in the input, and switches the next send to an update.
     */
    public void editFeedback(FeedBackBean feedBackBean, int k) {
        reply_id = feedBackBean.getR_id();
        txt_insert_admin_reply.setText(feedBackBean.getReplay());
        feedback_position = k;
        openType = 1;
    }

    /**
     * Sends parameter 0 as a new reply for the static feedback_id, with user_type "u" and the
     * logged-in id as create_by. On success it clears the input and reloads the whole list instead
     * of adding the row itself.
     */
    public class insertFeedbackUserReply extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again in onPostExecute on every path.
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.INSERT_FEEDBACK_REPLAY);
            request.addProperty("token", Webservice.Token);
            request.addProperty("f_id", feedback_id);
            request.addProperty("replay", strings[0]);
            request.addProperty("user_type", "u");
            request.addProperty("create_by", loginPreference.getId());

            // SOAP 1.1 envelope; dotNet makes ksoap2 format the request for a .NET-style service.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            // Network and parse errors are only logged. The response then stays null, and
            // onPostExecute hides the dialog and reports that the reply was not sent.
            try {
                conn.call(Webservice.NAMESPACE + Webservice.INSERT_FEEDBACK_REPLAY, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive responses = null;
            try {
                // If the call failed, or the response is not a primitive, the exception is caught
                // here and responses stays null.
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

        @SuppressLint("RestrictedApi")
        @Override
        protected void onPostExecute(String jsonObject) {
            Log.e(TAG, "onPostExecute:Feedback->Reply " + jsonObject);
            progressDialog.hideDialog();
            if (jsonObject == null)
                new ValildationDialog(activity).OpenValidationDialog(activity.getResources().getString(R.string.blank_title), "Reply not sent");
            // A "[]" result is ignored without any message to the user.
            if (jsonObject != null) {
                if (!jsonObject.equals("[]")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                        // Only "1" counts as success; a missing key throws JSONException, which is
                        // only logged, with no message to the user.
                        if (jsonObject1.getString("Success").equals("1")) {
                            txt_insert_admin_reply.setText("");
                            JSONArray jsonArray = jsonObject1.getJSONArray("result");
                            new FeedBackBean();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each result row whose Column1 equals "Ok", ignoring case, starts
                                // its own reload of the list.
                                if (jsonArray.getJSONObject(i).getString("Column1").equalsIgnoreCase("Ok")) {
                                    if (detector.isConnectingToInternet()) {
                                        new displayFeedbackReply().execute();
                                    } else {
                                        new InternetDialog(activity).internetConnection();
                                    }
                                }
                            }
                            // Runs at once on the current list, before the reload finishes; the
                            // reload's setFeedback rebinds the list later.
                            feedbackAdapter.notifyDataSetChanged();
                            rvData.smoothScrollToPosition(feedbackList.size() - 1);
                        } else {
                            new ValildationDialog(activity).OpenValidationDialog(activity.getResources().getString(R.string.blank_title), "Reply not sent");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            super.onPostExecute(jsonObject);
        }

    }

    /**
     * Sends parameter 0 as the r_id and parameter 1 as the new text, with the logged-in id as
     * modify_by. On success it changes the row in place instead of reloading. A null or "[]"
     * response only hides the dialog, with no message.
     */
    public class updateFeedbackReplyAdmin extends AsyncTask<String, String, String> {

        /**
         * The text and index are kept in activity fields that onPostExecute reads, so a later
         * update overwrites them.
         */
        public updateFeedbackReplyAdmin(String reply, int position1) {
            feedback_reply = reply;
            position = position1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.UPDATE_FEEDBACK_REPLAY);
            request.addProperty("token", Webservice.Token);
            request.addProperty("r_id", strings[0]);
            request.addProperty("replay", strings[1]);
            request.addProperty("modify_by", loginPreference.getId());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.UPDATE_FEEDBACK_REPLAY, envelope,
                        Webservice.CLOSE_CONNECTION);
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

            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @SuppressLint("RestrictedApi")
        @Override
        protected void onPostExecute(String jsonObject) {
            progressDialog.hideDialog();
            if (jsonObject != null) {
                if (!jsonObject.equals("[]")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject);

                        if (jsonObject1.getString("Success").equals("1")) {
                            openType = 0;
                            txt_insert_admin_reply.setText("");
                            // The same bean object is changed and written back, so the adapter
                            // sees the new text after notifyDataSetChanged.
                            FeedBackBean bean = feedbackList.get(position);
                            bean.setReplay(feedback_reply);
                            feedbackList.set(position, bean);
                            feedbackAdapter.notifyDataSetChanged();
                        } else {
                            new ValildationDialog(activity).OpenValidationDialog(activity.getResources().getString(R.string.blank_title), "Reply not updated");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            super.onPostExecute(jsonObject);
        }

    }

    /**
     * Fetches every reply for the static feedback_id without a progress dialog, and replaces the
     * list contents with the result.
     */
    public class displayFeedbackReply extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_FEEDBACK_REPLAY);
            request.addProperty("token", Webservice.Token);
            request.addProperty("f_id", feedback_id);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE conn = new HttpTransportSE(Webservice.URL);
            try {
                conn.call(Webservice.NAMESPACE + Webservice.DISPLAY_FEEDBACK_REPLAY, envelope,
                        Webservice.CLOSE_CONNECTION);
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

            conn.reset();
            try {
                conn.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String jsonObject) {
            Log.e(TAG, "onPostExecute: All FeedbackReply->" + jsonObject);
            if (jsonObject != null) {
                if (!jsonObject.equals("[]")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                        if (jsonObject1.getString("Success").equals("1")) {
                            // Clears and refills the existing list object rather than replacing
                            // it, so the adapter and receiver keep pointing at the same list.
                            if (feedbackList.size() > 0)
                                feedbackList.clear();
                            JSONArray jsonArray = jsonObject1.getJSONArray("result");
                            Gson gson = new Gson();
                            new FeedBackBean();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each result object is mapped by Gson onto FeedBackBean by field
                                // name.
                                FeedBackBean bean = gson.fromJson(jsonArray.get(i).toString(), FeedBackBean.class);
                                feedbackList.add(bean);
                            }
                        }
                        // Runs for any response that parses as JSON, even when Success is not "1";
                        // in that case the adapter is rebuilt over the old contents.
                        setFeedback();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            super.onPostExecute(jsonObject);
        }
    }

    @Override
    public void onBackPressed() {
        // Reads up to 10 running tasks; index 0 is the most recent one, which holds this screen.
        final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(10);
        int l = runningTaskInfo.get(0).numActivities;
        String vName = runningTaskInfo.get(0).topActivity.getClassName();
        // If this screen is the only activity in its task, back opens AllMainActivity with no
        // animation and finishes, instead of leaving the app.
        if (l == 1 && vName.equals(this.getClass().getName())) {
            startActivity(new Intent(activity, AllMainActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
