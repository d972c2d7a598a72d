/*
 * Shows the old papers of one year in a vertical list, taken from a full paper list passed in the
 * starting intent. initComponent filters that list into paperlist1 by year name, attaches the
 * adapter and sets the title. SetListener only wires the back arrow.
 */
package com.ixdatix.spucommunicator.studytube.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.adapter.StudyOldPaperDataAdapter;
import com.ixdatix.spucommunicator.studytube.bean.StudytubeOldPaper;

import java.util.ArrayList;

public class StudyTubeOldPaperDataActivity extends AppCompatActivity
{
    private Activity activity = this;
    private AdView adView;

    private TextView tvToolbarTitle;
    private ImageView ivBack;
    private RecyclerView rvdata;

    /**
     * The full list read from the intent extra.
     */
    private ArrayList<StudytubeOldPaper.Result> paperlist;
    /**
     * The papers whose year matches year_name; this is the list the adapter shows.
     */
    private ArrayList<StudytubeOldPaper.Result> paperlist1;
    private StudyOldPaperDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_tube_old_paper_data);

        initView();

        initComponent();

        SetListener();

        LoadAdView.loadAd(adView, activity);

    }

    private void initView()
    {
        rvdata = (RecyclerView) findViewById(R.id.rvdata);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        adView = (AdView) findViewById(R.id.adView);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
    }

    private void initComponent()
    {
        paperlist = new ArrayList<>();
        paperlist1 = new ArrayList<>();

        // Both extras are required; if either is missing, no adapter is set and the toolbar title
        // is not changed.
        if (getIntent().hasExtra("dataList") && getIntent().hasExtra("year_name"))
        {
            // The extra is read back as a Serializable and cast to the list type.
            paperlist = (ArrayList<StudytubeOldPaper.Result>) getIntent().getSerializableExtra("dataList");
            String year = getIntent().getStringExtra("year_name");

            // keep only the papers of the selected year
            for (int i = 0; i < paperlist.size(); i++)
            {
                // The match ignores case: with years "A", "a" and "B" and a year_name of "a", the
                // first two papers are kept and shown.
                if (paperlist.get(i).getYear().equalsIgnoreCase(year))
                {
                    StudytubeOldPaper.Result result = paperlist.get(i);

                    paperlist1.add(result);
                }
            }

            rvdata.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new StudyOldPaperDataAdapter(activity, paperlist1);
            rvdata.setAdapter(adapter);

            // The chosen year is appended to the title, giving for example "Old Paper - A".
            tvToolbarTitle.setText("Old Paper - " +year);
        }
    }

    private void SetListener()
    {
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }
}
