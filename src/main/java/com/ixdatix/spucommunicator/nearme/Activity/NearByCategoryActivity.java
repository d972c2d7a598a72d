/*
 * Lists fixed place categories. A tap reads the last GPS fix without asking for fresh updates, so
 * the fix may be old or missing, and asks any map app to search the category around it. If no app
 * can handle the request, a toast says so.
 */
package com.ixdatix.spucommunicator.nearme.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.spucommunicator.R;

/**
 * Near Me: a list of place categories. Its callers open it only with the location permission
 * granted, GPS on and a connection; a tapped category is searched on a map around the last GPS
 * fix.
 */
public class NearByCategoryActivity extends AppCompatActivity {
    private Activity activity = this;
    /**
     * List positions index this array directly, so the adapter and the click handler must both
     * keep using it.
     */
    private String[] categories = {"Hospital", "ATM", "Bank", "Restaurant", "Police Station", "Petrol Pump"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_category);
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        ListView lvCategory = findViewById(R.id.lvCategory);
        tvToolbarTitle.setText("Near Me");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lvCategory.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, categories));
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The permission lint is suppressed because the screens that open this one check the
            // permission.
            @SuppressLint("MissingPermission")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider is asked. This returns null when it has no fix yet.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // geo:0,0 lets the map search around the device's position when there is no fix yet
                String at = location == null ? "0,0" : location.getLatitude() + "," + location.getLongitude();
                try {
                    // A fix at 12.5, 77.6 and "Police Station" give
                    // "geo:12.5,77.6?q=Police%20Station", because Uri.encode turns the space into
                    // %20.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + at + "?q=" + Uri.encode(categories[position]))));
                } catch (ActivityNotFoundException e) {
                    // This is reached when no installed app handles a geo: view intent.
                    Toast.makeText(activity, "No map application available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
