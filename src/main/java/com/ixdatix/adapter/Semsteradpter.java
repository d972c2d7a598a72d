/*
 * Spinner adapter that renders each semester entry as a custom_dropdown row showing its getSem
 * text. The same row builder serves both the closed spinner and its open drop-down list.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdatix.bean.semesterbean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class Semsteradpter extends ArrayAdapter<semesterbean> {

    private Activity activity;
    private ArrayList<semesterbean> rdata;
    private LayoutInflater inflater=null;

    public Semsteradpter(Activity activity, int textViewResourceId, ArrayList<semesterbean> objects) {
        super(activity, textViewResourceId, objects);
        // rdata is the same list object passed to the superclass, so the superclass's count and
        // rdata's positions refer to the same entries.
        this.activity = activity;
        // Values shown in the spinner
        rdata = objects;
        inflater = (LayoutInflater)this.activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private TextView textView;
    // Builds the row for one semester entry
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no row is recycled.
        // The textView field is overwritten each time and ends up holding the label of the last
        // row built.
        View row = inflater.inflate(R.layout.custom_dropdown, parent, false);
        semesterbean curr = rdata.get(position);
        textView = (TextView) row.findViewById(R.id.textView);
        textView.setText(curr.getSem());
        return row;
    }
}
