/*
 * Narrows a list of TV items to those whose name or TV name contains the typed text, ignoring
 * case, and pushes the result into the adapter. Android's Filter calls performFiltering on a
 * worker thread, then publishResults on the UI thread to swap the adapter's list and refresh it.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.TVAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.TV;

import java.util.ArrayList;
import java.util.List;

public class FilterClassTv extends Filter {
    TVAdapter tvAdapter ;
    /**
     * Full source list; each query searches this, not the adapter's shown list, so shortening the
     * query brings earlier items back.
     */
    private List<TV> tvList;

    public FilterClassTv(List<TV> tvList, TVAdapter filterClassList) {
        this.tvAdapter = filterClassList;
        this.tvList = tvList;
    }


    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();

        if (filter != null && filter.length() > 0) {
            filter = filter.toString().toUpperCase();
            List<TV> list = new ArrayList<>();
            for (int i = 0; i < tvList.size(); i++) {
                // Both sides are uppercased, so "news" matches "Evening NEWS"; a hit on either
                // field adds the item once.
                if (tvList.get(i).getName().toUpperCase().contains(filter.toString()) || tvList.get(i).getTv_name().toUpperCase().contains(filter.toString())) {
                    list.add(tvList.get(i));
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            results.count = tvList.size();
            results.values = tvList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults filterResults) {

        tvAdapter.tvList = (List<TV>) filterResults.values;
        tvAdapter.notifyDataSetChanged();
    }
}
