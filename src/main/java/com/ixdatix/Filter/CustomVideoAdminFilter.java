/*
 * Narrows VideoAdapterAdmin's videos by title against the list given at construction, then hands
 * the result to the adapter and redraws it.
 */
package com.ixdatix.Filter;

import com.ixdatix.adapter.VideoAdapterAdmin;
import com.ixdatix.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters VideoAdapterAdmin's rows by video title.
 */
public class CustomVideoAdminFilter extends ListFilter<VideoBean> {
    private VideoAdapterAdmin adapter;

    public CustomVideoAdminFilter(ArrayList<VideoBean> list, VideoAdapterAdmin adapter) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(VideoBean item, String query) {
        return item.getTitle().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<VideoBean> items) {
        // The cast holds because the result is either ListFilter's filtered ArrayList or, for an
        // empty query, the ArrayList given to the constructor.
        adapter.data = (ArrayList<VideoBean>) items;
        adapter.notifyDataSetChanged();
    }
}
