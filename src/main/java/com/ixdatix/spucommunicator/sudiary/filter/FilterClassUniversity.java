/*
 * Filters universities by a case-insensitive substring match on the university name and hands the
 * matches to the adapter. performFiltering builds the result off the UI thread; publishResults
 * then replaces the adapter's list and calls notifyDataSetChanged so the view redraws.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.UniversitiesAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Universities;

import java.util.ArrayList;
import java.util.List;

public class FilterClassUniversity extends Filter {
    UniversitiesAdapter universitiesAdapter;
    /**
     * Unfiltered list kept for the filter's lifetime; every query starts from it, so clearing the
     * text restores all entries.
     */
    private List<Universities> universitiesList;

    public FilterClassUniversity(List<Universities> universitiesList, UniversitiesAdapter filterClassList) {
        this.universitiesAdapter = filterClassList;
        this.universitiesList = universitiesList;
    }


    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();

        if (filter != null && filter.length() > 0) {
            // Uppercasing the query here and each name below makes "state" match "STATE
            // University".
            filter = filter.toString().toUpperCase();
            List<Universities> list = new ArrayList<>();
            for (int i = 0; i < universitiesList.size(); i++) {
                if (universitiesList.get(i).getUniversity_name().toUpperCase().contains(filter.toString())) {
                    list.add(universitiesList.get(i));
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            // Null or empty text yields the original list object, not a copy.
            results.count = universitiesList.size();
            results.values = universitiesList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults filterResults) {

        universitiesAdapter.universitiesList = (List<Universities>) filterResults.values;
        universitiesAdapter.notifyDataSetChanged();

    }
}
