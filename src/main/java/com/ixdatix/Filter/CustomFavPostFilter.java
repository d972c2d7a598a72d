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
    String textOf(SDPBean item) {
        return item.getTitle();
    }

    @Override
    void publish(List<SDPBean> items) {
        adapter.data = items;
        adapter.notifyDataSetChanged();
    }
}
