package com.ixdatix.spucommunicator.mydiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.mydiary.adapter.PhoneTaskAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the day's phone tasks: keeps taskList as the full source, so each query narrows the
 * adapter's rows from all tasks. A task matches when its contact name, title or category name
 * contains the query.
 */
public class CustomTaskPhoneFilter extends Filter {
    PhoneTaskAdapter phoneTaskAdapter;
    private List<PhoneTaskBean> taskList;

    public CustomTaskPhoneFilter(List<PhoneTaskBean> taskList, PhoneTaskAdapter phoneTaskAdapter) {
        this.phoneTaskAdapter = phoneTaskAdapter;
        this.taskList = taskList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();

        if (filter != null && filter.length() > 0) {
            filter = filter.toString().toUpperCase();
            List<PhoneTaskBean> list = new ArrayList<>();
            for (int i = 0; i < taskList.size(); i++) {
                PhoneTaskBean bean = taskList.get(i);
                if (bean.getContactName().toUpperCase().contains(filter.toString()) || bean.getPhone_title().toUpperCase().contains(filter.toString())
                        || bean.getCat_name().toUpperCase().contains(filter.toString())) {
                    list.add(bean);
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            results.count = taskList.size();
            results.values = taskList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults filterResults) {
        phoneTaskAdapter.data = (List<PhoneTaskBean>) filterResults.values;
        phoneTaskAdapter.notifyDataSetChanged();
    }
}
