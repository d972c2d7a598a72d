package com.ixdatix.spucommunicator.jobportal_new.filters;

import android.widget.Filter;

import com.ixdatix.spucommunicator.jobportal_new.adapters.JobYourtubeAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.YourTubeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full list; a query leaves the videos whose title contains it, ignoring case.
 */
public class CustomYourtubeFilter extends Filter {
    private JobYourtubeAdapter adapter;
    private List<YourTubeBean> list;

    public CustomYourtubeFilter(List<YourTubeBean> list, JobYourtubeAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();
        if (filter != null && filter.length() > 0) {
            String query = filter.toString().toUpperCase();
            List<YourTubeBean> filtered = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTitle().toUpperCase().contains(query)) {
                    filtered.add(list.get(i));
                }
            }
            results.count = filtered.size();
            results.values = filtered;
        } else {
            results.count = list.size();
            results.values = list;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults results) {
        adapter.data = (List<YourTubeBean>) results.values;
        adapter.notifyDataSetChanged();
    }
}
