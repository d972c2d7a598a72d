/*
 * Shows a thank-you screen whose tvGo view, once initView has looked it up and setListners has
 * attached its click handler, opens JobListActivity and closes this screen.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.spucommunicator.R;

public class ThankYouActivity extends AppCompatActivity {

    private Activity activity = ThankYouActivity.this;
    private TextView tvGo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_thank_you);
        // initView must run before setListners, which attaches the handler to the tvGo reference
        // it sets.
        initView();
        setListners();


    }

    public void setListners() {
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,JobListActivity.class));
                // Finishing after starting the job list keeps this screen off the back stack.
                finish();
            }
        });
    }

    private void initView() {
        tvGo = (TextView)findViewById(R.id.tvGo);

    }


}
