/*
 * Builds a two-level menu of organizer categories from hard-coded strings and opens a detail
 * activity for each entry. prepareListData fills a header list and a map from each header title to
 * its child titles, and onCreate hands both to an ExpandableListOrganizers adapter. Child taps are
 * routed by their group and child indices, so these must match the order in which prepareListData
 * adds headers and children; reordering either side sends taps to the wrong screen.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.adapter.ExpandableListOrganizers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows three fixed groups. Tapping a child opens a detail screen chosen by its group and child
 * position.
 */
public class OrganizersActivity extends AppCompatActivity {

    // Header titles
    List<String> listDataHeader;
    // Child data with header
    HashMap<String, List<String>> listDataChild;

    /**
     * Created once in onCreate from the two data collections; prepareListData is called only once,
     * so the adapter is never rebuilt.
     */
    ExpandableListOrganizers listAdapter;
    ExpandableListView expListView;
    private Toolbar toolbar;
    private ImageView iv_footerlogo,iv_back;
    private TextView tvtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizers);

        // get the listview
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tvtitle = (TextView)findViewById(R.id.tvtitle);

        tvtitle.setText("Organizers");
        // The toolbar back icon goes through onBackPressed, so it leaves the screen just as the
        // system back key does.
        iv_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // preparing list data
        prepareListData();

        // Must follow prepareListData: before that call both data fields are null, so the adapter
        // would receive null collections.
        listAdapter = new ExpandableListOrganizers(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Indices are positions in listDataHeader and its child lists. For example, group 1,
            // child 2 is the third child of the second header, "Faculties", and opens
            // FacultyListActivity. All seven children have a branch, and any other pair falls
            // through without opening anything.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Vice Chancellors
                if(groupPosition == 0 && childPosition == 0){
                    Intent intent = new Intent(OrganizersActivity.this,OtherChancellorsActivity.class);
                    startActivity(intent);
                }
                // Members of the Syndicate
                else if(groupPosition == 1 && childPosition == 0){
                    Intent intent = new Intent(OrganizersActivity.this,SyndicateMembersActivity.class);
                    startActivity(intent);
                }
                // Ministers and Secretaries of Education Department and Funding Agencies
                else if(groupPosition == 2 && childPosition == 0){
                    Intent intent = new Intent(OrganizersActivity.this,MinistersActivity.class);
                    startActivity(intent);
                }
                else if(groupPosition == 0 && childPosition == 1){
                    startActivity(new Intent(OrganizersActivity.this,ProViceChancellorsActivity.class));
                }
                else if(groupPosition == 1 && childPosition == 1){
                    startActivity(new Intent(OrganizersActivity.this,FinanceActivity.class));
                }
                else if(groupPosition == 1 && childPosition == 2){
                    startActivity(new Intent(OrganizersActivity.this,FacultyListActivity.class));
                }
                else if(groupPosition == 2 && childPosition == 1){
                    startActivity(new Intent(OrganizersActivity.this,CommissionerActivity.class));
                }

                // Returning false reports the click as not consumed; the detail screen has already
                // been started by then.
                return false;
            }
        });
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Fresh collections on each call, so a repeated call replaces the data rather than
        // appending to it.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add("Vice Chancellors");
        // The header order fixes the group positions 0, 1 and 2 that the click listener tests.
        listDataHeader.add("Members Of University");
        listDataHeader.add("Ministers and Secretaries of Education Department and Funding Agencies");

        // Adding child data
        List<String> artsCommerce = new ArrayList<String>();
        // Child order fixes child positions: index 0 opens OtherChancellorsActivity and index 1
        // opens ProViceChancellorsActivity.
        artsCommerce.add("List of Vice Chancellors");
        artsCommerce.add("List of Pro Vice Chancellors");

        List<String> science = new ArrayList<String>();
        science.add("Members Of Syndicate");
        science.add("Members Of Finance Committee");
        science.add("Faculties");

        List<String> tenth = new ArrayList<String>();
        tenth.add("Ministers and Secretaries of Education Department and Funding Agencies");
        tenth.add("Commissioners of Higher Education");

        // The map is keyed by header text, so two identical titles would share one entry and the
        // later put would replace the earlier child list.
        listDataChild.put(listDataHeader.get(0), artsCommerce); // Header, Child data
        listDataChild.put(listDataHeader.get(1), science);
        listDataChild.put(listDataHeader.get(2), tenth);
    }

}
