/*
 * Narrows the college list by name: ListFilter upper-cases the query and skips null rows, matches
 * keeps a college whose upper-cased name contains that query, and publish puts the result into the
 * adapter's contactList and redraws.
 */
package com.ixdatix.Filter;

import com.ixdatix.adapter.CollegeListAdater;
import com.ixdatix.bean.ClgBean;

import java.util.List;

/**
 * Filters CollegeListAdater's rows by college name.
 */
public class CollegeFilter extends ListFilter<ClgBean> {
    private CollegeListAdater adapter;

    public CollegeFilter(List<ClgBean> list, CollegeListAdater adapter) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(ClgBean item, String query) {
        return item.getName().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<ClgBean> items) {
        adapter.contactList = items;
        adapter.notifyDataSetChanged();
    }
}
