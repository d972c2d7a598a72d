/*
 * Loads the signed-in student's record from a SOAP service and fills a profile screen with it.
 * onCreate wires the back button and creates the connectivity check, preference store and list.
 * initComponants then finds the views and, when online, shows a progress dialog and starts
 * getStudentInfo. That task sends the enrollment number from saved login data with a key and
 * returns the raw reply. On the main thread the reply is parsed as a JSON array, each field is
 * stored in the activity's string fields, setData shows them, and the photo is decoded. setData
 * and the two read more listeners share address, college, string1 and string2 to switch between
 * short and full text.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.StudentInfoBean;
import com.ixdatix.preference.LoginPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class StudentInfoActivity extends AppCompatActivity {

    private Activity activity = StudentInfoActivity.this;
    private String TAG = "StudentInfoActivity";
    private ImageView iv_back,ivNoDataFound;
    private TextView tv_name, tv_pre_seatno, tv_pre_stream, tv_pre_per, tv_mobile, tv_dob, tv_category,
            tv_nation, tv_gender, tv_address, tv_college, tv_course, tv_year,
            tvTitle,tvViewMore,tvViewMoreCollege,tv_enroll;
    private CircleImageView iv_profile;
    private ProgressDialog progressDialog;
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    private ArrayList<StudentInfoBean> studentlist;
    private LinearLayout lnrMain;
    /**
     * Raw values from the last parsed record; setData and the toggle listeners read them after the
     * task stores them.
     */
    String name, address, mobile, year, college, dob, category, gender, nation, pre_per, seat_no,
            pre_stream, course, enroll;
    /**
     * Short forms shown by default, string1 for the address and string2 for the college; the
     * toggles switch back to these.
     */
    private String string1,string2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info2);
        initToolbar();
        // Must come before initComponants, which uses connectionDetector and starts the task that
        // reads loginPreference.
        initVariable();
        initComponants();
        // The listeners attach after the task starts but still before its result is shown, because
        // onPostExecute runs on this same main thread only after onCreate returns.
        setListeners();
    }

    public void initComponants() {
        tv_name = findViewById(R.id.tv_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_dob = findViewById(R.id.tv_bod);
        tv_gender = findViewById(R.id.tv_gender);
        tv_category = findViewById(R.id.tv_category);
        tv_nation = findViewById(R.id.tv_nation);
        tv_address = findViewById(R.id.tv_address);
        tv_college = findViewById(R.id.tv_college);
        tv_course = findViewById(R.id.tv_course);
        tv_enroll = findViewById(R.id.tv_enroll);
        tv_pre_stream = findViewById(R.id.tv_pre_stream);
        tv_pre_per = findViewById(R.id.tv_pre_per);
        tv_year = findViewById(R.id.tv_PassingYear);
        tv_pre_seatno = findViewById(R.id.tv_seat_no);
        iv_profile = findViewById(R.id.iv_profile);
        ivNoDataFound = findViewById(R.id.ivNoDataFound);
        tvViewMore = findViewById(R.id.tvViewMore);
        tvViewMoreCollege = findViewById(R.id.tvViewMoreCollege);

        lnrMain = findViewById(R.id.lnrMain);

        // When offline, no progress dialog is created and no task runs, so the screen keeps its
        // layout defaults.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            new getStudentInfo().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }


    public void initVariable() {
        connectionDetector = new ConnectionDetector(activity);
        loginPreference = new LoginPreference(activity);
        studentlist = new ArrayList<>();
    }


    public void setListeners() {

        tvViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the label itself. If it shows read_more, the full address
                // is shown and the label becomes read_less; otherwise the short first line comes
                // back.
                if (getResources().getString(R.string.read_more).contentEquals(tvViewMore.getText())){
                    tv_address.setText(address);
                    tvViewMore.setText(getResources().getString(R.string.read_less));
                }else {
                    tv_address.setText(string1);
                    tvViewMore.setText(getResources().getString(R.string.read_more));
                }
            }
        });

        tvViewMoreCollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the college, switching between the full name and the
                // 20-character form made by setData.
                if (getResources().getString(R.string.read_more).contentEquals(tvViewMoreCollege.getText())){
                    tv_college.setText(college);
                    tvViewMoreCollege.setText(getResources().getString(R.string.read_less));
                }else {
                    tv_college.setText(string2);
                    tvViewMoreCollege.setText(getResources().getString(R.string.read_more));
                }
            }
        });

    }


    public void initToolbar() {
        iv_back = findViewById(R.id.ivBack);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    private class getStudentInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.getStudentInfo);

            // Two named string properties are sent: EnrollmentNumber from saved login data and Key
            // from the result token. This call goes to Result_URL, not to the search endpoint.
            PropertyInfo plId = new PropertyInfo();
            plId.setName("EnrollmentNumber");
            plId.setValue(loginPreference.getEnr_id());
            plId.setType(String.class);
            soapObject.addProperty(plId);

            PropertyInfo plToken = new PropertyInfo();
            plToken.setName("Key");
            plToken.setValue(Webservice.Result_Token);
            plToken.setType(String.class);
            soapObject.addProperty(plToken);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(soapObject);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.Result_URL);
            try {
                // Failures here and while reading the response are only printed, leaving response
                // null and the task returning null.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.getStudentInfo, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;

            try {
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

            httpTransportSE.reset();

            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseData;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // progressDialog exists here because the task is only started after the dialog is
            // created in the online branch.
            progressDialog.dismiss();
            // A null result or "[]" hides the main layout and shows the no-data image instead.
            if (str != null && !str.equals("[]")) {
                try {
                    ivNoDataFound.setVisibility(View.GONE);
                    lnrMain.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = new JSONArray(str);
                    // Each object overwrites the same fields and calls setData, so with several
                    // records the screen ends up showing the last one.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        name = jsonObject.getString("Name");
                        address = jsonObject.getString("Address");
                        mobile = jsonObject.getString("MobileNo");
                        category = jsonObject.getString("Category");
                        college = jsonObject.getString("College");
                        course = jsonObject.getString("Course");
                        dob = jsonObject.getString("Date of Birth");
                        gender = jsonObject.getString("Gender");
                        nation = jsonObject.getString("Nationality");
                        pre_per = jsonObject.getString("PreviousDegreePercent");
                        seat_no = jsonObject.getString("PreviousDegreeSeatNo");
                        pre_stream = jsonObject.getString("PreviousStream");
                        year = jsonObject.getString("Year of Passing");
                        enroll = jsonObject.getString("EnrollEnlistNumber");

                        StudentInfoActivity.this.setData();

                       byte[]  photo = new byte  [jsonObject.getJSONArray("Photo").length()];

                        // Photo arrives as a JSON array of byte values
                        for (int j=0; j< jsonObject.getJSONArray("Photo").length(); j++){
                            // The mask with 0xFF and the cast keep the low eight bits, so 255
                            // becomes byte -1 and 10 stays 10, rebuilding the raw image bytes.
                            photo[j] = (byte) (((Integer) jsonObject.getJSONArray("Photo").get(j)).intValue() & 0xFF);
                        }

                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // and setImageBitmap then receives null.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                        iv_profile.setImageBitmap(bitmap);

                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON stops the loop, keeping whatever earlier
                    // records already set on screen.
                    e.printStackTrace();
                }
            } else {
                lnrMain.setVisibility(View.GONE);
                ivNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The address shows only its first line, and the toggle appears when the whole address is over
     * 10 characters. Example: "12 Park Rd\nCity" shows "12 Park Rd", and its full length of 15
     * makes the toggle visible.
     */
    public void setData(){

         string1 = address.split("\n")[0];
        tv_address.setText(string1);

        if (address.length()>10){
            tvViewMore.setVisibility(View.VISIBLE);
        }else {
            tvViewMore.setVisibility(View.GONE);
        }

        // Colleges over 20 characters are cut to the first 20 plus "...", so a 25-character name
        // shows 23 characters. At 20 or fewer the name is shown whole and the toggle is hidden.
        string2 = college.length() > 20 ? college.substring(0, 20)+"..." : college;
        tv_college.setText(string2);

        if (college.length()>20){
            tvViewMoreCollege.setVisibility(View.VISIBLE);
        }else {
            tvViewMoreCollege.setVisibility(View.GONE);
        }

        tv_name.setText(name);
        tv_pre_seatno.setText(seat_no);
        tv_year.setText(year);
        tv_pre_stream.setText(pre_stream);
        tv_pre_per.setText(pre_per);
        tv_course.setText(course);
        tv_nation.setText(nation);
        tv_category.setText(category);
        tv_enroll.setText(enroll);
        tv_gender.setText(gender);
        tv_year.setText(year);
        tv_dob.setText(dob);
        tv_mobile.setText(mobile);

    }
}
