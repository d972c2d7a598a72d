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
    String textOf(VideoBean item) {
        return item.getTitle();
    }

    @Override
    void publish(List<VideoBean> items) {
        adapter.data = (ArrayList<VideoBean>) items;
        adapter.notifyDataSetChanged();
    }
}
