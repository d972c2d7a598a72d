/*
 * Supplies the rows for a spinner of StreamBean items, showing each bean's name. getView (the
 * closed spinner) and getDropDownView (the open list) both delegate to getCustomView, so both use
 * the custom_spinner_p layout.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class DipSpinnerAdapterp extends ArrayAdapter<StreamBean> {
    private Activity activity;
    private ArrayList<StreamBean> rdata;
    private LayoutInflater inflater;
    private TextView textView;

    public DipSpinnerAdapterp(Activity context, int textViewResourceId,ArrayList<StreamBean> objects) {
        super(context, textViewResourceId, objects);
        activity = context;
        rdata = objects;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new custom_spinner_p row on every call and sets its textView to the name of the
     * bean at position, which must be a valid index in rdata.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.custom_spinner_p, parent, false);
        StreamBean bean=rdata.get(position);

        textView=(TextView)row.findViewById(R.id.textView);
        textView.setText(bean.getName());

        return row;
    }
}
