/*
 * Backs an autocomplete dropdown of StreamBean names with an ArrayAdapter that has its own filter.
 * At construction it copies the full list into tempItems. Each query is matched against that copy
 * by a case-insensitive substring test on the name, and the matches then replace the adapter's
 * displayed list. Picking a suggestion puts the bean's name into the text field through
 * convertResultToString.
 */
package com.ixdatix.spucommunicator.Studentall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class SemesterAdapter extends ArrayAdapter<StreamBean> {
    Context context;
    int resource;
    /**
     * items is the list the adapter shows and the filter clears and refills; tempItems keeps every
     * entry.
     */
    List<StreamBean> items, tempItems, suggestions;

    public SemesterAdapter(Context context, int resource, List<StreamBean> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        // Because publishResults clears and refills items, this snapshot is what keeps the whole
        // set searchable on later queries.
        tempItems = new ArrayList<StreamBean>(items); // full copy used as the filtering source
        suggestions = new ArrayList<StreamBean>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.custom_autocomplete, parent, false);
        }
        // Reads from items, which after filtering holds only the current matches.
        StreamBean people = items.get(position);
        if (people != null) {
            TextView lblName = (TextView) view.findViewById(R.id.textView);
            if (lblName != null)
                lblName.setText(people.getName());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String str = ((StreamBean) resultValue).getName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each pass builds its own list, so results already handed to publishResults
                // are not changed.
                List<StreamBean> suggestions = new ArrayList<StreamBean>();
                for (StreamBean people : tempItems) {
                    // For example, the query "sem" matches "Semester 1" and "SEM 2". A bean with a
                    // null name would throw here.
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with count 0, so publishResults leaves
                // the shown list as it was.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<StreamBean> filterList = (ArrayList<StreamBean>) results.values;
            // When a query has no matches, count is 0 and the previous matches stay on screen.
            // Otherwise the list is cleared and refilled, with notifyDataSetChanged called after
            // each add.
            if (results != null && results.count > 0) {
                clear();
                for (StreamBean people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
