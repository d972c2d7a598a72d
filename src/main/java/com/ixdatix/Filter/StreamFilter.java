/*
 * Narrows StreamAdapter's streams by name against the list given at construction, then swaps the
 * adapter's data and redraws it.
 */
package com.ixdatix.Filter;

import com.ixdatix.adapter.StreamAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters StreamAdapter's rows by name.
 */
public class StreamFilter extends ListFilter<StreamBean> {
    private StreamAdapter adapter;

    public StreamFilter(ArrayList<StreamBean> list, StreamAdapter adapter) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(StreamBean item, String query) {
        return item.getName().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<StreamBean> items) {
        // The cast is sound because an empty query returns the constructor's ArrayList and any
        // other query returns a new ArrayList.
        adapter.data = (ArrayList<StreamBean>) items;
        adapter.notifyDataSetChanged();
    }
}
