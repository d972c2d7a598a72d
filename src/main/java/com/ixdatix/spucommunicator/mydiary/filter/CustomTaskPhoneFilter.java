package com.ixdatix.spucommunicator.mydiary.filter;

import com.ixdatix.Filter.ListFilter;
import com.ixdatix.spucommunicator.mydiary.adapter.PhoneTaskAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;

import java.util.List;

/**
 * Search of the day's phone tasks: keeps taskList as the full source, so each query narrows the
 * adapter's rows from all tasks. A task matches when its contact name, title or category name
 * contains the query.
 */
public class CustomTaskPhoneFilter extends ListFilter<PhoneTaskBean> {
    PhoneTaskAdapter phoneTaskAdapter;

    public CustomTaskPhoneFilter(List<PhoneTaskBean> taskList, PhoneTaskAdapter phoneTaskAdapter) {
        super(taskList);
        this.phoneTaskAdapter = phoneTaskAdapter;
    }

    @Override
    protected boolean matches(PhoneTaskBean bean, String query) {
        return bean.getContactName().toUpperCase().contains(query) || bean.getPhone_title().toUpperCase().contains(query)
                || bean.getCat_name().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<PhoneTaskBean> tasks) {
        phoneTaskAdapter.data = tasks;
        phoneTaskAdapter.notifyDataSetChanged();
    }
}
