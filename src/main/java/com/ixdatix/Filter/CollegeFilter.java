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
    String textOf(ClgBean item) {
        return item.getName();
    }

    @Override
    void publish(List<ClgBean> items) {
        adapter.contactList = items;
        adapter.notifyDataSetChanged();
    }
}
