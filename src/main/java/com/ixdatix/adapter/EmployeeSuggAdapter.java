/*
 * Feeds an autocomplete text field with EmployeeBean entries and shows each entry's name in the
 * custom_autocomplete row. nameFilter matches the typed text against the full snapshot in
 * tempItems, ignoring case. publishResults then replaces the adapter's contents with the matches.
 * Because the list passed in backs the ArrayAdapter, those clear and add calls change items too.
 * getView reads items, so it always shows the current matches. When an entry is picked,
 * convertResultToString puts its name into the field.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixdatix.bean.EmployeeBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class EmployeeSuggAdapter extends ArrayAdapter<EmployeeBean> {
    private Context context;
    private int resource;
    /**
     * items is the same list handed to super, so it changes with every clear and add. tempItems
     * keeps the full set, and suggestions holds the last matches.
     */
    private List<EmployeeBean> items, tempItems, suggestions;
    public EmployeeSuggAdapter(Context context, int resource, List<EmployeeBean> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        // Separate copy so filtering still sees all entries after the adapter's list is replaced
        tempItems = new ArrayList<EmployeeBean>(items);
        suggestions = new ArrayList<EmployeeBean>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_autocomplete, parent, false);
        }
        // The position refers to the currently filtered contents, because items is the adapter's
        // own backing list.
        EmployeeBean people = items.get(position);
        if (people != null) {
            TextView lblName = (TextView) convertView.findViewById(R.id.textView);
            if (lblName != null) lblName.setText(people.getName());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so only
     * publishResults touches the adapter.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The returned name is the text written into the field when a suggestion is chosen.
            String str = ((EmployeeBean) resultValue).getName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns an empty FilterResults with count 0, so publishResults
            // leaves the shown list unchanged.
            if (constraint != null) {
                // A new suggestions list is made on every call, so earlier matches are
                // dropped first.
                suggestions = new ArrayList<EmployeeBean>();
                for (EmployeeBean people : tempItems) {
                    // A plain substring test on lowercased text. For example, typing "AN" matches
                    // any name that contains "an" in any case.
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<EmployeeBean> filterList = (ArrayList<EmployeeBean>) results.values;
            // Zero matches skip the update, so the previous suggestions stay in the adapter.
            if (results != null && results.count > 0) {
                clear();
                for (EmployeeBean people : filterList) {
                    // notifyDataSetChanged runs after each added entry, not once after the loop.
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
