/*
 * Narrows VideoAdapter's videos by title against the list given at construction and hands the
 * result to the adapter.
 */
package com.ixdatix.Filter;

import com.ixdatix.adapter.VideoAdapter;
import com.ixdatix.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters VideoAdapter's rows by video title.
 */
public class CustomVideoFilter extends ListFilter<VideoBean> {
    private VideoAdapter adapter;

    public CustomVideoFilter(ArrayList<VideoBean> list, VideoAdapter adapter) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(VideoBean item, String query) {
        return item.getTitle().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<VideoBean> items) {
        // Either result of ListFilter is an ArrayList here, the filtered copy or the constructor's
        // list, so this cast succeeds.
        adapter.data = (ArrayList<VideoBean>) items;
        adapter.notifyDataSetChanged();
    }
}
