/*
 * Shows the signed-in user's profile header and a menu of rows that open other screens, log out,
 * or delete the account. onCreate binds the views in init, fills the header from LoginPreference
 * in initComponent, and attaches click handlers in SetListener. init must run first, because
 * initComponent writes into the views it binds. onResume calls initComponent again, so changes
 * made on other screens appear on return; on a first start the header is filled twice, once in
 * onCreate and once in onResume. Both logout and a confirmed account deletion clear the preference
 * and restart at the login screen in a fresh task.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.mydiary.activity.NotiSettingsActivity;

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

public class ProfilenewActivity extends AppCompatActivity {
    /**
     * Held as a field so the anonymous listeners and the UserDelete task can use this activity as
     * their Context without qualifying the outer instance.
     */
    private Activity activity = this;
    private LinearLayout lnr_post, lnr_video, lnr_setting, lnr_privacy_policy, lnr_term_condition, lnr_change_password, lnr_logout, lnr_delete_account,lnr_managment,lnr_company_details;
    private LoginPreference preference;
    private ImageView ivProfile, ivBack;
    private TextView tvName, tvMobile;
    private CardView card_viewprofile;
    private ConnectionDetector connectionDetector;
    /**
     * Log tag used by UserDelete when it logs the raw service reply.
     */
    private String TAG = "ProfilenewActivity";
    private ViewDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilenew);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        init();
        initComponent();
        SetListener();
    }

    private void init() {
        lnr_post = (LinearLayout) findViewById(R.id.lnr_post);
        lnr_video = (LinearLayout) findViewById(R.id.lnr_video);
        lnr_setting = (LinearLayout) findViewById(R.id.lnr_setting);
        lnr_privacy_policy = (LinearLayout) findViewById(R.id.lnr_privacy_policy);
        lnr_term_condition = (LinearLayout) findViewById(R.id.lnr_term_condition);
        lnr_change_password = (LinearLayout) findViewById(R.id.lnr_change_password);
        lnr_company_details = (LinearLayout) findViewById(R.id.lnr_company_details);
        lnr_logout = (LinearLayout) findViewById(R.id.lnr_logout);
        lnr_delete_account = (LinearLayout) findViewById(R.id.lnr_delete_account);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        card_viewprofile = (CardView) findViewById(R.id.card_viewprofile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initComponent();
    }

    /**
     * Builds new preference, connectivity and dialog helpers on every call, replacing the earlier
     * ones in the fields. The click handlers and UserDelete read these fields when they run, so
     * they always use the most recent instances.
     */
    private void initComponent() {
        preference = new LoginPreference(activity);
        connectionDetector = new ConnectionDetector(activity);
        progressDialog = new ViewDialog(activity);
        // The same default drawable is used as placeholder and error image, so a failing image
        // address still shows the default avatar. Picasso rejects an empty one, which is skipped.
        if (preference.getImage() != null && preference.getImage().length() > 0)
            Picasso.with(activity).load(preference.getImage()).fade(100).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(ivProfile);
        tvName.setText(preference.getFull_name());
        tvMobile.setText(preference.getMobile());
    }

    /**
     * Navigation rows start their screen with a plain Intent and do not finish this activity. Back
     * therefore returns here, and onResume then refreshes the header.
     */
    private void SetListener() {

        lnr_company_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CompanyDetailActivity.class));

            }
        });
        lnr_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            }
        });

        lnr_term_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, TermConditionActivity.class));

            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        card_viewprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ViewProfileActivity.class));

            }
        });
        lnr_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, FavoritePostActivity.class));
            }
        });
        lnr_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, FavoriteVideoTActivity.class));
            }
        });
        lnr_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ChangePasswordActivity.class));
            }
        });

        lnr_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, NotiSettingsActivity.class));
            }
        });
        lnr_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialogLogout();
            }
        });
        lnr_delete_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, so no state carries over from an earlier
                // confirmation.
                final Dialog builder = new Dialog(activity);
                LayoutInflater factory = LayoutInflater.from(activity);
                final View view = factory.inflate(R.layout.dialog_design, null);
                // The title feature has to be requested before the content view is set later in
                // this handler, or the window rejects the request.
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                TextView tvDialogMessage = (TextView) view.findViewById(R.id.tvDialogMessage);
                TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
                ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
                TextView tvDialogok = (TextView) view.findViewById(R.id.tvDialogok);
                TextView tvDialogCancel = (TextView) view.findViewById(R.id.tvDialogCancel);

                tvDialogMessage.setText("Are you sure you want to Delete Account?");
                tvDialogTitle.setText(getResources().getString(R.string.confirmation_title));
                tvDialogok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked when OK is pressed, not when the dialog opens.
                        // When offline, the internet dialog is shown and no task starts. The
                        // confirmation is dismissed in both cases.
                        if (connectionDetector.isConnectingToInternet()) {
                            new UserDelete().execute();

                        } else {
                            new InternetDialog(activity).internetConnection();
                        }
                        builder.dismiss();
                    }
                });
                ivDialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                // Back and outside touches do not close the dialog, so it closes only through OK,
                // Cancel or the close icon.
                builder.setCancelable(false);
                builder.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dialog_bg));
                builder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                builder.setContentView(view);
                builder.show();
            }
        });
    }

    /**
     * Shows the logout confirmation. The close icon is hidden, so Cancel and OK are the only ways
     * out, since the dialog cannot be cancelled otherwise. OK wipes the stored login data and
     * moves to the login screen.
     */
    private void confirmDialogLogout() {
        final Dialog dialogBuilder = new Dialog(activity);
        View view = getLayoutInflater().inflate(R.layout.custom_exit, null);

        // The feature request comes before setContentView on the next line, as the window
        // requires.
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(view);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tvDialogCancel);
        final TextView tvok = (TextView) view.findViewById(R.id.tvDialogok);
        final ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        final TextView tvDialogMessage = (TextView) view.findViewById(R.id.tvDialogMessage);
        final TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        final ImageView ivDialogImage = (ImageView) view.findViewById(R.id.ivDialogImage);

        ivDialogClose.setVisibility(View.GONE);
        tvDialogMessage.setText(getResources().getString(R.string.logout_msg));
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialogBuilder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialogBuilder.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
                // The stored login data is cleared before the login screen starts, so the new
                // screen does not see the old session.
                preference.clear();
                Intent intent = new Intent(activity, LoginSDPActivity.class);
                // Clears the task, so the signed-out main screen does not stay behind the login.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Ends this screen so it is not restored with the cleared session.
                finish();
            }
        });
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
            }
        });
    }


    /**
     * The reverse animation pair is applied after super.onBackPressed so it replaces the default
     * close transition. It mirrors the enter pair set in onCreate. The toolbar back icon also
     * comes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter1, R.anim.exit1);
    }

    /**
     * Sends the delete-account request off the main thread and returns the raw reply string, or
     * null if anything fails. The execute parameters are not used. The user id is read from the
     * preference at run time.
     */
    private class UserDelete extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.DELETE_ACCOUNT);
            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("user_id", preference.getId());


            // Builds a SOAP 1.2 envelope. The dotNet flag makes ksoap2 serialize the request the
            // way a .NET web service expects.
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            // Transport and XML errors are only logged. Execution continues, so the response read
            // below then yields nothing and the result stays null.
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.DELETE_ACCOUNT, soapSerializationEnvelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
            }

            SoapPrimitive soapPrimitive = null;
            try {
                // The cast expects a primitive reply. Any other response type throws
                // ClassCastException, which the general catch logs, leaving soapPrimitive null.
                soapPrimitive = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            } catch (SoapFault ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String result = null;
            if (soapPrimitive != null) {
                result = soapPrimitive.toString();
            }
            // The connection is reset and closed whether or not the call succeeded, before the
            // result is returned.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(TAG, "onPostExecute:Delete Account-> " + result);
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objects = jsonArray.getJSONObject(i);
                            // The comparison ignores case, so "ok" and "OK" count as well.
                            if (objects.getString("Column1").equalsIgnoreCase("Ok")) {
                                Toast.makeText(activity, "Account deleted", Toast.LENGTH_SHORT).show();
                                preference.clear();
                                Intent intent = new Intent(activity, LoginSDPActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(activity.getResources().getString(R.string.success_title), "Account not deleted");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to read the delete account reply", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(activity.getResources().getString(R.string.blank_title), activity.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }
}
