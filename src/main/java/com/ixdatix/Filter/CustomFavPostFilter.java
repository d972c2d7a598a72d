/*
 * Narrows DisplaySDPAdapterFav's posts by title: matches keeps a post whose upper-cased title
 * contains the query that ListFilter has already upper-cased, and publish replaces the adapter's
 * data and redraws it.
 */
package com.ixdatix.Filter;

import com.ixdatix.adapter.DisplaySDPAdapterFav;
import com.ixdatix.bean.SDPBean;

import java.util.List;

/**
 * Filters DisplaySDPAdapterFav's rows by post title.
 */
public class CustomFavPostFilter extends ListFilter<SDPBean> {
    private DisplaySDPAdapterFav adapter;

    public CustomFavPostFilter(List<SDPBean> list, DisplaySDPAdapterFav adapter) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(SDPBean item, String query) {
        return item.getTitle().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<SDPBean> items) {
        adapter.data = items;
        adapter.notifyDataSetChanged();
    }
}
