/*
 * Narrows LiveChannelAdapter's channels by category name, always matching against the list given
 * at construction, and hands each result to the adapter, which redraws.
 */
package com.ixdatix.Filter;

import com.ixdatix.adapter.LiveChannelAdapter;
import com.ixdatix.bean.LiveChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters LiveChannelAdapter's rows by category name.
 */
public class CustomLiveFilter extends ListFilter<LiveChannelBean> {
    private LiveChannelAdapter adapter;

    public CustomLiveFilter(ArrayList<LiveChannelBean> list, LiveChannelAdapter adapter) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(LiveChannelBean item, String query) {
        return item.getCat_name().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<LiveChannelBean> items) {
        // The cast holds for both results of ListFilter: the filtered ArrayList, or, for an empty
        // query, the ArrayList passed to the constructor.
        adapter.data = (ArrayList<LiveChannelBean>) items;
        adapter.notifyDataSetChanged();
    }
}
