/*
 * Runs the app's launch screen: it plays the logo and title animations, asks for runtime
 * permissions and the draw-over-other-apps setting, and then, after a delay, picks the next
 * screen. Control flows from onResume to openNext, which may first open a device auto-start
 * settings screen, and then to openScreen. openScreen sends users with no stored login to
 * LoginSDPActivity. Otherwise it opens AllMainActivity offline, or replays the stored credentials
 * through the SOAP login in LoadLoginpost. A successful login stores the session, and when the
 * alumni field is empty two dialogs ask for alumni status, which UpdateAlumni posts. The shared
 * handler holds the one pending delayed launch, and the preference objects built in initVariables
 * from onCreate must exist before onResume reaches openNext.
 */
package com.ixdatix.spucommunicator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.DipSpinnerAdapterp;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.bean.UserBean;
import com.ixdatix.onesignal.MyNotificationOpenedHandler;
import com.ixdatix.onesignal.MyNotificationReceivedHandler;
import com.ixdatix.preference.DesingPreference;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.StartupScreenPreference;
import com.ixdatix.preference.preference;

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

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the permission result forwarded from
 * onRequestPermissionsResult comes back as onPermissionsGranted or onPermissionsDenied.
 */
public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "Splashactivity";


    /**
     * OneSignal user id, written only inside the idsAvailable callback set up in tokenGenerate and
     * sent as device_id in the login request.
     */
    private String token;

    /**
     * Request code for the overlay settings screen, matched in onActivityResult.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    private LoginPreference loginPreference;
    private preference pref;
    private Activity activity;
    /**
     * Milliseconds between openNext scheduling its runnable and that runnable choosing the next
     * screen.
     */
    private int delayed = 2500;

    /**
     * Backs the stream spinner in openAluminiDialog; loadStream fills it with a "Select Stream"
     * placeholder first, then the server's entries.
     */
    private ArrayList<StreamBean> streamList;

    private TextView txt_saurashtra,txt_university,tvWelcome;
    private ImageView iv_sulogo;
    private Handler handler;
    /**
     * dialogBuilderFirst is the yes/no alumni question and dialogBuilder the year form; both are
     * fields so the form's close button can show the question again.
     */
    private Dialog dialogBuilder,dialogBuilderFirst;
    /**
     * Requested together under request code 12; if the user denies any of them,
     * onPermissionsDenied finishes the activity.
     */
    String[] permissions = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.VIBRATE};

    private ProgressBar progressBar;
    private LinearLayout lnrStartup;

    private StartupScreenPreference startupPreference;


    /**
     * Counts launches of the overlay settings screen, so that screen opens at most once for this
     * activity instance.
     */
    private int overlayCount = 0;

    /**
     * Keeps this as activity, which serves as the Context for the preference helpers, dialogs and
     * tasks below.
     */
    public SplashActivity() {
        activity = this;
    }

    /**
     * Runs every time the screen comes to the foreground, including after the permission prompt,
     * the overlay settings screen or a vendor settings screen closes. openNext can therefore be
     * reached more than once, and it clears earlier pending posts for that reason.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Below API 23 there are no runtime permissions and no overlay permission check, so the
        // flow goes straight to openNext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any permission is missing, the prompt is shown; its result arrives through
            // onRequestPermissionsResult, and EasyPermissions then calls onPermissionsGranted or
            // onPermissionsDenied.
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "Please allow app to access photos, media and files on your device. This permission helps you to upload and download photos, media and files over app.", 12, permissions);


            } else {


                if (!Settings.canDrawOverlays(this)) {

                    // First time without overlay permission: overlayCount becomes 1 and the
                    // settings screen opens. When the user comes back, onResume runs again and
                    // takes the else branch to openNext, whether or not the permission was
                    // granted.
                    if (overlayCount == 0) {
                        overlayCount++;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                    } else openNext();


                } else {

                    openNext();
                }


            }
        } else {
            openNext();
        }
    }

    /**
     * The next step is driven by onResume, which runs again after the settings screen closes; the
     * value canDrawOverlays returns here does not change the path.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }

    /**
     * onCreate always runs before onResume, so initVariables has created the preferences and the
     * handler by the time openNext can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initVariables();
    }

    /**
     * Drops the pending delayed runnable from openNext so it cannot start another activity after
     * this one is gone.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * With a mixed result, EasyPermissions calls this for the granted permissions and
     * onPermissionsDenied for the rest. openNext then schedules a launch, but the finish in
     * onPermissionsDenied leads to onDestroy, which removes it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        openNext();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();

    }

    /**
     * Forwarding to EasyPermissions is what makes the PermissionCallbacks methods above fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Builds the preference helpers and the shared handler, finds the views and starts the
     * entrance animations. The titles slide in at once, and the logo is shown and zoomed 1000 ms
     * later.
     */
    private void initVariables() {
        loginPreference = new LoginPreference(activity);
        startupPreference = new StartupScreenPreference(activity);
        streamList = new ArrayList<>();
        pref = new preference(activity);

        handler = new Handler();

        lnrStartup = findViewById(R.id.lnrStartup);
        tvWelcome = findViewById(R.id.tvWelcome);
        progressBar = findViewById(R.id.progressBar);
        txt_saurashtra = findViewById(R.id.txt_saurashtra);
        txt_university = findViewById(R.id.txt_university);
        iv_sulogo = findViewById(R.id.iv_sulogo);
        // The bar's maximum is set later in openScreen, just before the login task starts.
        progressBar.setProgress(0);
        Animation leftHam = AnimationUtils.loadAnimation(activity, R.anim.left_right);
        Animation rightHam = AnimationUtils.loadAnimation(activity, R.anim.right_left);
        // Posted on its own Handler, so removeCallbacksAndMessages on the shared handler does not
        // cancel the logo animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_sulogo.setVisibility(View.VISIBLE);
                Animation zoomAminmation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_slow);
                iv_sulogo.startAnimation(zoomAminmation);
            }
        }, 1000);


        txt_saurashtra.startAnimation(leftHam);
        txt_university.startAnimation(rightHam);
        // Tapping the welcome text hides the startup layout, sets the first-run flag to "true" and
        // continues with openNext; the pending post is replaced there rather than duplicated.
        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnrStartup.setVisibility(View.GONE);
                startupPreference.setIsFirst("true");
                openNext();
            }
        });


    }

    /**
     * Schedules the next-screen decision for delayed ms (2500) on the shared handler. When it
     * fires, the runnable either opens the first resolvable vendor auto-start settings screen or
     * goes on to openScreen.
     */
    private void openNext() {

        // Any value other than "false" takes the delayed path. "false" is first rewritten to
        // "true" in the else branch, and openNext is then entered again.
        if (!startupPreference.getIsFirst().equals("false")) {
            // openNext is reached from onResume, from the permission callback and from the welcome
            // tap. Clearing the handler first keeps only the latest launch scheduled, so the next
            // screen is not started twice.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The auto-start prompt is tried unless getActname returns "1"; a null value
                    // also leads into it.
                    if (pref.getActname() == null || !pref.getActname().equals("1")) {
                        // Explicit component intents for several device makers' auto-start or
                        // background-launch settings screens, tried in this order.
                        Intent[] intents = {
                                new Intent().setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")),
                                new Intent().setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")),
                                new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")),
                                new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")),
                                new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")),
                                new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity")),
                                new Intent().setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")),
                                new Intent().setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")),
                                new Intent().setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager")),
                                new Intent().setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")),
                                new Intent().setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity")),
                                new Intent().setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListAct\u200civity"))
                        };
                        boolean isAlreadyOpen = false;
                        // Launches the first intent that resolves to an activity and stops
                        // looking. setInitials("1") is called for every intent tried, whether or
                        // not it resolves.
                        for (Intent intent : intents) {
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {

                                startActivity(intent);
                                pref.setInitials("1");
                                isAlreadyOpen = true;
                                break;
                            } else {
                                pref.setInitials("1");
                            }

                        }
                        // If a settings screen was opened, this activity stays. When the user
                        // comes back, onResume calls openNext again. If nothing resolved, the flow
                        // goes directly to openScreen.
                        if (!isAlreadyOpen) {

                            openScreen();

                        }
                    } else {
                        openScreen();
                    }

                }
            }, delayed);
        } else {
            // Writes "true" and re-enters openNext, which then takes the delayed path above.
            startupPreference.setIsFirst("true");
            openNext();
        }

    }

    /**
     * Picks the next screen from the stored login state. With no login it opens LoginSDPActivity.
     * With a login and no connection it opens the main screen offline. With a login and a
     * connection it runs the SOAP login again with the stored credentials.
     */
    private void openScreen() {
        if (loginPreference.isLogin()) {
            ConnectionDetector cd = new ConnectionDetector(activity);
            if (cd.isConnectingToInternet()) {
                // tokenGenerate sets up OneSignal, but token is assigned only when its callback
                // runs. The token passed to execute below is whatever the field holds at that
                // moment.
                tokenGenerate();
                progressBar.setVisibility(View.VISIBLE);
                // With a maximum of 30, the task's progress of 10 shows a third of the bar, and 90
                // is clamped to a full bar.
                progressBar.setMax(30);
                new LoadLoginpost().execute(loginPreference.getEmail(), loginPreference.getPassword(), token);
            } else {
                openMainOffline();
            }

        } else {
            startActivity(new Intent(SplashActivity.this, LoginSDPActivity.class));
            this.finish();
        }
    }

    /**
     * Opens the main screen with the stored email as the "email" extra and closes the splash. It
     * is also the fallback when the login response is missing, "[]" or unparseable.
     */
    private void openMainOffline() {
        Intent intent = new Intent(SplashActivity.this, AllMainActivity.class);
        intent.putExtra("email", loginPreference.getEmail());
        startActivity(intent);
        finish();
    }

    /**
     * Initialises OneSignal with the app's opened and received notification handlers, shows
     * notifications even while the app is in the foreground, and asks it to report the ids through
     * idsAvailable.
     */
    private void tokenGenerate() {
        OneSignal.NotificationOpenedHandler notificationOpenedHandler = new MyNotificationOpenedHandler();
        OneSignal.NotificationReceivedHandler receivedHandler = new MyNotificationReceivedHandler();

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(notificationOpenedHandler)
                .setNotificationReceivedHandler(receivedHandler)
                .autoPromptLocation(true)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();

        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                token = userId;
            }
        });
    }

    /**
     * Performs the login SOAP call on the calling thread and returns the response text, or null
     * when the call, the parsing or the cast fails. LoadLoginpost treats null as "go to the main
     * screen offline".
     */
    private String LoingStart(String email, String password, String tokenValue) {
        // Replaces the calling thread's StrictMode policy with one that permits everything,
        // including network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String result = null;
        SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.login_sp);
        request.addProperty("token", Webservice.Token);
        request.addProperty("email", email);
        request.addProperty("password", password);
        request.addProperty("device_id", tokenValue);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Puts ksoap2 into its .NET-compatible serialisation mode for this envelope.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
        try {
            // The SOAP action is the namespace joined with the method name. Transport and XML
            // errors are only logged, and the method goes on to read whatever the envelope holds.
            androidHttpTransport.call(Webservice.NAMESPACE + Webservice.login_sp, envelope,
                    Webservice.CLOSE_CONNECTION);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapPrimitive response = null;
        try {
            // A SOAP fault, a missing body or a non-primitive response (ClassCastException) is
            // caught here, which leaves response null.
            response = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null)
            result = response.toString();
        // The transport is reset and its connection closed on every path, including failed calls.
        androidHttpTransport.reset();
        try {
            androidHttpTransport.getServiceConnection().disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs the stored-credential login off the UI thread. It then routes to the main screen, the
     * alumni dialogs or the login screen, moving the progress bar from 10 to 90 on the way.
     */
    private class LoadLoginpost extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setProgress(10);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(20);

        }

        @Override
        protected String doInBackground(String... strings) {
            // Arguments arrive in the order execute passed them: email, password, device token.
            return LoingStart(strings[0], strings[1], strings[2]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setProgress(90);
            // A null result (network or SOAP failure) or an empty JSON array "[]" sends the user
            // to the main screen offline.
            if (s != null && !s.equals("[]")) {
                Log.e("splash", "login response received");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only "1" in Success counts as a valid login; any other value clears the
                    // stored login and goes to the login screen.
                    if (jsonObject.getString("Success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        UserBean userBean = new UserBean();
                        String userStatus = null;
                        // userBean and userStatus end up holding the last array element's values,
                        // and those decide the routing below. For example, a two-item array whose
                        // last temp_status is "false" leads to the not-approved branch.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            userBean = gson.fromJson(jsonArray.get(i).toString(), UserBean.class);
                            String email = userBean.getEmail();
                            String password = userBean.getPassword();
                            String id = userBean.getUser_id();
                            String name = userBean.getName();
                            String mobile_no = userBean.getMobile_no();
                            String image = userBean.getImage();
                            String semName = userBean.getSem();
                            String emp_id = userBean.getEmp_id();
                            String college_id = userBean.getCollege_id();
                            String college_name = userBean.getCollage_name();
                            userStatus = userBean.getTemp_status();
                            String payment = userBean.getPayment();
                            // Spaces in the logo URL are encoded as %20 before it is stored. A
                            // null logo throws here, and the outer catch then opens the main
                            // screen offline.
                            String logo = userBean.getCollege_logo().replaceAll(" ", "%20");

                            // The session is written only for entries whose temp_status is "true".
                            if (userStatus.equals("true")) {
                                loginPreference.setSession(id, email, password, name, mobile_no, image, userBean.getStreem_id(), userBean.getStreem(), userBean.getEnr_no(), semName, emp_id, college_id, college_name, logo, payment);
                            }
                        }


                        DesingPreference desingPreference = new DesingPreference(activity);
                        // Resets the three stored design colours to white on every successful
                        // login.
                        desingPreference.setSession("#ffffff", "#ffffff", "#ffffff");

                        // Written null-safe: an empty result array leaves userStatus null, and
                        // that case goes to the not-approved branch.
                        if ("true".equals(userStatus)) {
                            // A non-empty alumni value goes straight to the main screen. An empty
                            // one keeps the splash open and asks for alumni status.
                            if( userBean.getAlu()!="" &&  !userBean.getAlu().equalsIgnoreCase("")){
                                Intent intent = new Intent(SplashActivity.this, AllMainActivity.class);
                                startActivity(intent);
                                SplashActivity.this.finish();
                            }
                            else {
                                setAluminiDialog();
                            }

                        } else {

                            // Not approved: returns to the login screen and shows the validation
                            // dialog with the not-approved message.
                            Intent intent = new Intent(SplashActivity.this, LoginSDPActivity.class);
                            startActivity(intent);
                            SplashActivity.this.finish();
                            ValildationDialog valildationDialog = new ValildationDialog(activity);
                            valildationDialog.OpenValidationDialog(getResources().getString(R.string.success_title), "You're not approved from management");
                        }

                    } else {

                        // Rejected credentials: shows "Invalid Login" and clears the stored login
                        // data before opening the login screen.
                        ValildationDialog valildationDialog = new ValildationDialog(activity);
                        valildationDialog.OpenValidationDialog(getResources().getString(R.string.success_title), "Invalid Login");
                        loginPreference.clear();
                        Intent intent = new Intent(SplashActivity.this, LoginSDPActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();

                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON, or that lacks Success or result, also
                    // ends on the offline main screen.
                    e.printStackTrace();
                    openMainOffline();
                } catch (Exception e) {
                    e.printStackTrace();
                    openMainOffline();
                }
            } else {
                openMainOffline();
            }
            super.onPostExecute(s);
        }
    }


    /**
     * Shows the non-cancelable "Are you an Alumni Student?" dialog. No posts a non-alumni status
     * straight away, and Yes swaps this dialog for the year form in openAluminiDialog.
     */
    public void setAluminiDialog() {


        dialogBuilderFirst = new Dialog(activity);


        //this is set the view from XML inside AlertDialog
        View alertDialogView = getLayoutInflater().inflate(R.layout.custom_exit, null);
        //disallow cancel of AlertDialog on click of back button and outside touch
        dialogBuilderFirst.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilderFirst.setContentView(alertDialogView);
        // Back and outside touches cannot dismiss it, and the close icon is hidden below, so only
        // Yes or No leave it.
        dialogBuilderFirst.setCancelable(false);
        TextView tvNo = (TextView) alertDialogView.findViewById(R.id.tvDialogCancel);
        TextView tvYes = (TextView) alertDialogView.findViewById(R.id.tvDialogok);
        ImageView ivDialogClose = (ImageView) alertDialogView.findViewById(R.id.ivDialogClose);
        ImageView ivCloseImg = (ImageView) alertDialogView.findViewById(R.id.ivDialogImage);
        TextView txt_title = (TextView) alertDialogView.findViewById(R.id.tvDialogTitle);
        TextView txt_content = (TextView) alertDialogView.findViewById(R.id.tvDialogMessage);
        txt_content.setText("Are you an Alumni Student ? ");
        txt_title.setText(getResources().getString(R.string.confirmation_title));
        tvYes.setText(getResources().getString(R.string.yes));
        tvNo.setText(getResources().getString(R.string.no));
        ivCloseImg.setImageResource(R.drawable.question_mark);
        ivDialogClose.setVisibility(View.GONE);
        dialogBuilderFirst.setCancelable(false);
        dialogBuilderFirst.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialogBuilderFirst.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        dialogBuilderFirst.show();

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector connectionDetector = new ConnectionDetector(activity);
                if (connectionDetector.isConnectingToInternet()) {

                    // Posts an empty year with status "false". The dialog is handed over so
                    // UpdateAlumni can dismiss it on success, and it stays open on failure.
                    new UpdateAlumni(dialogBuilderFirst).execute("", "false");

                } else {
                    InternetDialog internetDialog = new InternetDialog(activity);
                    internetDialog.internetConnection();
                }
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed, not destroyed, so the year form's close button can show it again.
                dialogBuilderFirst.dismiss();
                openAluminiDialog();
            }
        });

        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilderFirst.cancel();
                Intent intent = new Intent(SplashActivity.this.activity, AllMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Shows the alumni year form with a stream spinner. Submit posts the year as an alumni status,
     * and close goes back to the yes/no question.
     */
    public void openAluminiDialog() {

        dialogBuilder = new Dialog(activity);

        View alertDialogView = getLayoutInflater().inflate(R.layout.dialog_alumini, null);
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBuilder.setContentView(alertDialogView);
        dialogBuilder.setCancelable(false);

        Spinner spAlumini = (Spinner) alertDialogView.findViewById(R.id.spAlumini);
        final EditText etTeacherSubject = (EditText) alertDialogView.findViewById(R.id.etAluminiYear);
        ImageView ivClose = (ImageView) alertDialogView.findViewById(R.id.ivDialogClose);
        TextView tvSubmitAlumini = (TextView) alertDialogView.findViewById(R.id.tvSubmit);
        // The spinner shows whatever streamList holds when the form opens; an empty list gives an
        // empty spinner.
        DipSpinnerAdapterp dipSpinnerAdapter = new DipSpinnerAdapterp(activity, android.R.layout.simple_spinner_item, streamList);
        dipSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAlumini.setAdapter(dipSpinnerAdapter);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialogBuilder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogBuilder.dismiss();

                // Re-shows the question dialog that Yes dismissed, so the user can answer No
                // instead.
                dialogBuilderFirst.show();
            }
        });


        tvSubmitAlumini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = etTeacherSubject.getText().toString();

                // A non-empty year is sent with status "true", or the connection dialog is shown
                // if offline. An empty year only marks the field with an error.
                if (!subject.isEmpty()) {
                    ConnectionDetector connectionDetector = new ConnectionDetector(activity);
                    if (connectionDetector.isConnectingToInternet()) {

                        new UpdateAlumni(dialogBuilder).execute(subject, "true");

                    } else {
                        InternetDialog internetDialog = new InternetDialog(activity);
                        internetDialog.internetConnection();
                    }
                } else if (subject.isEmpty()) {

                    etTeacherSubject.setError("Enter Alumini Year");
                }
            }
        });

        dialogBuilder.show();
    }

    /**
     * Posts the user's alumni status and year for the stored user id. On success it dismisses the
     * dialog it was given and opens the main screen.
     */
    private class UpdateAlumni extends AsyncTask<String, String, String> {
        /**
         * The dialog to dismiss after a successful update; it stays open on failure so the user
         * can try again.
         */
        private Dialog dialog;

        public UpdateAlumni(Dialog alertDialog) {
            dialog = alertDialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the year and strings[1] the status ("true" or "false"), as passed by
            // the two dialogs. Failures are handled as in LoingStart and give null.
            String result = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.UPDATE_ALU_STUDENT);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("status", strings[1]);
            request.addProperty("year", strings[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.UPDATE_ALU_STUDENT, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null)
                result = response.toString();
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.e(TAG, "onPostExecute: uni.->" + s);
            // Null, "[]" or a Success other than "1" shows "Alumni not updated" and leaves the
            // dialog open. A parsing error is only logged.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Success").equals("1")) {
                        dialog.dismiss();
                        Intent intent = new Intent(SplashActivity.this.activity, AllMainActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        Toast.makeText(SplashActivity.this.activity, "Alumni not updated", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(SplashActivity.this.activity, "Alumni not updated", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches the stream list for the alumni spinner and appends it to streamList after a "Select
     * Stream" placeholder with id "0".
     */
    private class loadStream extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.display_streem);
            request.addProperty("token", Webservice.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.display_streem, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null)
                result = response.toString();
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Nothing is added unless the response is non-null, not "[]" and has Success "1".
            if (s != null && !s.equals("[]")) {
                Log.e(TAG, "--" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Success").equals("1")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        Gson gson = new Gson();
                        StreamBean streamBean = new StreamBean();
                        StreamBean streamBean1 = new StreamBean();
                        // The placeholder is appended without clearing streamList, so each
                        // successful run adds another placeholder followed by that run's entries.
                        streamBean1.setStreem_id("0");
                        streamBean1.setName("Select Stream");
                        streamList.add(streamBean1);

                        // Each result element is mapped to a StreamBean by Gson and appended in
                        // the server's order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            streamBean = gson.fromJson(jsonArray.get(i).toString(), StreamBean.class);
                            streamList.add(streamBean);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }
}
