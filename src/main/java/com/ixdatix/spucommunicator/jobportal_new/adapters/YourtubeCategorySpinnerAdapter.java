/*
 * Supplies the rows of a spinner of category names, using the custom_spinner layout for both the
 * closed spinner and its drop-down list. getView and getDropDownView both hand off to
 * getCustomView, which reads the YourTubeBean at the position and shows its category name.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.beans.YourTubeBean;

import java.util.List;

public class YourtubeCategorySpinnerAdapter  extends ArrayAdapter<YourTubeBean> {

   private LayoutInflater inflater;
   private List<YourTubeBean> rdata;
   private Activity activity;
   private TextView textView;
    public YourtubeCategorySpinnerAdapter(Activity activity, int textViewResourceId,
                                       List<YourTubeBean> rdata) {
        super(activity, textViewResourceId, rdata);
        this.activity = activity;
        this.rdata = rdata;
        // The inflater comes from the activity's layout inflater service and is reused for every
        // row.
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // A new row is inflated on every call and convertView is not reused, so each row shown in
        // the spinner or its drop-down is built fresh.
        View rowView = inflater.inflate(R.layout.custom_spinner, parent, false);
        YourTubeBean bean = rdata.get(position);
        // textView is a field, so after each call it refers to the row built most recently.
        textView = (TextView)rowView.findViewById(R.id.textView);
        textView.setText(bean.getCat_name());
  return rowView;
    }
}
