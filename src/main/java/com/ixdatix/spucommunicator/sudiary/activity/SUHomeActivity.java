/*
 * Builds a home screen that fetches the VC and registrar records from a SOAP service, shows their
 * photos, and opens other screens from a set of tappable rows. onCreate first finds views in init,
 * then sets up the toolbar. It creates the progress dialog and connectivity checker in
 * initVariable, attaches the row listeners, and starts GetVCRegInfo only when a connection is
 * available. The task's onPostExecute stores the parsed records in vc_result and vc_result1, which
 * onClick later hands to the detail screen, so taps on those two rows do nothing until a fetch
 * succeeds. An app bar offset listener swaps the large title and logo for a compact toolbar title
 * as the bar collapses.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.VCBean;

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

public class SUHomeActivity extends AppCompatActivity implements View.OnClickListener {
    private AdView adView;
    private LinearLayout lvUni, deans_faculties, lnr_syndicate_members, members_senate, departments,colleges, press_media, tv_channels;
    private ViewDialog progressDialog;
    /**
     * Kept as the context for intents, dialogs, Picasso and the ad loader, because inside the
     * anonymous listeners and the inner task "this" would refer to those objects instead.
     */
    private Activity activity = SUHomeActivity.this;
    private String TAG = SUHomeActivity.class.getSimpleName();
    private ConnectionDetector detector;
    private View view;
    private TextView tvTitle,tvToolbarTitle;
    private ImageView ivVcphoto, ivRegistrarphoto,suv_logo;
    private LinearLayout lnrExVc,lnrVC, lnrRegistrar;
    /**
     * Null until GetVCRegInfo parses a successful response; onClick checks it before opening the
     * detail screen, where it travels under the extra key bean.
     */
    private VCBean.Result vc_result;
    /**
     * Same lifecycle as vc_result but for the registrar record, sent under the extra key bean1.
     */
    private VCBean.Result1 vc_result1;
    private Toolbar toolbar;
    private AppBarLayout appbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_suhome);

        // init must run before setSupportActionBar because init is what assigns toolbar; reversing
        // them would pass a null toolbar.
        init();
        setSupportActionBar(toolbar);
        // The action bar's own title is cleared because the layout's text views carry the title,
        // switched by the offset listener set up in init.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come before the connectivity check below, which dereferences detector.
        initVariable();
        setListener();
        // Offline, the fetch is never started, so the photos keep their layout defaults and the VC
        // and registrar rows stay inert; nothing in this class retries later.
        if (detector.isConnectingToInternet()) {
            new GetVCRegInfo().execute();
        } else {
            new InternetDialog(activity).internetConnection();
        }
        // The ad is requested whether or not the connectivity check passed.
        LoadAdView.loadAd(adView, activity);
    }

    private void initVariable() {
        progressDialog = new ViewDialog(activity);
        detector = new ConnectionDetector(activity);
    }


    public void init() {
        lnr_syndicate_members = (LinearLayout) findViewById(R.id.lnr_syndicate_member);
        lvUni = (LinearLayout) findViewById(R.id.universities);
        members_senate = (LinearLayout) findViewById(R.id.members_senate);
        departments = (LinearLayout) findViewById(R.id.departments);
        deans_faculties = (LinearLayout) findViewById(R.id.section_heads);
        press_media = (LinearLayout) findViewById(R.id.press_media);
        tv_channels = (LinearLayout) findViewById(R.id.tv_channels);
        lnrExVc = (LinearLayout) findViewById(R.id.lnrExVc);
        colleges = (LinearLayout) findViewById(R.id.govt_colleges);
        adView = (AdView) findViewById(R.id.adView);
        ivVcphoto = (ImageView) findViewById(R.id.iv_vcphoto);
        lnrVC = (LinearLayout) findViewById(R.id.lnrVC);
        // The VC and registrar rows route through the activity's own onClick, unlike the other
        // rows, which get anonymous listeners in setListener.
        lnrVC.setOnClickListener(this);
        ivRegistrarphoto = (ImageView) findViewById(R.id.iv_registrarphoto);
        lnrRegistrar = (LinearLayout) findViewById(R.id.lnrRegistrar);
        lnrRegistrar.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        suv_logo = (ImageView) findViewById(R.id.suv_logo);

        // Starts hidden; the offset listener then toggles it on every offset change.
        tvToolbarTitle.setVisibility(View.GONE);

        /* show the toolbar title only when the app bar is fully collapsed */
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                                              @Override
                                              public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                                  // getTotalScrollRange is the full collapse distance
                                                  // and verticalOffset runs from 0 down to its
                                                  // negative; with a range of 300, an offset of -300
                                                  // gives 300 - 300 = 0 and the compact title shows,
                                                  // while -299 keeps the large title and logo.
                                                  if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                                                      tvTitle.setVisibility(View.GONE);
                                                      suv_logo.setVisibility(View.GONE);
                                                      tvToolbarTitle.setVisibility(View.VISIBLE);
                                                  } else {
                                                      tvTitle.setVisibility(View.VISIBLE);
                                                      suv_logo.setVisibility(View.VISIBLE);
                                                      tvToolbarTitle.setVisibility(View.GONE);

                                                  }
                                              }
                                          }
        );
    }

    /**
     * Each row starts its screen with a bare intent; no extras are passed to any of them.
     */
    public void setListener() {

        lnr_syndicate_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SyndicateMembersActivity.class);
                startActivity(intent);
            }
        });

        lvUni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UniversitiesActivity.class);
                startActivity(intent);
            }
        });
        members_senate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MembersSenateActivity.class);
                startActivity(intent);
            }
        });
        departments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DepartmentsActivity.class);
                startActivity(intent);
            }
        });
        deans_faculties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SectionHeadsActivity.class);
                startActivity(intent);
            }
        });
        colleges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AllHeadActivity.class);
                startActivity(intent);
            }
        });
        press_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PressMediaActivity.class);
                startActivity(intent);
            }
        });
        tv_channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TVChannelsActivity.class);
                startActivity(intent);
            }
        });

        lnrExVc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExVCActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and behaves like the back
        // button; other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both rows open the same detail activity but under different extra keys, bean for the VC
        // and bean1 for the registrar, and a row whose record is still null opens nothing.
        if (v.getId() == R.id.lnrVC) {
            if (vc_result != null) {
                Intent intent = new Intent(activity, VCRegistrarDetailActivity.class);
                intent.putExtra("bean", vc_result);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.lnrRegistrar) {
            if (vc_result1 != null) {
                Intent intent = new Intent(activity, VCRegistrarDetailActivity.class);
                intent.putExtra("bean1", vc_result1);
                startActivity(intent);
            }
        }

    }


    /* Get VC and Registrar details from webservice */
    private class GetVCRegInfo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background call; onPostExecute hides it on every
            // path, failures included.
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null unless the call yields a primitive response; every failure below is only
            // printed, so a null return is how onPostExecute learns the call failed.
            String res = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.SELECT_VC);
            request.addProperty("token", Webservice.Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet switches ksoap2 to the encoding style that .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            try {
                // The SOAP action is the namespace joined with the method name; an IO or XML parse
                // failure here is printed and execution continues to the response read, which then
                // finds nothing usable.
                httpTransport.call(Webservice.NAMESPACE + Webservice.SELECT_VC,
                        envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive s1 = null;
            try {
                // The cast expects a plain string body; a structured or missing response throws,
                // is caught by the general handler, and leaves s1 null.
                s1 = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault fault) {
                fault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (s1 != null)
                res = s1.toString();
            // reset and disconnect release the connection whether the call succeeded or not,
            // before the string is returned.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hideDialog();
               /* parsing method for get data*/
            if (s != null && !s.equals("[]")) {

                Log.e(TAG, "--" + s);
                try {
                    JSONObject object = new JSONObject(s);

                    // getString throws JSONException when Success is absent, which lands in the
                    // catch below rather than in the no-data dialog.
                    if (object.getString("Success").equals("1")) {
                        Gson gson = new Gson();

                        JSONArray result = object.getJSONArray("result");
                        // Both arrays must exist; if result1 is missing the exception fires before
                        // either field is assigned, so neither photo loads.
                        JSONArray result1 = object.getJSONArray("result1");


                        // Each element overwrites vc_result, so only the last is kept: with two
                        // objects in result the second is shown, and an empty array leaves the
                        // field as it was.
                        for (int i = 0; i < result.length(); i++) {
                            vc_result = gson.fromJson(result.get(i).toString(),
                                    VCBean.Result.class);
                        }

                        for (int i = 0; i < result1.length(); i++) {
                            vc_result1 = gson.fromJson(result1.get(i).toString(),
                                    VCBean.Result1.class);
                        }
                        // placeholder shows the default image while loading and error keeps it if
                        // the URL fails; fade(100) animates the swap.
                        if (vc_result != null) {
                            Picasso.with(activity).load(vc_result.getFullPath()).fade(100).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(ivVcphoto);
                        }
                        if (vc_result1 != null) {
                            Picasso.with(activity).load(vc_result1.getFullPath()).fade(100).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(ivRegistrarphoto);
                        }
                    } else {
                        // Reached when Success is present but not 1, so the user sees a no-data
                        // dialog instead of silence.
                        ValildationDialog dialog = new ValildationDialog(activity);
                        dialog.OpenValidationDialog(getResources().getString(R.string.success_title), "No data found");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            super.onPostExecute(s);
        }

    }

}
