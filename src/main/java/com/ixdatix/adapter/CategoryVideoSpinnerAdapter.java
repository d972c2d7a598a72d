/*
 * Backs a spinner of video categories, drawing the closed selection and each dropdown entry with
 * the same custom_spinner row that shows the category name. Both getView and getDropDownView go
 * through getCustomView, which reads the bean by position from the list given to the constructor.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class CategoryVideoSpinnerAdapter extends ArrayAdapter<VideoCatBean> {
    private Activity activity;
    private ArrayList<VideoCatBean> rdata;
    private LayoutInflater inflater;
    private TextView textView;

    public CategoryVideoSpinnerAdapter(Activity act, int resource, ArrayList<VideoCatBean> arraylist) {
        super(act, resource, arraylist);
        activity = act;
        rdata = arraylist;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so each redraw
        // builds a new view.
        View row = inflater.inflate(R.layout.custom_spinner, parent, false);
        final VideoCatBean data = rdata.get(position);
        // Overwritten on each call, this field ends up pointing at the label of the most recently
        // built row.
        textView = (TextView) row.findViewById(R.id.textView);
        textView.setText(data.getCat_name());
        return row;
    }
}
