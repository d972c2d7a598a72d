/*
 * Supplies autocomplete suggestions from a list of ClgBean entries, matching typed text anywhere
 * in a name without regard to case. The superclass shows what is in items, while tempItems is a
 * fixed copy taken at construction. The filter always searches that copy, then clears and refills
 * the shown list with the matches, so entries dropped from view remain searchable.
 */
package com.ixdatix.spucommunicator.Studentall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixdatix.bean.ClgBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class CollegeSuggAdapter extends ArrayAdapter<ClgBean> {
    Context context;
    int resource;
    List<ClgBean> items, tempItems, suggestions;

    public CollegeSuggAdapter(Context context, int resource, List<ClgBean> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        // The copy is needed because clear() and add() in publishResults change the list the
        // superclass holds, which is items; filtering over items would shrink the candidates with
        // each keystroke.
        tempItems = new ArrayList<ClgBean>(items); // this makes the difference.
        suggestions = new ArrayList<ClgBean>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_autocomplete, parent, false);
        }
        // Rows read items, the list publishResults rewrites, so positions follow the current
        // suggestions.
        ClgBean people = items.get(position);
        if (people != null) {
            TextView lblName = (TextView) convertView.findViewById(R.id.textView);
            if (lblName != null)
                lblName.setText(people.getName());
        }
        return convertView;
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
            String str = ((ClgBean) resultValue).getName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A new suggestions list is made on every call, and results.values refers to
                // it.
                suggestions = new ArrayList<ClgBean>();
                for (ClgBean people : tempItems) {
                    // Example: typing "sci" matches "Science College" and "Moscow Sci Inst" but
                    // not "Arts College".
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields a count of zero, which publishResults ignores.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<ClgBean> filterList = (ArrayList<ClgBean>) results.values;
            // Only a non-empty result replaces the list; with zero matches the previous
            // suggestions stay in the adapter.
            if (results != null && results.count > 0) {
                clear();
                for (ClgBean people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };

}
