/*
 * Shows a hub screen with four tiles that open the Near Me, diary, newspaper and live TV screens,
 * plus a banner ad and a back button. Diary, newspaper and live TV open directly. Near Me first
 * passes a location permission check on API 23 and above, then a GPS-provider check, then a
 * connectivity check, and it records a session in EventPreference before starting
 * NearByCategoryActivity.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.preference.EventPreference;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.nearme.Activity.NearByCategoryActivity;
import com.ixdatix.spucommunicator.newspaper.DisplayNewsActivity;

public class PersonalModuleActivity extends AppCompatActivity
{
    private Activity activity=this;
    private LinearLayout lnrNearme,lnrMyDiary,lnrNewspaper,lnrTv;
    private ConnectionDetector connectionDetector;
    private EventPreference eventPreference;
    public AdView adView;
    private TextView tvToolbarTitle;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_personal_module);
        // Helpers are created before the views are bound, and listeners are attached after,
        // because setListners uses the fields and views the first two steps fill.
        initVariable();
        initView();
        setListners();
        LoadAdView.loadAd(adView,activity);
    }

    public void initVariable() {
        connectionDetector=new ConnectionDetector(activity);
        eventPreference=new EventPreference(activity);
    }

    public void setListners() {
        lnrNearme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and above, Near Me opens only if location permission is already
                // granted when the tile is tapped. Otherwise permission is requested with request
                // code 79, and that request does not open Near Me itself.
                if (Build.VERSION.SDK_INT >= 23) {
                    // With no import of android.Manifest, Manifest here refers to the same-package
                    // class, whose constant holds the platform's fine-location permission string.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        openNearme();
                    } else {
                        // The request targets the activity, so the result goes to this activity's
                        // permission callback with code 79.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 79);
                    }
                } else {
                    openNearme();
                }
            }
        });

        lnrMyDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,HomeDiaryActivity.class);
                startActivity(intent);
            }
        });

        lnrNewspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,DisplayNewsActivity.class);
                startActivity(intent);
            }
        });

        lnrTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,LiveTvActivity.class);
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void openNearme() {
        // The decision runs in this order: GPS provider disabled sends the user to location
        // settings; otherwise a connection leads on to Near Me; otherwise the InternetDialog is
        // shown.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if(!hasGPSDevice(activity)) {
            Toast.makeText(activity, "Gps not supported", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(activity)) {
                enableLoc();
            }
            else {
                if(connectionDetector.isConnectingToInternet()) {
                    // Stores a session with fixed literal values in EventPreference before Near Me
                    // starts.
                    eventPreference.setSession("0","0","0","1","hits","1");
                    Intent intent = new Intent(activity,NearByCategoryActivity.class);
                    startActivity(intent);
                }
                else
                    new InternetDialog(activity).internetConnection();
            }
        }
    }

    /**
     * Only opens the system location settings screen, so after enabling GPS the user must tap the
     * tile again.
     */
    public void enableLoc() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private boolean hasGPSDevice(Context context) {
        return true;
    }

    /**
     * Binds the views used by setListners and the ad loader, and sets the toolbar title here
     * instead of in the layout.
     */
    private void initView() {
        lnrNearme=(LinearLayout)findViewById(R.id.lnrNearme);
        lnrMyDiary=(LinearLayout)findViewById(R.id.lnrMyDiary);
        lnrNewspaper=(LinearLayout)findViewById(R.id.lnrNewspaper);
        lnrTv=(LinearLayout)findViewById(R.id.lnrTv);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvToolbarTitle = (TextView)findViewById(R.id.tvToolbarTitle);
        adView = (AdView)findViewById(R.id.adView);
        tvToolbarTitle.setText("Personal Module");
    }
}
