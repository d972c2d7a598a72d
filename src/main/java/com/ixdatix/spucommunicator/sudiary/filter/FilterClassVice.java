/*
 * Filters Vice records by a case-insensitive substring match on getVise_name and gives the matches
 * to the adapter. The result built by performFiltering on a worker thread flows to publishResults
 * on the UI thread, which replaces the adapter's viceList and notifies it.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.ViceChancellorsAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Vice;

import java.util.ArrayList;
import java.util.List;

public class FilterClassVice extends Filter {
    ViceChancellorsAdapter viceChancellorsAdapter;
    /**
     * Source list each query searches; the adapter's viceList holds only the latest result.
     */
    private List<Vice> viceList;

    public FilterClassVice(List<Vice> viceList, ViceChancellorsAdapter filterClassList) {
        this.viceChancellorsAdapter = filterClassList;
        this.viceList = viceList;
    }


    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();

        if (filter != null && filter.length() > 0) {
            filter = filter.toString().toUpperCase();
            List<Vice> list = new ArrayList<>();
            for (int i = 0; i < viceList.size(); i++) {
                // For example, the query "ra" becomes "RA" and keeps any name whose uppercase form
                // contains "RA".
                if (viceList.get(i).getVise_name().toUpperCase().contains(filter.toString())) {
                    list.add(viceList.get(i));
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            // With no text, the whole source list is shown again.
            results.count = viceList.size();
            results.values = viceList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults filterResults) {

        viceChancellorsAdapter.viceList = (List<Vice>) filterResults.values;
        viceChancellorsAdapter.notifyDataSetChanged();
    }
}
