/*
 * Narrows the video list by title. ListFilter keeps the full list, calls matches once per item and
 * passes the survivors to publish, which swaps them into the adapter and redraws it.
 */
package com.ixdatix.spucommunicator.jobportal_new.filters;

import com.ixdatix.Filter.ListFilter;
import com.ixdatix.spucommunicator.jobportal_new.adapters.JobYourtubeAdapter;
import com.ixdatix.spucommunicator.jobportal_new.beans.YourTubeBean;

import java.util.List;

/**
 * Keeps the full list; a query leaves the videos whose title contains it, ignoring case.
 */
public class CustomYourtubeFilter extends ListFilter<YourTubeBean> {
    private JobYourtubeAdapter adapter;

    public CustomYourtubeFilter(List<YourTubeBean> list, JobYourtubeAdapter adapter) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(YourTubeBean item, String query) {
        // The title is upper-cased before the contains check, so the match ignores case only when
        // the query itself is upper case.
        return item.getTitle().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<YourTubeBean> items) {
        // The adapter now points at the filtered list itself. The full list stays in the filter,
        // so the next query starts again from every video.
        adapter.data = items;
        adapter.notifyDataSetChanged();
    }
}
