/*
 * Narrows ExVc records to those whose name contains the typed text, ignoring case, and passes the
 * result to the adapter's exVcList. Filtering runs in performFiltering off the UI thread;
 * publishResults applies the result and calls notifyDataSetChanged.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.ExVCAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.ExVc;

import java.util.ArrayList;
import java.util.List;

public class FilterExVC extends Filter {
    ExVCAdapter syndicateAdapter;
    /**
     * Public, and left unchanged by filtering; each query scans it from the start.
     */
    public List<ExVc> syndicateList;

    public FilterExVC(List<ExVc> syndicateList, ExVCAdapter filterClassList) {
        this.syndicateAdapter = filterClassList;
        this.syndicateList = syndicateList;
    }


    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();

        if (filter != null && filter.length() > 0) {
            filter = filter.toString().toUpperCase();
            List<ExVc> list = new ArrayList<>();
            // Matches keep their order from syndicateList; results.count equals the number of
            // matches, zero when nothing matches.
            for (int i = 0; i < syndicateList.size(); i++) {
                if (syndicateList.get(i).getName().toUpperCase().contains(filter.toString())) {
                    list.add(syndicateList.get(i));
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            results.count = syndicateList.size();
            results.values = syndicateList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults filterResults) {

        // The cast holds because values is always a List<ExVc> set in performFiltering.
        syndicateAdapter.exVcList = (List<ExVc>) filterResults.values;
        syndicateAdapter.notifyDataSetChanged();
    }
}
